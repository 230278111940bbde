/*
 * Lists apps with icon, label and a lock or unlock icon tinted by state, and reports row taps to a
 * listener. Each row's click handler is attached once, when the view is created. It reads the row
 * position from the item view's tag, which bindViewHolder sets on every bind.
 */
package com.velnorex.locks.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.bean.applock.AppItem;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;

    private ArrayList<AppItem> appItems;

    public AppListAdapter(final Activity activity, ArrayList<AppItem> appItems) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.appItems = appItems;
    }

    public void setClickListener(OnAppItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the live list shown by the adapter, so callers that change it must notify the
     * adapter.
     */
    public ArrayList<AppItem> getAppItems() {
        return appItems;
    }

    private OnAppItemClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = inflater.inflate(R.layout.item_app_list, parent, false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    Object tag = v.getTag();
                    // The tag is checked because a view only carries a position once it has been
                    // bound.
                    if (tag instanceof Integer) {
                        clickListener.onItemClick(v, (Integer) tag);
                    }
                }
            }
        });

        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppViewHolder) holder, position);
    }

    public void bindViewHolder(AppViewHolder holder, int position) {
        final AppItem item = appItems.get(position);
        holder.labelView.setText(item.label);
        // Locked rows get the closed lock in the primary color; others get the open lock in gray.
        holder.lockView.setImageResource(item.isLocked ? R.drawable.ic_lock : R.drawable.ic_lock_open);
        if (item.isLocked) {
            holder.lockView.setColorFilter(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.lockView.setColorFilter(activity.getResources().getColor(R.color.color_909192));
        }
        holder.iconView.setImageDrawable(item.icon);
        // Rewriting the tag keeps the click handler's position current when a recycled view is
        // rebound.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return (appItems != null) ? appItems.size() : 0;
    }


    public static class AppViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView labelView;
        public ImageView lockView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.app_icon);
            this.labelView = (TextView) itemView.findViewById(R.id.app_label);
            this.lockView = (ImageView) itemView.findViewById(R.id.app_lock_state);
        }
    }

    public interface OnAppItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // A null observer is skipped because the platform Observable throws on null.
        if (observer != null)
            super.unregisterAdapterDataObserver(observer);
    }
}
