/*
 * Declares the fluent setup for a rising-number text animation: duration, target number, optional
 * end callback, then start.
 */
package com.velnorex.locks.ui.view;

/**
 * 数字增长动画的基础
 */
public interface RiseNumberBase {
    RiseNumberTextView setDuration(long duration);
    RiseNumberTextView withNumber(float number);
    RiseNumberTextView withNumber(int number);
    void setOnEnd(RiseNumberTextView.EndListener callback);
    void start();
}
