package com.velnorex.locks.ui.view.callback;

/**
 * A PIN keypad.
 */
public interface NumberKeypad extends PasswordKeypad {
    void shuffleKeyNumber(boolean isRandom);
}
