/*
 * Loads the device's images or videos from the media store and groups them by parent folder for
 * the view. Attaching a view triggers loadMedia(0) through onStart. The loading flag is set when
 * the subscription starts and cleared when the map arrives, when an error occurs or on completion;
 * while it is set, overlapping calls return without querying. The imageMode flag chosen at
 * construction decides which collection is queried, and the index argument is handed back
 * unchanged with the grouped result.
 */
package com.velnorex.locks.presenter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.mvp.view.MediaGroupView;
import com.velnorex.locks.util.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaFolderPresenter extends BasePresenter<MediaGroupView> {
    private Context context;
    private boolean loading = false;
    private boolean imageMode;

    public MediaFolderPresenter(Context context, boolean imageMode) {
        this.context = context;
        this.imageMode = imageMode;
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadMedia(0);
    }

    public void loadMedia(int index) {
        if (!loading) {
            Observable.create(emitter -> {
                Map<String, ArrayList<MediaItem>> map = new HashMap<>(16);
                Cursor cursor;
                Uri uri;

                if (imageMode) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // Images are limited to three MIME types joined with or, so any one of them
                    // matches; both queries sort by modification date.
                    String selection = MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?" + " or " + MediaStore.Images.Media.MIME_TYPE + "=?";
                    String[] selectionArgs = new String[]{"image/jpeg", "image/png", "image/jpg"};
                    cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED);
                } else {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    cursor = context.getContentResolver().query(uri, null, null, null, MediaStore.Video.Media.DATE_MODIFIED);
                }

                try {
                    // The loop also stops once the emitter is disposed, for example after
                    // detachView clears the subscriptions.
                    while (cursor != null && cursor.moveToNext() && !emitter.isDisposed()) {
                        // Images.Media.DATA names the data column shared by the media collections,
                        // so the same column read works for video rows too.
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (!EmptyUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.exists()) {
                                // Items are keyed by the parent folder's name, while the full
                                // parent path is kept on each item; the first item with a new
                                // folder name creates that folder's list.
                                String t = file.getParentFile().getName();
                                MediaItem item = new MediaItem();
                                item.setRealPath(path);
                                item.setRealParentName(file.getParentFile().getName());
                                item.setRealParentPath(file.getParentFile().getPath());
                                // Path and real path start out equal, and every item begins
                                // unselected.
                                item.setPath(path);
                                item.setSelect(false);
                                if (!map.containsKey(t)) {
                                    ArrayList<MediaItem> images = new ArrayList<>();
                                    images.add(item);
                                    map.put(t, images);
                                } else {
                                    map.get(t).add(item);
                                }
                            } else {
                                // The file is gone: drop its stale media store entry.
                                context.getContentResolver().delete(uri, MediaStore.Images.Media.DATA + "=?", new String[]{path});
                            }
                        }
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    // The cursor is closed whether the loop finishes, stops on disposal or throws.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                // On success only onNext is emitted, never onComplete, so onMediaLoaded is what
                // clears the loading flag.
                emitter.onNext(map);

            }).subscribe(new Observer<Object>() {
                @Override
                public void onError(Throwable e) {
                    loading = false;
                    if (view != null) {
                        view.onLoadFailed();
                    }
                }

                @Override
                public void onComplete() {
                    loading = false;
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    loading = true;
                    addDisposable(disposable);
                }

                @Override
                public void onNext(Object images) {
                    onMediaLoaded((Map<String, ArrayList<MediaItem>>) images);
                }

                // The index passed to loadMedia is forwarded unchanged to the view together with
                // the grouped map.
                public void onMediaLoaded(Map<String, ArrayList<MediaItem>> images) {
                    loading = false;
                    if (view != null) {
                        view.showGroupedMedia(images, index);
                    }
                }
            });
        }
    }
}
