/*
 * Event passed on EventBus: a what code plus one payload chosen by the constructor.
 */
package com.velnorex.locks.event;

import android.os.Bundle;

/**
 * RxBus中传递数据的类
 */
public class RxMessage {
    public int what;
    /**
     * Stays -1 unless the two-int constructor sets it; that constructor also stores the value
     * boxed in obj.
     */
    public int arg1 = -1;
    public Object obj;
    public boolean flag;

    public Bundle bundle;

    public RxMessage(int what) {
        this.what = what;
    }

    public RxMessage(int what, int arg1) {
        this.what = what;
        this.arg1 = arg1;
        this.obj = arg1;
    }

    public RxMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public RxMessage(int what, boolean flag) {
        this.what = what;
        this.flag = flag;
    }

    public RxMessage(int what, Bundle bundle) {
        this.what = what;
        this.bundle = bundle;
    }
}
