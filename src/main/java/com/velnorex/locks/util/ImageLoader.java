/*
 * Wraps Glide request chains that load URLs and drawable resources into ImageViews, with variants
 * for center crop, rounded corners via RoundedCornersTransformation, no fade, and a
 * RequestListener. Most loaders use the application context and skip silently when a needed
 * argument is null; loadPlaceholder has no such checks. loadBackground chains the rounded loaders
 * to show a theme's downloaded background. It falls back to the previous theme's file and then to
 * the built-in default drawable.
 */
package com.velnorex.locks.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;

/**
 * @Description：Glide
 */
public class ImageLoader {
    //load and show the image on the view
    public static void load(Context context, String url, ImageView imageView) {
        // The application context ties the request to the app's lifetime rather than to an
        // Activity's, so stopping a screen does not cancel it. DiskCacheStrategy.ALL keeps both
        // the source and the resized result on disk.
        if (context != null && imageView != null && url != null) {
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .crossFade()
                    .into(imageView);
        }
    }

    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        if (context != null && imageView != null && url != null) {
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .fitCenter()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .crossFade()
                    .into(imageView);
        }
    }

    //加載圓角圖片
    public static void loadRounded(Context context, String url, ImageView view, int cornerRadius, int margin) {
        if (context != null && view != null && url != null) {
            // cornerRadius and margin go to RoundedCornersTransformation exactly as given, with no
            // dp conversion in this code.
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, cornerRadius, margin)})
                    .crossFade()
                    .into(view);
        }
    }

    //加載圓角ico
    public static void loadResourceRounded(Context context, int res, ImageView view, int cornerRadius, int margin) {
        if (context != null && view != null) {
            Glide.with(context.getApplicationContext())
                    .load(res)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, cornerRadius, margin)})
                    .crossFade()
                    .into(view);
        }
    }

    public static void loadWithoutTransition(Context context, String url, ImageView imageView) {
        if (context != null && imageView != null && url != null) {
            // Same as load but without crossFade, so the image appears with no fade.
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(imageView);
        }
    }

    //Glide 加载监听
    public static void loadWithListener(Context context, String url, ImageView imageView, int placeHolder, RequestListener listener) {
        if (context != null && imageView != null && url != null) {
            // Glide 3's crossFade(int) takes a duration in milliseconds, so placeHolder sets the
            // fade length, and loadBackground passes 500. No disk cache strategy is set here, so
            // Glide's default applies.
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .fitCenter()
                    .centerCrop()
                    .crossFade(placeHolder)
                    .listener(listener)
                    .into(imageView);
        }
    }

    //Glide 加载圆角图片监听
    public static void loadRoundedWithListener(Context context, String url, ImageView imageView, int placeHolder,
                                               int cornerRadius, int margin, RequestListener listener) {
        if (context != null && imageView != null && url != null) {
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .fitCenter()
                    .centerCrop()
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, cornerRadius, margin)})
                    .crossFade(placeHolder)
                    .listener(listener)
                    .into(imageView);
        }
    }

    public static void loadResource(Context context, int resourceId, ImageView view) {
        if (context != null && view != null) {
            Glide.with(context.getApplicationContext())
                    .load(resourceId)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(view);
        }
    }

    public static void loadPlaceholder(Context context, String url, ImageView view, int res) {
        // This method checks nothing for null and uses the given context directly, so an Activity
        // context ties the request to that Activity's lifecycle. res is shown while loading and on
        // failure.
        Glide.with(context)
                .load(url)
                .error(res)
                .placeholder(res)
                .fitCenter()
                .centerCrop()
                .into(view);
    }

    public static void clearMemory(Context context) {
        // Glide requires this call on the main thread, so loadBackground, which calls it, must run
        // there too.
        Glide.get(context).clearMemory();
    }

    //壁纸加载（优先显示在线选中的壁纸）
    public static void loadBackground(Context context, ImageView view, int themeId, int previousThemeId, final int cornerRadius, final int margin) {
        // The R.id.mode_bg tag holds the last path or drawable id applied, so a repeat call for
        // the same theme does nothing. A tag holding an Integer never equals the path string, so
        // such views always reload.
        if (view.getTag(R.id.mode_bg) == null || !((AppConstants.appDataDir + "/bg_" + themeId + ".jpg").equals(view.getTag(R.id.mode_bg)))) {
            // The downloaded path is requested first. For theme 0 it is immediately followed by the
            // built-in default.
            loadRounded(context, AppConstants.appDataDir + "/bg_" + themeId + ".jpg", view, cornerRadius, margin);
            view.setTag(R.id.mode_bg, (AppConstants.appDataDir + "/bg_" + themeId + ".jpg"));
            //默认加载
            if (themeId == 0) {
                loadResourceRounded(context, R.drawable.ic_default_theme, view, cornerRadius, margin);//壁纸加载
                view.setTag(R.id.mode_bg, R.drawable.ic_default_theme);
            } else {
                //在線圖片加載
                clearMemory(context);
                // The anonymous listeners can capture only final locals, hence these copies.
                final int tmpPreviousThemeId = previousThemeId;
                final Context tmpContext = context;
                final ImageView tmpView = view;
                // A second request for the same file on the same view replaces the loadRounded
                // request above, now with a 500 ms fade and a fixed corner radius of 19 and margin
                // of 4 instead of the caller's values.
                loadRoundedWithListener(context, (AppConstants.appDataDir + "/bg_" + themeId + ".jpg"), view, 500, 19, 4, new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                        //下载的在线壁纸加载失败，加载内置壁纸
                        loadRoundedWithListener(tmpContext, (AppConstants.appDataDir + "/bg_" + tmpPreviousThemeId + ".jpg"), tmpView, 500, 19, 4, new RequestListener() {
                            @Override
                            public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                                //内置壁纸加载失败，加载默认主题
                                loadResourceRounded(tmpContext, R.drawable.ic_default_theme, tmpView, 19, 4);//壁纸加载
                                // The tag now holds a drawable id, which never equals a path, so
                                // the next call for this view reloads.
                                tmpView.setTag(R.id.mode_bg, R.drawable.ic_default_theme);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        // Returning false from these callbacks keeps Glide's normal handling for
                        // both failure and success.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
            }
        }
    }
}
