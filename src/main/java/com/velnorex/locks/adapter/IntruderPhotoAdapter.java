/*
 * Pages a list of intruder entries in a ViewPager, with one zoomable photo per page loaded from
 * each entry's file path. Each page tags its photo with the page position. A tap on the photo is
 * passed, with that position, to the listener set through setListener, if one is set.
 */
package com.velnorex.locks.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bm.library.PhotoView;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ImageLoader;

import java.util.ArrayList;

public class IntruderPhotoAdapter extends PagerAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<IntruderEntity> intruderEntities;

    public IntruderPhotoAdapter(ArrayList<IntruderEntity> intruderEntities, Context context) {
        this.intruderEntities = intruderEntities;
        this.context = context;
    }

    private OnItemClickListener listener;
    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // When EmptyUtils.isEmpty reports the list empty, the count is 0 and size() is never
        // called.
        return EmptyUtils.isEmpty(intruderEntities) ? 0 : intruderEntities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout pageLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_show_iamge, container, false);
        PhotoView photoView = (PhotoView) pageLayout.findViewById(R.id.pv_item_vp_activity_big_pic);
        // Hides the play icon from the inflated layout, since this adapter only loads a still
        // image into each page.
        pageLayout.findViewById(R.id.iv_play).setVisibility(View.GONE);
        photoView.enable();
        photoView.setOnClickListener(this);
        // Stores the position on the photo so the single shared onClick handler can tell which
        // page was tapped.
        photoView.setTag(R.id.pos, position);
        ImageLoader.loadWithoutTransition(context, intruderEntities.get(position).getFilePath(), photoView);

        container.removeView(pageLayout);
        // The view is detached first so addView never receives a view that already has a parent.
        container.addView(pageLayout);
        return pageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Reads back the position that instantiateItem tagged onto the photo.
            listener.onItemClick(v, (Integer) v.getTag(R.id.pos));
        }
    }

    public  interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}
