/*
 * Base of every view contract here; getContext2 supplies the Context.
 */
package com.velnorex.locks.mvp.view;

import android.content.Context;

public interface ContextProvider {
    Context getContext2();

}
