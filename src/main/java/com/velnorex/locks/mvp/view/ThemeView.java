package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.theme.ThemeEntity;

import java.util.List;

/**
 * Theme screen contract; separate entry points for the main list, appended themes, downloaded ones
 * and featured ones.
 */
public interface ThemeView extends ContextProvider {

    void showLoading();

    void showThemeList(List<ThemeEntity> themes);

    void appendThemes(List<ThemeEntity> themes);

    void showDownloaded(List<ThemeEntity> themes);

    void hideLoading();

    void showFeatured(List<ThemeEntity> themeEntities);

    void showEmptyState();

}
