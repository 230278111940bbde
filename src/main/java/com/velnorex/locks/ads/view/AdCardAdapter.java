/*
 * Supplies ViewPager pages from a list of AdInfo and records each page's CardView so
 * CardPageTransformer can scale it through CardSource. setAdInfos replaces the data.
 * instantiateItem inflates a layout chosen by the item's index, binds it in bindAdView and stores
 * its card by position. A ClickListener gets taps on every page whose index is not 0.
 */
package com.velnorex.locks.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velnorex.locks.R;
import com.velnorex.locks.ads.AdsHelper;
import com.velnorex.locks.ads.AdInfo;
import com.velnorex.locks.ads.callback.NativeAdCallback;
import com.velnorex.locks.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AdCardAdapter extends PagerAdapter implements CardSource {

    private AdViewPager viewPager;
    private List<AdInfo> adInfos;
    /**
     * Parallel to adInfos: entry i is the card of page i, or null until that page has been
     * instantiated.
     */
    private List<CardView> cardViews;
    /**
     * The transformer multiplies this value by a factor from 0 to 1, so card elevations range from
     * 0 up to it.
     */
    private int elevation = 9;
    private Context context;

    public AdCardAdapter(AdViewPager viewPager, Context context) {
        this.viewPager = viewPager;
        this.adInfos = new ArrayList<>();
        this.cardViews = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public void setAdInfos(List<AdInfo> adInfos) {
        // The first notify runs with an empty list, so the pager drops every page before the new
        // items arrive.
        this.adInfos.clear();
        this.cardViews.clear();
        notifyDataSetChanged();
        this.adInfos.addAll(adInfos);
        // Fills cardViews with nulls of the same size, so set(position) in instantiateItem never
        // falls outside the list.
        for (int i = 0; i < adInfos.size(); i++) {
            cardViews.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public CardView getCardView(int position) {
        return cardViews.get(position);
    }

    @Override
    public int getCount() {
        return adInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // Index 0 gets the ad layout with no tap handling; any other index gets the recommend
        // layout and reports taps.
        if (adInfos.get(position).getIndex() == 0) {
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.ad_view_item, container, false);
        } else {
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.ad_recommend_view_item, container, false);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onClick(adInfos.get(position), position);
            });
        }
        container.addView(view);
        bindAdView(adInfos.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // Gives the card a ceiling that the transformer's elevation values never exceed, since
        // they are this value times a factor of 0 to 1.
        cardView.setMaxCardElevation(elevation);
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on each
        // notifyDataSetChanged, which refills cardViews.
        return POSITION_NONE;
    }

    private void bindAdView(AdInfo adInfo, View view) {
        switch (adInfo.getIndex()) {
            case 0:
                FrameLayout flAd = (FrameLayout) view.findViewById(R.id.fl_ad);
                AdsHelper.showNativeAd(0, flAd, "应用锁",
                        new NativeAdCallback(flAd, null, new int[]{0, 1}, viewPager));
                // After one second, scrolls the horizontal view 50 pixels in and the vertical view
                // to its bottom; the view must still hold both ids by then.
                view.postDelayed(() -> {
                    HorizontalScrollView hsv = (HorizontalScrollView) view.findViewById(R.id.hsv);
                    hsv.smoothScrollTo(50, 0);
                    ScrollView sv = (ScrollView) view.findViewById(R.id.sv);
                    sv.fullScroll(View.FOCUS_DOWN);
                }, 1000);
                // Listeners that return false consume nothing, so each touch still reaches the
                // scroll views' own handling.
                view.findViewById(R.id.hsv).setOnTouchListener((v, event) -> false);
                view.findViewById(R.id.sv).setOnTouchListener((v, event) -> false);
                break;
            case 1:
                ImageView imageView = (ImageView) view.findViewById(R.id.item_iv);
                if (imageView != null) {
                    // The item's url is the value checked as an installed app; when that app is
                    // installed, the whole page is hidden and nothing loads.
                    if (AppUtils.isAppInstalled(view.getContext(), adInfo.getUrl())) {
                        view.setVisibility(View.GONE);
                    } else {
                        // Glide loads the title string as a bitmap. A failed load hides the page,
                        // and returning false leaves Glide's default handling, such as setting the
                        // bitmap, in place.
                        Glide.with(context).load(adInfo.getTitle())
                                .asBitmap()
                                .listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                        view.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(imageView);
                    }
                }
                break;
            default:
                break;
        }
    }

    private ClickListener listener;

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onClick(AdInfo adInfo, int position);
    }

}
