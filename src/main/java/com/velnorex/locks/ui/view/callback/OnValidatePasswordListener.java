package com.velnorex.locks.ui.view.callback;

/**
 * Receives what a keypad holds after each input: the digits or pattern entered so far, or null when
 * the keypad is full and the input overflowed.
 */
public interface OnValidatePasswordListener {
    void onValidatePassword(String password);
}
