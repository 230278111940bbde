/*
 * Fills a RecyclerView with a mix of tip rows (type 0) and app rows (type 1) taken from
 * MultiAppItem entries, using the item's type as the view type. App rows show a cached or
 * fragment-loaded icon, the label and a lock icon tinted by the item's lock state. Tapping an app
 * row's ripple calls onComplete, which flips isLocked on the tagged item, shows a toast, animates
 * the lock icon and asks the fragment to save locked apps. The adapter keeps its own list, which
 * exists only after the first setApps call, so addApp has no effect before that.
 */
package com.velnorex.locks.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.bean.applock.MultiAppItem;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.ui.fragment.AppsFragment;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter2 extends RecyclerView.Adapter implements RippleView.OnRippleCompleteListener {

    private Activity activity;
    /**
     * Null until setApps runs, so getItemCount reports 0 and addApp drops items until then.
     */
    private List<MultiAppItem> apps;
    private AppsFragment fragment;
    private AppIconCache iconCache;

    public AppListAdapter2(Activity context, AppsFragment fragment, AppIconCache iconCache) {
        this.activity = context;
        this.fragment = fragment;
        this.iconCache = iconCache;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen; a null argument makes addAll throw.
     */
    public void setApps(List<MultiAppItem> apps) {
        if (this.apps == null) {
            this.apps = new ArrayList<>();
        }
        this.apps.clear();
        this.apps.addAll(apps);
        notifyDataSetChanged();
    }

    /**
     * Appends one item and notifies only that slot: with 3 items present, the new one is announced
     * at index 3.
     */
    public void addApp(MultiAppItem appEntry) {
        if (this.apps != null) {
            this.apps.add(appEntry);
            notifyItemInserted(this.apps.size() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAppViewHolder((AppViewHolder) holder, position);
    }

    /**
     * viewType comes from getItemViewType, so it equals the item's type: 0 inflates the tip
     * layout, while 1 and any other value inflate the app layout.
     */
    public AppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list_string, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list_new, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list_new, parent, false);
                break;
        }
        return new AppViewHolder(view);
    }

    public void bindAppViewHolder(AppViewHolder holder, int position) {
        MultiAppItem entry = apps.get(position);

        // Only types 1 and 0 are filled in; rows of any other type keep whatever the inflated
        // layout or a reused holder already shows.
        if (entry.type == 1) {
            // A cache hit is shown at once; on a miss the fragment is handed the ImageView to load
            // the icon into.
            Drawable icon = iconCache.getIcon(entry.packageName);
            if (icon != null) {
                holder.appIcon.setImageDrawable(icon);
            } else {
                fragment.loadAppIcon(holder.appIcon, entry.packageName);
            }

            holder.appLabel.setText(entry.label);

            // Both the drawable and its tint follow isLocked, so a reused holder never keeps the
            // previous row's lock look.
            holder.lockStateIcon.setImageResource(entry.isLocked ?
                    R.drawable.ic_lock : R.drawable.ic_lock_open);
            if (entry.isLocked) {
                holder.lockStateIcon.setColorFilter(activity.getResources().getColor(R.color.color_2094FF));
            } else {
                holder.lockStateIcon.setColorFilter(activity.getResources().getColor(R.color.color_909192));
            }

            // The tag carries the entry so the shared onComplete can tell which item was tapped;
            // the adapter itself is the listener for every row.
            holder.ripple.setTag(entry);
            holder.ripple.setOnRippleCompleteListener(this);

        } else if (entry.type == 0) {
            holder.tipText.setText(entry.tipNameId);
            // Tip rows are made non-clickable.
            holder.itemView.setClickable(false);
            int tintColor = activity.getResources().getColor(R.color.color_1885FFF);
            holder.tipText.setTextColor(tintColor);
            holder.tipIcon.setColorFilter(tintColor);
            holder.tipIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return apps.get(position).type;
    }

    @Override
    public int getItemCount() {
        return apps != null ? apps.size() : 0;
    }

    /**
     * One holder type serves both layouts; findViewById gives null for views absent from the
     * inflated layout, so only the fields that match the row type are touched during binding.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        RippleView ripple;
        ImageView tipIcon;
        ImageView appIcon;
        TextView appLabel;
        ImageView lockStateIcon;
        TextView tipText;
        FrameLayout adView;

        AppViewHolder(View itemView) {
            super(itemView);
            ripple = (RippleView) itemView.findViewById(R.id.rv);
            tipIcon = (ImageView) itemView.findViewById(R.id.iv_tip);
            appIcon = (ImageView) itemView.findViewById(R.id.app_icon);
            appLabel = (TextView) itemView.findViewById(R.id.app_label);
            lockStateIcon = (ImageView) itemView.findViewById(R.id.app_lock_state);
            tipText = (TextView) itemView.findViewById(R.id.tv_tip);
            adView = (FrameLayout) itemView.findViewById(R.id.ad_view);
        }
    }


    @Override
    public void onComplete(RippleView view) {
        // The lock icon is looked up inside the tapped ripple view, so the animation targets that
        // row.
        ImageView lockStateIcon = (ImageView) view.findViewById(R.id.app_lock_state);

        //更改app锁定状态
        MultiAppItem appItem = (MultiAppItem) view.getTag();
        if (appItem != null) {
            // The flag is flipped on the same object held in apps, so the next bind of that row
            // shows the new state without any notify call.
            appItem.isLocked = !appItem.isLocked;

            if (appItem.isLocked) {
                ToastUtils.showMessage(String.format(
                        activity.getResources().getString(R.string.lock_message), appItem.label));
                // Only locking calls refreshMainActivity, while saveLockedApps below runs for both
                // directions and even when the tag is null.
                fragment.refreshMainActivity();
            } else {
                ToastUtils.showMessage(String.format(activity.
                        getResources().getString(R.string.unlock_message), appItem.label));
            }
            AppUtils.animateLockIcon(lockStateIcon, appItem.isLocked);
        }

        fragment.saveLockedApps();

    }

    /**
     * A null observer is ignored here instead of being passed on to the base class.
     */
    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        if (observer != null) {
            super.unregisterAdapterDataObserver(observer);
        }
    }

}
