package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.theme.ThemeEntity;

import java.util.List;

/**
 * Theme screen contract; separate entry points for the main list, appended themes, a page of
 * themes, the end of the pages, and fetch and refresh failures.
 */
public interface ThemeView extends ContextProvider {

    void onRefreshFailed();

    void showThemeList(List<ThemeEntity> themes);

    void appendThemes(List<ThemeEntity> themes);

    void onFetchFailed(List<ThemeEntity> localThemes);

    void hideLoading();

    void showThemePage(List<ThemeEntity> themeEntities);

    void onNoMoreThemes();

}
