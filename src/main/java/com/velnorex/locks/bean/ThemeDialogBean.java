package com.velnorex.locks.bean;

/**
 * Remote config "dialog_data": at most ad_max dialogs a day, between start_time and end_time
 * (hours), interval hours apart.
 */
public class ThemeDialogBean {
    private int ad_max;
    private int start_time;
    private int end_time;
    private int interval;

    public int getAd_max() {
        return ad_max;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getInterval() {
        return interval;
    }
}
