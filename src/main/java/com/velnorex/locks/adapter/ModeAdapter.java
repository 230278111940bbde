/*
 * Lays out lock-screen modes as grid cells sized to half the screen width at a 9:16 ratio, each
 * showing a bundled or loaded preview, a themed background and a badge. The badge text and fill
 * level depend on whether the mode is the selected one in AppPreferences and on the entry's type.
 * Each bind puts a fresh ripple listener on the row that passes the entry and position to
 * OnModeClickListener. The theme values for the background are read once in the constructor and
 * reused for every cell.
 */
package com.velnorex.locks.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.bean.mode.ModeEntry;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ModeAdapter extends RecyclerView.Adapter implements RippleView.OnRippleCompleteListener {

    private Context context;
    /**
     * Replaced by the constructor argument; if that argument is null, getItemCount gives 0 but
     * addModes throws.
     */
    private List<ModeEntry> modes = new ArrayList<>();
    private OnModeClickListener listener;

    private int previousLockScreenTheme = 0;
    private int lockScreenTheme = 0;
    /**
     * The caller's list is kept as it is, not copied, so addModes and outside edits change the
     * same list. previousLockScreenTheme and lockScreenTheme are read from preferences only here,
     * so later preference changes are not seen until a new adapter is built.
     */
    public ModeAdapter(Context context, List<ModeEntry> modes){
        this.context = context;
        this.modes = modes;
        previousLockScreenTheme = AppPreferences.getPreLockScreenTheme();
        lockScreenTheme = AppPreferences.getLockScreenTheme();
    }

    /**
     * No notify call is made here, so the RecyclerView only shows the added entries after the
     * caller notifies it.
     */
    public void addModes(List<ModeEntry> list) {
        for (ModeEntry e : list) {
            this.modes.add(e);
        }
    }

    public interface OnModeClickListener{
        void onModeClick(ModeEntry entity, int position);
    }

    public void setOnModeClickListener(OnModeClickListener listener){
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createModeViewHolder(parent, viewType);
    }

    @RequiresApi(api = 16)
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindModeViewHolder((ModeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return modes==null?0:modes.size();
    }

    /**
     * Every view type gets the same layout.
     */
    public ModeViewHolder createModeViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_lock_mode, parent, false);
        return new ModeViewHolder(view);
    }

    @RequiresApi(api = 16)
    @SuppressLint("StringFormatInvalid")
    public void bindModeViewHolder(ModeViewHolder holder, int position) {
        final ModeEntry entry = modes.get(position);

        //特殊处理
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.root.getLayoutParams();
        // The 48dp taken off covers the margins of two cells (16+8 and 8+16). Example: a 1080px
        // screen at density 3 makes 48dp = 144px, so width = (1080 - 144) / 2 = 468px and height =
        // 468 * 16 / 9 = 832px.
        layoutParams.width = (int) ((AppUtils.getScreenWidth(context)- AppUtils.dpToPx(context,48))*1.0f/2);
        layoutParams.height = (int)(layoutParams.width*16.0f/9);
        // Even positions get the wide left margin and odd positions the wide right margin, which
        // matches a two-column grid.
        switch (position%2){
            case 0:
                layoutParams.leftMargin = AppUtils.dpToPx(context,16);
                layoutParams.rightMargin = AppUtils.dpToPx(context,8);
                break;
            case 1:
                layoutParams.leftMargin = AppUtils.dpToPx(context,8);
                layoutParams.rightMargin = AppUtils.dpToPx(context,16);
                break;
        }
        holder.root.setLayoutParams(layoutParams);

        //是否为默认主题
        if("0_P".equals(entry.getModeId())){
            holder.modeImage.setImageResource(R.drawable.mode_default_p);
            holder.modeImage.setTag(R.id.mode, null);
        }else if("0_N".equals(entry.getModeId())){
            holder.modeImage.setImageResource(R.drawable.mode_default_n);
            holder.modeImage.setTag(R.id.mode, null);
        }else{
            //防止重复加载
            if(holder.modeImage.getTag(R.id.mode) == null || !entry.getModeImg().equals(holder.modeImage.getTag(R.id.mode))){
                ImageLoader.load(context, entry.getModeImg(), holder.modeImage);
                holder.modeImage.setTag(R.id.mode, entry.getModeImg());
            }
        }

        // Uses the theme values captured at construction time.
        ImageLoader.loadBackground(context, holder.modeBackground, lockScreenTheme, previousLockScreenTheme, 19, 4);
        // The badge is first reset to the "downloading 0" look with an empty fill, because holders
        // are reused and may still show an earlier row's state.
        holder.downloadText.setTextColor(context.getResources().getColor(R.color.color_6A6B6C));
        holder.downloadText.setText(context.getResources().getString(R.string.downloading, 0));
        holder.downloadText.getBackground().setLevel(0);

        //注册点击事件
        holder.ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                if(listener != null){
                    listener.onModeClick(entry, position);
                }
            }
        });

        // The selected mode gets a visible badge with full fill (level 10000), the apply text and
        // white text.
        if(entry.getModeId().equals(AppPreferences.getLockModeSelected())){
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.downloadText.getBackground().setLevel(10000);
            holder.downloadText.setText(context.getResources().getString(R.string.apply));
            holder.downloadText.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.downloadLayout.setVisibility(View.INVISIBLE);
        }

        // Types 0 and 1 keep what the selection check above set; type 2 shows the download badge
        // and type 3 shows progress, both even when the mode is selected. Example for type 3: a
        // progress of 45 sets the text to the downloading string with 45 and the level to 4500.
        if(0 == entry.getType() || 1 == entry.getType()){
        }else if( 2 == entry.getType()){
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.downloadText.setText(context.getResources().getString(R.string.download));
            holder.downloadText.getBackground().setLevel(0);
            holder.downloadText.setTextColor(context.getResources().getColor(R.color.default_text_color));
        }else if(3 == entry.getType()){
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.downloadText.setText(context.getResources().getString(R.string.downloading, entry.getProgress()));
            // The progress is a percentage; drawable levels run from 0 to 10000.
            holder.downloadText.getBackground().setLevel(entry.getProgress() * 100);
            holder.downloadText.setTextColor(context.getResources().getColor(R.color.default_text_color));
        }
    }


    class ModeViewHolder extends RecyclerView.ViewHolder {
        ImageView modeBackground;
        ImageView modeImage;
        RippleView ripple;
        TextView downloadText;
        FrameLayout downloadLayout;
        RelativeLayout root;
        ModeViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            modeBackground = (ImageView) itemView.findViewById(R.id.iv_mode_bg);
            modeImage = (ImageView) itemView.findViewById(R.id.iv_mode);
            ripple = (RippleView) itemView.findViewById(R.id.rv);
            downloadText = (TextView) itemView.findViewById(R.id.tv_download);
            downloadLayout = (FrameLayout) itemView.findViewById(R.id.fl_download);
        }
    }


    @Override
    public void onComplete(RippleView view) {

    }

}
