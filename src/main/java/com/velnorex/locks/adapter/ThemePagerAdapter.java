/*
 * Supplies a fragment pager with one DetailThemeFragment per theme entry, built from the theme and
 * its index.
 */
package com.velnorex.locks.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velnorex.locks.bean.theme.ThemeEntity;
import com.velnorex.locks.ui.fragment.DetailThemeFragment;

import java.util.List;

import javax.inject.Inject;

public class ThemePagerAdapter extends FragmentPagerAdapter {
    List<ThemeEntity> themes;

    @Inject
    public ThemePagerAdapter(FragmentManager fm, List<ThemeEntity> themes) {
        super(fm);
        this.themes = themes;
    }

    @Override
    public Fragment getItem(int position) {
        // The base class calls this only when it has no fragment for this position yet.
        return DetailThemeFragment.newInstance(themes.get(position), position);
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    /**
     * The empty body replaces the base class's detach, so fragments stay attached after they
     * scroll out of the pager's range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
