package com.velnorex.locks.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.c;
import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;

/**
 * @Description：Glide
 */
public class ImageLoader {
    //load and show the image on the view
    public static void load(Context context, String url, ImageView imageView) {
        // Does nothing when the context, view or url is null. The same guard appears in the other
        // loaders, except loadPlaceholder.
        if (context != null && imageView != null && url != null) {
            g_2.b(context.getApplicationContext())
                    .a(url)
                    .d()
                    .a(DiskCacheStrategy.ALL)
                    .a(false)
                    .b()
                    .a(imageView);
        }
    }

    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        if (context != null && imageView != null && url != null) {
            g_2.b(context.getApplicationContext())
                    .a(url)
                    .d()
                    .a()
                    .a(DiskCacheStrategy.ALL)
                    .a(false)
                    .b()
                    .a(imageView);
        }
    }

    //加載圓角圖片
    public static void loadRounded(Context context, String url, ImageView view, int cornerRadius, int margin) {
        if (context != null && view != null && url != null) {
            g_2.b(context.getApplicationContext())
                    .a(url)
                    .d()
                    .a(DiskCacheStrategy.ALL)
                    .a(false)
                    .a(new com.bumptech.glide.load.f[]{new a.a.a.a.a_2(context, cornerRadius, margin)})
                    .b()
                    .a(view);
        }
    }

    //加載圓角ico
    public static void loadResourceRounded(Context context, int res, ImageView view, int cornerRadius, int margin) {
        if (context != null && view != null) {
            g_2.b(context.getApplicationContext())
                    .a(res)
                    .d()
                    .a(DiskCacheStrategy.ALL)
                    .a(false)
                    .a(new com.bumptech.glide.load.f[]{new a.a.a.a.a_2(context, cornerRadius, margin)})
                    .b()
                    .a(view);
        }
    }

    public static void loadWithoutTransition(Context context, String url, ImageView imageView) {
        if (context != null && imageView != null && url != null) {
            g_2.b(context.getApplicationContext())
                    .a(url)
                    .d()
                    .a(DiskCacheStrategy.ALL)
                    .a(false)
                    .a(imageView);
        }
    }

    //Glide 加载监听
    public static void loadWithListener(Context context, String url, ImageView imageView, int placeHolder, c listener) {
        if (context != null && imageView != null && url != null) {
            g_2.b(context.getApplicationContext())
                    .a(url)
                    .d()
                    .a()
                    .a(placeHolder)
                    .a(listener)
                    .a(imageView);
        }
    }

    //Glide 加载圆角图片监听
    public static void loadRoundedWithListener(Context context, String url, ImageView imageView, int placeHolder,
                                               int cornerRadius, int margin, c listener) {
        if (context != null && imageView != null && url != null) {
            g_2.b(context.getApplicationContext())
                    .a(url)
                    .d()
                    .a()
                    .a(new com.bumptech.glide.load.f[]{new a.a.a.a.a_2(context, cornerRadius, margin)})
                    .a(placeHolder)
                    .a(listener)
                    .a(imageView);
        }
    }

    public static void loadResource(Context context, int resourceId, ImageView view) {
        if (context != null && view != null) {
            g_2.b(context.getApplicationContext())
                    .a(resourceId)
                    .d()
                    .a(DiskCacheStrategy.ALL)
                    .a()
                    .a(view);
        }
    }

    public static void loadPlaceholder(Context context, String url, ImageView view, int res) {
        // Unlike the other loaders, this one does no null checks and passes the context as given.
        g_2.b(context)
                .a(url)
                .b(res)
                .e(res)
                .d()
                .a()
                .a(view);
    }

    public static void clearMemory(Context context) {
        g_2.a(context).h();
    }

    //壁纸加载（优先显示在线选中的壁纸）
    public static void loadBackground(Context context, ImageView view, int modeId, int defResId, final int cornerRadius, final int margin) {
        // The R.id.mode_bg tag holds the last path or drawable id applied, so a repeat call for
        // the same mode does nothing. A tag holding an Integer never equals the path string, so
        // such views always reload.
        if (view.getTag(R.id.mode_bg) == null || !((AppConstants.appDataDir + "/bg_" + modeId + ".jpg").equals(view.getTag(R.id.mode_bg)))) {
            // The downloaded path is requested first. For mode 0 it is immediately followed by the
            // built-in default.
            loadRounded(context, AppConstants.appDataDir + "/bg_" + modeId + ".jpg", view, cornerRadius, margin);
            view.setTag(R.id.mode_bg, (AppConstants.appDataDir + "/bg_" + modeId + ".jpg"));
            //默认加载
            if (modeId == 0) {
                loadResourceRounded(context, R.drawable.ic_default_theme, view, cornerRadius, margin);//壁纸加载
                view.setTag(R.id.mode_bg, R.drawable.ic_default_theme);
            } else {
                //在線圖片加載
                clearMemory(context);
                // Copied into final locals so the anonymous listeners below can use them.
                final int tmpDef = defResId;
                final Context tmpContext = context;
                final ImageView tmpView = view;
                // This branch uses a fixed radius of 19 and margin of 4, not the cornerRadius and
                // margin arguments.
                loadRoundedWithListener(context, (AppConstants.appDataDir + "/bg_" + modeId + ".jpg"), view, 500, 19, 4, new c() {
                    @Override
                    public boolean onException(Exception e, Object model, com.bumptech.glide.request.b.j target, boolean isFirstResource) {
                        //下载的在线壁纸加载失败，加载内置壁纸
                        loadRoundedWithListener(tmpContext, (AppConstants.appDataDir + "/bg_" + tmpDef + ".jpg"), tmpView, 500, 19, 4, new c() {
                            @Override
                            public boolean onException(Exception e, Object model, com.bumptech.glide.request.b.j target, boolean isFirstResource) {
                                //内置壁纸加载失败，加载默认主题
                                loadResourceRounded(tmpContext, R.drawable.ic_default_theme, tmpView, 19, 4);//壁纸加载
                                tmpView.setTag(R.id.mode_bg, R.drawable.ic_default_theme);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.b.j target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.b.j target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
            }
        }
    }
}
