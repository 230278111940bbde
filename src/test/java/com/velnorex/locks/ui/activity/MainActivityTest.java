package com.velnorex.locks.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.fragment.AppsFragment;
import com.velnorex.locks.ui.fragment.HomeThemeFragment;
import com.velnorex.locks.ui.fragment.VaultFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void itsThreeTabsAndTheDrawerOpen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        TextView title = (TextView) main.findViewById(R.id.toolbar_title);
        Class<?>[] pages = {AppsFragment.class, HomeThemeFragment.class, VaultFragment.class};
        String[] titles = {"APP LOCK", main.getString(R.string.lock_screen), main.getString(R.string.photo_video_vault)};
        assertEquals(3, tabs.getTabCount());
        for (int i : new int[]{2, 1, 0}) {
            tabs.getTabAt(i).select();
            idle();
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.getUserVisibleHint());
            assertEquals(i, pager.getCurrentItem());
            assertEquals(titles[i], title.getText().toString());
        }

        // The user taps the menu button of the toolbar.
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.ll_menu)));
        ViewGroup toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        for (int frame = 0; frame < 40; frame++) { // the frames that slide the drawer in
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.ll_menu)));
    }
}
