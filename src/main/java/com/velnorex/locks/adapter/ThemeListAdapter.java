/*
 * Shows theme thumbnails in a three-column grid with the same cell sizing and margins as the
 * wallpaper grid, fetching each image from baseUrl plus "/thumbnail/" plus the thumbnail name,
 * with a position-based placeholder from ThemeManager. Taps on a cell's ripple go to
 * OnThemeClickListener with the entity and position. The list can be filled with setThemes or
 * replaceThemes, and single themes can be removed through ThemeManager's index lookup.
 */
package com.velnorex.locks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnorex.locks.R;
import com.velnorex.locks.bean.theme.ThemeEntity;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class ThemeListAdapter extends RecyclerView.Adapter{

    public static final String TAG = ThemeListAdapter.class.getSimpleName();

    private List<ThemeEntity> themes;
    private Context context;
    ThemeManager themeManager;
    String baseUrl;


    private OnThemeClickListener listener;

    public interface OnThemeClickListener{
        void onThemeClick(ThemeEntity entity, int position);
    }

    public void setOnThemeClickListener(OnThemeClickListener listener){
        this.listener = listener;
    }

    @Inject
    public ThemeListAdapter(@Named("AppContext") Context context, ThemeManager themeManager, @Named("base_url") String baseUrl){
        //初始化集合
        if(themes == null){
            themes = new ArrayList<ThemeEntity>();
        }

        this.context = context;
        this.themeManager = themeManager;
        this.baseUrl = baseUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThemeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThemeViewHolder((ThemeListViewHolder) holder, position);
    }

    public ThemeListViewHolder createThemeViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme_layout, parent, false);
        return new ThemeListViewHolder(view);
    }

    public void bindThemeViewHolder(ThemeListViewHolder holder, int position) {
        final ThemeEntity entity = themes.get(position);

        //重新设置item宽高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.themeImage.getLayoutParams();
        // Same sizing as the wallpaper grid: on a 1080px screen at density 3, width = (1080 - 108)
        // / 3 = 324px and height = 576px.
        layoutParams.width = (int) ((AppUtils.getScreenWidth(context)- AppUtils.dpToPx(context,36))*1.0f/3);
        layoutParams.height = (int) (layoutParams.width*16.0f/9.0f);
        switch (position%3){
            case 0:
                layoutParams.leftMargin = AppUtils.dpToPx(context,10);
                layoutParams.rightMargin = AppUtils.dpToPx(context,4);
                break;
            case 1:
                layoutParams.leftMargin = AppUtils.dpToPx(context,6);
                layoutParams.rightMargin = AppUtils.dpToPx(context,2);
                break;
            case 2:
                layoutParams.leftMargin = AppUtils.dpToPx(context,4);
                layoutParams.rightMargin = AppUtils.dpToPx(context,10);
                break;
        }
        holder.themeImage.setLayoutParams(layoutParams);

        // The tag holds the last requested thumbnail name, so rebinding the same theme skips the
        // network load.
        if(!TextUtils.equals((CharSequence) holder.themeImage.getTag(R.id.themeUrl), entity.getThumbnail())) {
            ImageLoader.loadPlaceholder(context,baseUrl+"/thumbnail/"+ entity.getThumbnail(), holder.themeImage, themeManager.getThemeDrawableRes(position));
            holder.themeImage.setTag(R.id.themeUrl, entity.getThumbnail());
        }

        // A new listener per bind captures this bind's entity and position.
        holder.ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                if(listener != null){
                    listener.onThemeClick(entity, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is never null here, because the constructor creates it and setThemes only
        // assigns a new list.
        return themes.size();
    }


    /**
     * Null input is ignored, while an empty list clears the grid.
     */
    public void setThemes(List<ThemeEntity> themes){
        if(themes != null){
            if(this.themes == null){
                this.themes = new ArrayList<ThemeEntity>();
            }else{
                this.themes.clear();
            }
            this.themes.addAll(themes);
            notifyDataSetChanged();
        }
    }

    public void replaceThemes(List<ThemeEntity> themes){
        if(themes != null){
            // Behaves like setThemes, since the list always exists.
            this.themes.clear();
            this.themes.addAll(themes);
            notifyDataSetChanged();
        }
    }

    public boolean removeTheme(ThemeEntity entity) {
        // ThemeManager returns -1 when the entity is not in the list; then nothing changes and
        // false is returned.
        int position = themeManager.findThemeIndex(themes, entity);
        if(position == -1){
            return false;
        }else{
            themes.remove(position);
            // Only the one removed slot is announced, so the other rows animate into place instead
            // of the whole list being redrawn.
            notifyItemRemoved(position);
        }
        return true;
    }

    class ThemeListViewHolder extends RecyclerView.ViewHolder {
        ImageView themeImage;
        RippleView ripple;
        ThemeListViewHolder(View itemView) {
            super(itemView);
            themeImage = (ImageView) itemView.findViewById(R.id.iv);
            ripple = (RippleView) itemView.findViewById(R.id.rv);
        }
    }

}
