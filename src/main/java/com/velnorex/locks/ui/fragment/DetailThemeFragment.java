/*
 * Shows the details of one theme: a background chosen by list position, a server thumbnail, and
 * the wallpaper. The wallpaper comes from the app data directory when it is already available;
 * otherwise it is downloaded. During a download the text view shows the percentage and its
 * background level tracks progress. On completion the wallpaper is shown and an event carrying the
 * theme is posted. Download callbacks hop to the main thread through an empty Observable, and each
 * subscription is handed to addDisposable.
 */
package com.velnorex.locks.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.bean.theme.ThemeEntity;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.FileDownloader;
import com.velnorex.locks.util.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Named;

public class DetailThemeFragment extends BaseFragment {
    @Inject
    ThemeManager themeRepository;
    @Inject
    FileDownloader fileDownloader;
    @Inject
    @Named("base_url")
    String baseUrl;

    private ThemeEntity theme;
    private int position;

    @BindView(R.id.iv_thumbnail)
    ImageView mIvThumbnail;
    @BindView(R.id.iv_wallpaper)
    ImageView mIvWallpaper;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.fl_download)
    FrameLayout mFlDownload;

    /**
     * The "entity" and "position" keys written here are the ones read back in initViews and
     * onViewCreated.
     */
    public static DetailThemeFragment newInstance(ThemeEntity theme, int position) {
        DetailThemeFragment fragment = new DetailThemeFragment();
        Bundle args = new Bundle();
        args.putParcelable("entity", theme);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        AnalyticsTracker.getInstance(getActivity()).logEvent("\u4e3b\u9898\u8be6\u60c5\u754c\u9762", "\u663e\u793a");

        return R.layout.fragment_detail_theme;
    }

    @Override
    public void initViews(View root, @Nullable Bundle savedInstanceState) {
        // Without arguments, theme stays null and the fragment shows nothing theme-specific.
        if (getArguments() != null) {
            theme = getArguments().getParcelable("entity");
            position = getArguments().getInt("position");
        }
        if (theme != null) {
            // The background comes from the position, not the theme id. The same drawable is the
            // thumbnail placeholder.
            rootView.setBackgroundResource(themeRepository.getThemeDrawableRes(position));
            ImageLoader.loadPlaceholder(
                    context,
                    baseUrl + "/thumbnail/" + theme.getThumbnail(),
                    mIvThumbnail,
                    themeRepository.getThemeDrawableRes(position));
            if (themeRepository.isWallpaperAvailable(theme.getThemeId())) {
                // A theme id of 0 has no wallpaper file and uses a bundled drawable instead.
                if (theme.getThemeId() != 0) {
                    mFlDownload.setVisibility(View.GONE);
                    ImageLoader.load(
                            context,
                            new File(AppConstants.appDataDir + "/" + theme.getWallpaper()).getPath(),
                            mIvWallpaper);
                    mIvWallpaper.setVisibility(View.VISIBLE);
                } else {
                    ImageLoader.loadResource(context, R.drawable.ic_android, mIvWallpaper);
                    mIvWallpaper.setVisibility(View.VISIBLE);
                }
            } else {
                startDownload();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Re-reads the arguments and background independently of initViews; the thumbnail and
        // wallpaper are not touched here.
        if (getArguments() != null) {
            theme = getArguments().getParcelable("entity");
            position = getArguments().getInt("position");
        }
        if (theme != null) {
            rootView.setBackgroundResource(themeRepository.getThemeDrawableRes(position));
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void startDownload() {
        AnalyticsTracker.getInstance(getActivity()).logEvent("\u4e3b\u9898\u8be6\u60c5\u754c\u9762", "\u4e0b\u8f7d\u4e3b\u9898");

        // Resets the download UI to 0 percent and an empty progress background before the request
        // starts.
        mFlDownload.setVisibility(View.VISIBLE);
        mTvDownload.setTextColor(getResources().getColor(R.color.color_6A6B6C));
        mTvDownload.setText(getString(R.string.downloading, 0));
        mTvDownload.getBackground().setLevel(0);
        // Marks the theme as being downloaded. Both onComplete and onError remove the mark, so
        // every exit path clears it.
        themeRepository.addSelectedId(theme.getThemeId());
        String wallpaperUrl = baseUrl + "/wallpaper/" + theme.getWallpaper();
        int screenArea = AppUtils.getScreenArea(getActivity());
        // 大于 720p 的屏幕使用 1080x1920 的壁纸
        if (screenArea > 1280 * 720) {
            wallpaperUrl = baseUrl + "/wallpaper/1080x1920/" + theme.getWallpaper();
        } else {
            wallpaperUrl = baseUrl + "/wallpaper/" + theme.getWallpaper();
        }
        fileDownloader.download(wallpaperUrl, new FileDownloader.DownloadListener() {
            @Override
            public void onComplete(File file) {
                themeRepository.removeSelectedId(theme.getThemeId());
                // Observable.empty() emits only completion. observeOn makes doOnComplete run on
                // the main thread, whatever thread the listener was called on.
                addDisposable(io.reactivex.Observable.empty()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            // View fields are nulled by unbind when the view is torn down. A
                            // completion arriving afterwards then does nothing.
                            if (mTvDownload == null || mIvWallpaper == null || mFlDownload == null) {
                                return;
                            }
                            ImageLoader.load(getContext(), file.getAbsolutePath(), mIvWallpaper);
                            mFlDownload.setVisibility(View.GONE);
                            mTvDownload.setVisibility(View.GONE);
                            mIvWallpaper.setVisibility(View.VISIBLE);

                            AnalyticsTracker.getInstance(getActivity()).logEvent("\u4e3b\u9898\u8be6\u60c5\u754c\u9762",
                                    "\u4e3b\u9898\u4e0b\u8f7d\u5b8c\u6210\uff0c\u53d1\u901a\u77e5\u66f4\u65b0");

                            // Posts the message with code 18 and the theme, so other screens can
                            // react to the new wallpaper.
                            EventBus.getInstance().post(new RxMessage(18, theme));
                        })
                        .subscribe());
            }

            @SuppressLint("StringFormatInvalid")
            @Override
            public void onProgress(int progress) {
                addDisposable(io.reactivex.Observable.empty()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            if (mTvDownload == null || mFlDownload == null) {
                                return;
                            }
                            // Drawable levels run from 0 to 10000, so progress is scaled from a
                            // percentage. For example, 45 gives 0.45 × 10000 = 4500.
                            mTvDownload.getBackground().setLevel((int)(progress * 1.0f / 100 * 10000));
                            mTvDownload.setText(getString(R.string.downloading, progress));
                        })
                        .subscribe());
            }

            @Override
            public void onError() {
                // The download area is hidden so no partial progress stays on screen.
                themeRepository.removeSelectedId(theme.getThemeId());
                addDisposable(io.reactivex.Observable.empty()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            // Skips the update if the view is already unbound.
                            if (mFlDownload == null) {
                                return;
                            }
                            mFlDownload.setVisibility(View.GONE);
                        })
                        .subscribe());
            }
        });
    }

    @Override
    public void injectDependencies() {
        getComponent().injectDetailThemeFragment(this);
    }
}
