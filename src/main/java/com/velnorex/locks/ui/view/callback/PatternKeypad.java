package com.velnorex.locks.ui.view.callback;

/**
 * A pattern keypad. In stealth mode the drawn path is not shown.
 */
public interface PatternKeypad extends PasswordKeypad {
    void setInStealthMode(boolean inStealthMode);
}
