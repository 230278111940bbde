/*
 * Media grouping contract: receives media grouped under string keys plus a count, or a load
 * failure.
 */
package com.velnorex.locks.mvp.view;

import com.velnorex.locks.bean.media.MediaItem;

import java.util.ArrayList;
import java.util.Map;

public interface MediaGroupView extends ContextProvider{

    void onLoadFailed();

    void showGroupedMedia(Map<String,ArrayList<MediaItem>> mediaGroup, int count);

}
