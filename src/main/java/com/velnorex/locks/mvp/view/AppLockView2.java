package com.velnorex.locks.mvp.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velnorex.locks.bean.applock.MultiAppItem;

import java.util.List;

/**
 * App list screen contract; setAppIcon lets the presenter put a loaded Drawable into a given
 * ImageView.
 */
public interface AppLockView2 extends ContextProvider{
     void showAppList(List<MultiAppItem> applist);

     void hideLoading();

     void setAppIcon(Drawable icon, ImageView ivIcon);

     void onRefresh();

     /**
      * Takes a plain Object, so implementations must check the runtime type themselves.
      */
     void showResult(Object object);
}
