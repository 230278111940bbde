/*
 * Lists installed apps with a lock flag per app, filters them through a search box, and saves the
 * locked package names to preferences. initViews attaches the view to the injected presenter and
 * asks it to load apps. The presenter reports back through the AppLockView2 callbacks, which fill
 * appItems and rebuild the adapter or swap its contents during search. appItems always holds the
 * full list, while the adapter may show a filtered subset. The static fields let outside code
 * reach the hosting activity and search box.
 */
package com.velnorex.locks.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velnorex.locks.R;
import com.velnorex.locks.adapter.AppListAdapter2;
import com.velnorex.locks.bean.applock.MultiAppItem;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.presenter.MultiAppPresenter;
import com.velnorex.locks.mvp.view.AppLockView2;
import com.velnorex.locks.ui.activity.LockModeActivity;
import com.velnorex.locks.ui.activity.MainActivity;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AppsFragment extends BaseFragment implements SearchView.OnQueryTextListener, AppLockView2 {
    /**
     * Static, so every instance shares the activity given to the most recent createInstance call.
     * It stays null until createInstance runs, and is cleared when the fragment detaches from it.
     */
    static MainActivity mainActivity;
    /**
     * Static so isSearchIconified can be called without an instance. It holds the SearchView from
     * the latest options menu and is null before the first one and once its activity is left.
     */
    public static SearchView searchView = null;
    /**
     * The full loaded list. Search filtering and saveLockedApps both read it, not the adapter, so
     * a narrowed search never loses items.
     */
    public ArrayList<MultiAppItem> appItems = new ArrayList<>();
    @Inject
    MultiAppPresenter presenter;
    @Inject
    AppIconCache appIconCache;
    public AppListAdapter2 adapter;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * The activity is stored in the static field rather than in the fragment's arguments. A
     * fragment recreated by the system keeps whatever value the last createInstance call left.
     */
    public static AppsFragment createInstance(MainActivity activity) {
        AppsFragment appsFragment = new AppsFragment();
        mainActivity = activity;
        return appsFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apps;
    }


    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("App\u5217\u8868\u754c\u9762", "\u663e\u793a");

        // Attaches before loadApps so that a result delivered by the presenter already finds a
        // view to call.
        setHasOptionsMenu(true);
        presenter.attachView(this);
        presenter.loadApps();
        // The layout manager is set here, but the adapter is set only later in showAppList once
        // data arrives.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRv.setLayoutManager(manager);


    }

    @Override
    public void injectDependencies() {
        getComponent().injectAppsFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops presenter callbacks from touching views after they are destroyed.
        presenter.detachView();
    }

    @Override
    public void onDetach() {
        // Clears the statics only when they belong to this fragment's own activity. A newer
        // activity registered by a later createInstance is then left intact.
        if (mainActivity == getActivity()) {
            mainActivity = null;
            searchView = null;
        }
        super.onDetach();
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    public void showAppList(List<MultiAppItem> apps) {
        AnalyticsTracker.getInstance(getActivity()).logEvent("App\u5217\u8868\u754c\u9762", "\u52a0\u8f7d\u6240\u6709app\u5b8c\u6210");

        appItems.clear();
        appItems.addAll(apps);
        // When detached, the list is still stored but no adapter is built. showAllApps,
        // clearAppList and addSearchResult need an adapter from an earlier load.
        if (getActivity() != null) {
            // A new adapter is built on every load instead of reusing the old one.
            adapter = new AppListAdapter2(getActivity(), this, appIconCache);
            adapter.setApps(apps);
            mRv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAppIcon(Drawable dr, ImageView iv) {
        iv.setImageDrawable(dr);

    }

    @Override
    public void showAllApps() {
        adapter.setApps(appItems);
    }


    @Override
    public void clearAppList() {
        // Only the adapter is emptied. appItems stays intact, so showAllApps can show the full list
        // again.
        adapter.setApps(new ArrayList<MultiAppItem>());
    }

    @Override
    public void addSearchResult(Object result) {
        // Results of any other type are ignored.
        if (result instanceof MultiAppItem) {
            MultiAppItem item = (MultiAppItem) result;
            adapter.addApp(item);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_appfragment, menu);
        // The SearchView is saved in the static field so isSearchIconified reflects the latest
        // menu.
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setOnQueryTextListener(this);

    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView's default behaviour. Filtering
        // happens on each text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Always filters the full appItems, not the current results. Deleting characters therefore
        // widens the matches again.
        presenter.filterApps(appItems, s);
        return false;
    }

    public static boolean isSearchIconified() {
        // Returns false when no menu has been created yet or after the statics were cleared on
        // detach.
        return searchView != null && searchView.isIconified();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.theme:
                AnalyticsTracker.getInstance(getActivity()).logEvent("App\u5217\u8868\u754c\u9762", "\u70b9\u51fb\u89e3\u9501\u6a21\u5f0f\u6309\u94ae");

                LockModeActivity.launch(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadAppIcon(ImageView iv, String pkg) {
        presenter.loadIcon(iv, pkg);
    }

    public void saveLockedApps() {
        AnalyticsTracker.getInstance(getActivity()).logEvent("App\u5217\u8868\u754c\u9762", "\u4fdd\u5b58\u9700\u8981\u52a0\u9501\u7684app");

        ArrayList<String> lockedApps = new ArrayList<>();
        // Walks appItems rather than the adapter, so locked apps hidden by the current search are
        // still saved. For example, with 3 apps of which 2 are locked, the saved array has those 2
        // package names and the logged count is 2.
        for (MultiAppItem item : appItems) {
            if (item.isLocked) {
                lockedApps.add(item.packageName);

                AnalyticsTracker.getInstance(getActivity()).logToAdsPlugin("\u52a0\u9501\u7684\u5e94\u7528", "\u5e94\u7528\u5305\u540d", item.packageName);
            }
        }
        AnalyticsTracker.getInstance(getActivity()).logEventCount("\u52a0\u9501\u7684\u5e94\u7528", "\u52a0\u9501\u5e94\u7528\u4e2a\u6570", lockedApps.size());

        // Replaces the stored list as a whole. If no app is locked, an empty array is stored.
        AppPreferences.setApplicationList(lockedApps.toArray(new String[0]));
    }

    public void refreshMainActivity() {
        // Requires createInstance to have run and the activity to still be attached; otherwise
        // mainActivity is null.
        mainActivity.showUsageAccessDialog();
    }


}
