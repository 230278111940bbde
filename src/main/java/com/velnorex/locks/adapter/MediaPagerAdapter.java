/*
 * Feeds a ViewPager with one full-screen page per MediaItem, each a zoomable PhotoView with an
 * optional play button. Pages are inflated in instantiateItem and removed in destroyItem, and the
 * page view itself is the key object the pager tracks. Both views on a page carry the page
 * position under R.id.pos, and the shared onClick forwards image and play taps with that position
 * to an OnMediaClickListener.
 */
package com.velnorex.locks.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ImageLoader;

import java.util.ArrayList;

public class MediaPagerAdapter  extends PagerAdapter implements View.OnClickListener {


    /**
     * The caller's list is kept as given, so its contents decide getCount and which path each page
     * loads.
     */
    private ArrayList<MediaItem> mediaItems = null;
    private Activity activity = null;
    private OnMediaClickListener listener;
    private LayoutInflater inflater;
    private boolean hidePlayIcon = false;

    public MediaPagerAdapter(Activity activity, ArrayList<MediaItem> mediaItems, boolean hidePlayIcon) {
        this.activity = activity;
        this.mediaItems = mediaItems;
        this.inflater = activity.getLayoutInflater();
        this.hidePlayIcon = hidePlayIcon;
    }


    @Override
    public int getCount() {
        // Reports 0 pages when EmptyUtils treats the list as empty, otherwise the list size.
        return EmptyUtils.isEmpty(mediaItems) ? 0 : mediaItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page layout itself, so identity comparison is enough to
        // match a page to its key.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.item_show_iamge, container, false);
        PhotoView photoView = (PhotoView) layout.findViewById(R.id.pv_item_vp_activity_big_pic);
        ImageView ivPlay = (ImageView) layout.findViewById(R.id.iv_play);
        // hidePlayIcon is fixed at construction and applies to every page.
        if (hidePlayIcon) {
            ivPlay.setVisibility(View.GONE);
        } else {
            ivPlay.setVisibility(View.VISIBLE);
        }

        photoView.enable();
        photoView.setOnClickListener(this);
        ivPlay.setOnClickListener(this);

        // The position is stored on both views so the single onClick handler can report which page
        // was tapped.
        photoView.setTag(R.id.pos, position);
        ivPlay.setTag(R.id.pos, position);

        ImageLoader.load(activity, mediaItems.get(position).getPath(), photoView);
        container.removeView(layout);
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same layout that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.pv_item_vp_activity_big_pic:
                    // The tag holds the boxed position from instantiateItem; the cast unboxes it.
                    listener.onMediaClick(v, (int) v.getTag(R.id.pos));
                    break;
                case R.id.iv_play:
                    listener.onPlayClick(v, (int) v.getTag(R.id.pos));
                    break;
            }
        }
    }

    public interface OnMediaClickListener {
        void onMediaClick(View view, int pos);

        void onPlayClick(View view, int pos);
    }

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        this.listener = listener;
    }
}
