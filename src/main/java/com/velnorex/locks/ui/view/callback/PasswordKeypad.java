package com.velnorex.locks.ui.view.callback;

/**
 * What every keypad (PIN or pattern) offers to the screens that check its input.
 */
public interface PasswordKeypad {
    void setOnValidatePasswordListener(OnValidatePasswordListener listener);

    void setTactileFeedbackEnabled(boolean enabled);

    void clear();

    void shakeAnimation();
}
