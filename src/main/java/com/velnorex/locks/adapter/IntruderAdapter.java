/*
 * Shows a timeline of intruder records that mixes title rows and photo rows, chosen by each
 * entity's type. Photo rows show the icon and name of the locked app, the time taken and the
 * captured photo. A tap on the row goes to the listener with the entity and position. The listener
 * also loads any app icon missing from the cache.
 */
package com.velnorex.locks.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.bean.intrder.IntruderEntity;
import com.velnorex.locks.cache.AppIconCache;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ImageLoader;
import com.velnorex.locks.util.TimeFormats;

import java.util.ArrayList;

public class IntruderAdapter extends RecyclerView.Adapter<IntruderAdapter.IntruderViewHolder>
        implements View.OnClickListener {

    private ArrayList<IntruderEntity> entities;
    private IntruderListener listener;
    AppIconCache appIconCache;

    private Context context;

    public IntruderAdapter(ArrayList<IntruderEntity> entities, Context context, AppIconCache appIconCache) {
        this.entities = entities;
        this.context = context;
        this.appIconCache = appIconCache;
    }

    public void setListener(IntruderListener listener) {
        this.listener = listener;
    }

    @Override
    public IntruderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        // Type 0 is a title row; every other type value gets the photo layout, and both share one
        // holder class.
        switch (viewType) {
            case 0:
                rootView = LayoutInflater.from(context).inflate(R.layout.item_intruder_title, parent, false);
                break;
            default:
                rootView = LayoutInflater.from(context).inflate(R.layout.item_intruder_img, parent, false);
                break;
        }

        return new IntruderViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final IntruderViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // Title rows use only the time text view, which shows the entity's title.
                holder.timeText.setText(entities.get(position).getTitle());
                break;
            default:

                // The cached icon is looked up by package name. On a miss the listener
                // loads it by package name; with no listener the view keeps whatever icon it last
                // showed.
                Drawable d = appIconCache.getIcon(entities.get(position).getIntruderPackageName());
                if (d != null) {
                    holder.lockAppIcon.setImageDrawable(d);
                } else if (listener != null) {
                    listener.loadAppIcon(holder.lockAppIcon, entities.get(position).getIntruderPackageName());
                }

                // The app name is resolved from the package and inserted into a string resource
                // parsed as HTML, so markup in that resource shows as styling.
                String appName = AppUtils.getAppName(context, entities.get(position).getIntruderPackageName());
                holder.lockAppName.setText(Html.fromHtml(String.format(context.getString(R.string.intruder_app_message), appName)));

                holder.timeText.setText(TimeFormats.formatDateTime(entities.get(position).getDateTaken()));

                ImageLoader.load(context, entities.get(position).getFilePath(), holder.intruderImg);

                // Entity and position go on the clickable layout so onClick can report them; the
                // position is the one from this bind.
                holder.clickLayout.setTag(R.id.entity, entities.get(position));
                holder.clickLayout.setTag(R.id.pos, position);
                holder.clickLayout.setOnClickListener(this);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each entity carries its own view type, which picks the layout in onCreateViewHolder.
        return EmptyUtils.isEmpty(entities) ? super.getItemViewType(position) : entities.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isEmpty(entities) ? 0 : entities.size();
    }

    @Override
    public void onClick(View v) {
        // Only the row's clickable layout registers this listener, and clicks with no listener set
        // are dropped.
        switch (v.getId()) {
            case R.id.ll_intruder:
                if (listener != null) {
                    listener.onItemClick((IntruderEntity) v.getTag(R.id.entity), (int) v.getTag(R.id.pos));
                }
                break;
        }
    }

    class IntruderViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        ImageView lockAppIcon;
        TextView lockAppName;
        ImageView intruderImg;
        LinearLayout clickLayout;

        IntruderViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            lockAppIcon = (ImageView) itemView.findViewById(R.id.iv_lock_app);
            lockAppName = (TextView) itemView.findViewById(R.id.tv_lock_app);
            intruderImg = (ImageView) itemView.findViewById(R.id.iv_intruder);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.ll_intruder);
        }
    }

    public interface IntruderListener {
        void loadAppIcon(ImageView iv, String packageName);

        void onItemClick(IntruderEntity entity, int position);
    }
}
