/*
 * Shows one stored intruder photo passed in the intent: which app it was taken on, when, and the
 * image itself. start puts the entity in the intent; initData reads it and finishes unless its
 * photo file exists; initListeners attaches the presenter and asks it to load the entity, and the
 * presenter answers through showIntruderPhoto or onIntruderMissing. initViews injects the DAO,
 * presenter and icon cache, which must happen before initListeners uses the presenter. Every exit
 * by the back arrow, the back key, or an OK result from the photo screen calls
 * AppUtils.restartTimer.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.activity.BaseUnLockActivity;
import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.db.IntruderDao;
import com.velnorex.locks.presenter.IntruderDetailPresenter;
import com.velnorex.locks.mvp.view.IntruderView;
import com.velnorex.locks.ui.activity.ShowIntruderImageActivity;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.ImageLoader;
import com.velnorex.locks.util.TimeFormats;
import com.velnorex.locks.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

public class FindIntrudersActivity extends BaseUnLockActivity implements IntruderView, RippleView.OnRippleCompleteListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_intruder)
    ImageView mIvIntruder;
    @BindView(R.id.iv_lock_app)
    ImageView mIvLockApp;
    @BindView(R.id.tv_lock_app)
    TextView mTvLockApp;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.rv_intruder)
    RippleView mRvIntruder;
    @BindView(R.id.rv_back)
    RippleView mRvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_intruder)
    LinearLayout mLlIntruder;
    @Inject
    IntruderDao intruderDao;
    @Inject
    IntruderDetailPresenter intruderPresenter;
    @Inject
    AppIconCache appIconCache;
    private IntruderEntity intruder;

    /**
     * NEW_TASK lets a non-activity context start this screen; when topActivityName differs from
     * this app's package name, the existing task is cleared as well.
     */
    public static void start(Context context, IntruderEntity entity, String topActivityName) {
        Intent intent = new Intent(context, FindIntrudersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.equals(topActivityName, context.getPackageName()))
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The analytics "show" event is logged each time the layout id is requested.
        AnalyticsTracker.getInstance(this)
                .logEvent("解锁错误三次之后拍照界面", "显示");
        return R.layout.activity_find_intruders;
    }

    /**
     * Request code for the ShowIntruderImageActivity result handled in onActivityResult.
     */
    public final int requestCode = 100;

    @Override
    public void initViews() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so initData reads the new entity rather than the one from the
        // first launch.
        setIntent(intent);
        initData();
        intruderPresenter.loadIntruder(intruder);
    }

    @Override
    protected void initData() {
        if (getIntent() != null)
            intruder = getIntent().getParcelableExtra("entity");
        // Needs a non-null entity whose photo file exists on disk; otherwise the screen finishes.
        if (intruder != null && new File(intruder.getFilePath()).exists()) {
            mTvTitle.setText(R.string.app_name);
            mRvIntruder.setOnRippleCompleteListener(this);
        } else {
            finish();
        }
    }

    @Override
    protected void initListeners() {
        intruderPresenter.attachView(this);
        intruderPresenter.loadIntruder(intruder);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AnalyticsTracker.getInstance(this)
                        .logEvent("解锁错误三次之后拍照界面", "返回");
                AppUtils.restartTimer();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_intruder:
                AnalyticsTracker.getInstance(this)
                        .logEvent("解锁错误三次之后拍照界面", "更多照片");
                ArrayList<IntruderEntity> entities = new ArrayList<>();
                // The entity is given type 1 and sent as a one-item list, and a result comes back
                // under requestCode.
                intruder.setType(1);
                entities.add(intruder);
                ShowIntruderImageActivity.launchForResult(this, 0, entities, requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }

    /**
     * The entity is marked "read" and passed to updateIntruder before its title, time and photo
     * are shown.
     */
    @Override
    public void showIntruderPhoto(IntruderEntity entity) {
        this.intruder = entity;
        intruder.setReadFlag("read");
        intruderPresenter.updateIntruder(intruder);
        // The title is inserted into the string resource's format and the result parsed as HTML.
        mTvLockApp.setText(Html.fromHtml(String.format(getResources().getString(R.string.intruder_app_message), intruder.getTitle())));
        mIvLockApp.setImageDrawable(DeviceHelper.getAppIcon(this, intruder.getIntruderPackageName()));
        mTvTime.setText(TimeFormats.formatDateTime(intruder.getDateTaken()));
        ImageLoader.load(this, intruder.getFilePath(), mIvIntruder);
    }

    @Override
    public void onIntruderMissing() {
        ToastUtils.showMessage(getString(R.string.no_intruder_photo));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this screen's own request code closes it.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            AppUtils.restartTimer();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The timer is restarted on back key down, and the default handling still runs after it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppUtils.restartTimer();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The view is detached before super.onDestroy so the presenter stops calling back into
        // this activity.
        intruderPresenter.detachView();
        super.onDestroy();
    }
}
