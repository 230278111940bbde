/*
 * Contract for the app lock list screen: show or clear apps, show all apps, add a search result,
 * and set an icon on an ImageView.
 */
package com.velnorex.locks.mvp.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.velnorex.locks.bean.applock.MultiAppItem;

import java.util.List;

public interface AppLockView2 extends ContextProvider{
     void showAppList(List<MultiAppItem> applist);

     void clearAppList();

     void setAppIcon(Drawable icon, ImageView ivIcon);

     void showAllApps();

     void addSearchResult(Object object);
}
