/*
 * Shows themes in grid cells sized to a third of the screen width at a 9:16 ratio, each loading
 * its wallpaper image from the app data directory with a position-based placeholder from
 * ThemeManager. A label marks whether a theme is the current home screen theme, lock screen theme
 * or both, read from AppPreferences on every bind. Taps on a cell's ripple go to
 * OnThemeClickListener with the entity and position. The adapter is built by injection, and
 * setThemes fills its own list.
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
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.theme.ThemeEntity;
import com.velnorex.locks.cache.ThemeManager;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class ThemeAdapter extends RecyclerView.Adapter {

    ThemeManager themeManager;
    Context context;
    private List<ThemeEntity> themes;
    private OnThemeClickListener listener;

    public interface OnThemeClickListener {
        void onThemeClick(ThemeEntity entity, int position);
    }

    @Inject
    public ThemeAdapter(@Named("AppContext") Context context, ThemeManager themeManager) {
        this.context = context;
        this.themeManager = themeManager;
        // The field is still null here, so a fresh empty list is always made.
        if (themes == null) {
            themes = new ArrayList<>();
        }

    }

    public void setOnThemeClickListener(OnThemeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThemeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThemeViewHolder((ThemeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isEmpty(themes) ? 0 : themes.size();
    }

    public ThemeViewHolder createThemeViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme_layout, parent, false);
        return new ThemeViewHolder(view);
    }

    public void bindThemeViewHolder(ThemeViewHolder holder, int position) {
        final ThemeEntity entity = themes.get(position);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.themeImage.getLayoutParams();
        // The 36dp taken off covers the margins of three cells (10+4, 6+2, 4+10). Example: a
        // 1080px screen at density 3 makes 36dp = 108px, so width = (1080 - 108) / 3 = 324px and
        // height = 324 * 16 / 9 = 576px.
        layoutParams.width = (int) ((AppUtils.getScreenWidth(context)- AppUtils.dpToPx(context,36))*1.0f/3);
        layoutParams.height = (int)(layoutParams.width * 16.0f/9);
        // Position modulo 3 picks the column: left cells get the wide outer left margin and right
        // cells the wide outer right margin.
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

        // The tag holds the wallpaper name last requested for this holder; TextUtils.equals also
        // accepts nulls, so a new holder with no tag always loads.
        if(!TextUtils.equals((CharSequence) holder.themeImage.getTag(R.id.themeUrl), entity.getWallpaper())){
            // The file path is the app data directory, a slash and the wallpaper name; the
            // placeholder resource depends on the position, not the theme.
            ImageLoader.loadPlaceholder(context,  AppConstants.appDataDir+"/"+ entity.getWallpaper(), holder.themeImage, themeManager.getThemeDrawableRes(position));
            holder.themeImage.setTag(R.id.themeUrl, entity.getWallpaper());
        }

        // The lambda captures this bind's entity and position.
        holder.ripple.setOnRippleCompleteListener(rippleView->{
            if (listener != null) {
                listener.onThemeClick(entity, position);
            }
        });

        //主页和锁屏均为该主题
        if(AppPreferences.getHomeScreenTheme() == entity.getThemeId()
                && AppPreferences.getLockScreenTheme() == entity.getThemeId()){
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("Both");
        }else if(AppPreferences.getHomeScreenTheme() == entity.getThemeId()){
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("Wallpager");
        }else if(AppPreferences.getLockScreenTheme() == entity.getThemeId()){
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("Lock Screen");
        }else{
            holder.stateText.setVisibility(View.GONE);
        }
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView themeImage;
        RippleView ripple;
        TextView stateText;

        ThemeViewHolder(View itemView) {
            super(itemView);
            themeImage = (ImageView) itemView.findViewById(R.id.iv);
            ripple = (RippleView) itemView.findViewById(R.id.rv);
            stateText = (TextView) itemView.findViewById(R.id.tv_theme_state);
        }
    }

    /**
     * Null or empty input is ignored, so this method cannot clear the list; otherwise the entries
     * are copied in and the whole list is refreshed.
     */
    public void setThemes(List<ThemeEntity> themes) {
        if (!EmptyUtils.isEmpty(themes)) {
            if (this.themes == null) {
                this.themes = new ArrayList<ThemeEntity>();
            }
            this.themes.clear();
            this.themes.addAll(themes);
            notifyDataSetChanged();
        }
    }

}
