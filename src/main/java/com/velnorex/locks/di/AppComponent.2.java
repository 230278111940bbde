package com.velnorex.locks.di;

import android.content.Context;

import com.velnorex.locks.api.ThemeService;
import com.velnorex.locks.base.activity.BaseActivity;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.util.FileDownloader;
import com.velnorex.locks.util.VaultFileManager;

/**
 * 全局单例
 */
public interface AppComponent {
  void inject(BaseActivity activity);

  /**
   * Dependent components read these getters and fail with a NullPointerException if any of them
   * returns null, so no getter may return null.
   */
  Context getAppContext();

  String getBaseUrl();

  EventBus getNetworkManager();

  VaultDao getDatabaseHelper();

  IntruderDao getContactDao();

  VaultFileManager getPreferences();

  ThemeManager getWallpaperRepository();

  FileDownloader getFileDownloader();

  ThemeService getThemeRepository();

  AppIconCache getContactRepository();

}
