package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.theme.ThemeEntity;

import java.util.List;

/**
 * Theme list contract with loading, list, empty state, and load and refresh failure callbacks.
 */
public interface ThemeListView extends ContextProvider {
    public void showLoading();

    public void showThemeList(List<ThemeEntity> themeList);

    public void hideLoading();

    public void showLoadError();

    public void onRefreshFailed();
}
