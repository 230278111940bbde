/*
 * Offers a preset list of apps to protect, all starting locked, and saves the user's choice.
 * initData builds appList from three fixed package names, keeping only installed apps that have a
 * launch intent and a label of their own. initListeners then jumps straight to MainActivity if
 * none qualify, or fills the RecyclerView and the protect button. Tapping a row toggles its lock
 * flag, updates the button count and spins its icon; the button saves the locked package names and
 * opens MainActivity.
 */
package com.velnorex.locks.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnorex.locks.R;
import com.velnorex.locks.adapter.AppListAdapter;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.bean.applock.AppItem;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.DividerItemDecoration;

import java.util.ArrayList;

public class ProtectActivity extends BaseLockActivity implements View.OnClickListener, AppListAdapter.OnAppItemClickListener {

    /**
     * Filled by initLockedApps during initData; initListeners and getLockedPackages read it, so it
     * must be built before either of them runs.
     */
    private ArrayList<AppItem> appList;

    //初始有加锁的app
    private void initLockedApps() {
        appList = new ArrayList<AppItem>();
        PackageManager packageManager = getPackageManager();
        // The leading separator makes split return an empty first entry, which goes through the
        // same lookup as the three package names.
        String noLockedAppsStr = ";" + "com.android.contacts" + ";" + "com.whatsapp" + ";" + "com.facebook.katana";
        String[] preApps = noLockedAppsStr.split(";");
        AppItem preAppItem;
        for (String temp : preApps) {
            try {
                // A name that is not installed throws NameNotFoundException, which is caught
                // below, so that entry is skipped.
                ApplicationInfo ai = packageManager.getApplicationInfo(temp, 0);
                Intent appIntent = packageManager.getLaunchIntentForPackage(ai.packageName);
                if (appIntent == null) {
                    continue;
                }
                String appName = packageManager.getApplicationLabel(ai).toString();
                // getApplicationLabel falls back to the package name when the app has no label,
                // and such entries are left out.
                if (appName.equals(temp)) {
                    continue;
                }
                preAppItem = new AppItem();
                preAppItem.label = appName;
                preAppItem.name = ai.name;
                preAppItem.packageName = temp;
                preAppItem.icon = packageManager.getApplicationIcon(ai);
                preAppItem.isLocked = true;
                appList.add(preAppItem);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews() {

    }

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.bt_protect)
    Button mBtProtect;
    private AppListAdapter adapter;

    @Override
    protected void initData() {
        initLockedApps();
    }

    @Override
    public void initListeners() {
        // With no qualifying apps there is nothing to choose, so the screen closes and
        // MainActivity opens with a from extra naming this class.
        if (appList.isEmpty()) {
            finish();
            Intent mainIntent = new Intent(ProtectActivity.this, MainActivity.class);
            mainIntent.putExtra("from", ProtectActivity.class.getSimpleName());
            startActivity(mainIntent);
        } else {
            mRv.setHasFixedSize(true);
            LinearLayoutManager manger = new LinearLayoutManager(this);
            mRv.setLayoutManager(manger);

            adapter = new AppListAdapter(this, appList);
            mRv.addItemDecoration(new DividerItemDecoration(ProtectActivity.this, 1));
            mRv.setAdapter(adapter);
            adapter.setClickListener(this);

            mToolbar.setTitle(R.string.protect_title);
            // The protect string is a format that takes the count; for example, three listed apps
            // put 3 into it.
            mBtProtect.setText(String.format(getString(R.string.protect), (appList.size())));
            mBtProtect.setOnClickListener(this);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protect;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter.getAppItems() != null) {
            AppItem item = adapter.getAppItems().get(position);
            item.isLocked = !item.isLocked;
            if (item.isLocked) {
            }

            // Recounts every item. With three rows and one unlocked, the button shows the protect
            // text with 2; with none locked, it shows the next text. The label is set on every
            // pass, so the value from the last pass is what stays.
            int lockedSize = 0;
            for (AppItem appItem : adapter.getAppItems()) {
                if (appItem.isLocked)
                    lockedSize = lockedSize + 1;
                if (lockedSize > 0) {
                    mBtProtect.setText(String.format(getResources().getString(R.string.protect), lockedSize));
                } else {
                    mBtProtect.setText(R.string.next);
                }
            }

            View lockView = view.findViewById(R.id.app_lock_state);
            animateLockState(lockView, item.isLocked);
        }
    }

    /**
     * Spins the view once around its centre, using a pixel pivot of width/2 and height/2, for 200
     * ms. The icon is swapped only when the spin ends, so the new state appears after the
     * rotation. Below Lollipop the icon is also tinted: colorPrimary when locked and color_909192
     * otherwise.
     */
    public void animateLockState(final View view, final boolean locked) {
        Animation anim = new RotateAnimation(0, 360, view.getWidth() / 2, view.getHeight() / 2);
        anim.setDuration(200);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(locked ? R.drawable.ic_lock : R.drawable.ic_lock_open);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        if (locked) {
                            ((ImageView) view).setColorFilter(view.getContext().getResources().getColor(R.color.colorPrimary));
                        } else {
                            ((ImageView) view).setColorFilter(view.getContext().getResources().getColor(R.color.color_909192));
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }

    @Override
    public void onClick(View v) {
        // The locked package names are saved before MainActivity starts, and finish removes this
        // screen from the back stack.
        AppPreferences.setApplicationList(getLockedPackages());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("from", ProtectActivity.class.getSimpleName());
        startActivity(intent);
        finish();
    }

    /**
     * Collects the package names of locked items in appList order, and returns an empty array when
     * none are locked.
     */
    public String[] getLockedPackages() {
        ArrayList<String> selectedApps = new ArrayList<>();
        for (AppItem item : appList) {
            if (item.isLocked)
                selectedApps.add(item.packageName);
        }
        String[] stringArray = new String[selectedApps.size()];
        selectedApps.toArray(stringArray);
        return stringArray;
    }
}
