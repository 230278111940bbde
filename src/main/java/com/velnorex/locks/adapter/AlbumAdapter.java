/*
 * Shows albums as a two-column grid of square cover tiles, each with the album's newest matching
 * file as cover, its folder name and a count of matching files. The image or video choice made in
 * the constructor fixes the extension list used for both the cover lookup and the count. Callers
 * fill the list through loadItems. Taps arrive through the ripple view's completion callback,
 * which forwards the item and position stored on the view at bind time.
 */
package com.velnorex.locks.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AndroidUtils;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ImageLoader;
import com.velnorex.locks.util.VaultFileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> implements RippleView.OnRippleCompleteListener {

    private Context context;
    private List<MediaItem> mediaItems;
    private OnMediaItemClickListener itemClickListener;
    VaultFileManager vaultFileManager;
    private boolean isImage;
    /**
     * Either .png and .jpg or .mp4 and .mp3, chosen once in the constructor; the same array drives
     * findNewestFile and countFilesWithExtensions, so covers and counts use the same set of files.
     */
    private String[] extensions;
    /**
     * Only stored and returned by its setter and getter; no other method of this adapter reads it.
     */
    private Map<String, ArrayList<MediaItem>> albumMediaMap;

    public AlbumAdapter(Context context, VaultFileManager vaultFileManager, boolean isImage) {
        // The list starts empty so getItemCount and loadItems work before any data arrives.
        if (mediaItems == null) mediaItems = new ArrayList<>();
        this.context = context;
        this.vaultFileManager = vaultFileManager;
        this.isImage = isImage;
        if (this.isImage)
            extensions = new String[]{".png", ".jpg"};
        else extensions = new String[]{".mp4", ".mp3"};
    }

    public void setItemClickListener(OnMediaItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public AlbumAdapter.AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        AlbumViewHolder albumViewHolder = new AlbumViewHolder(rootView);

        return albumViewHolder;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) holder.coverImg.getLayoutParams();
        // Two tiles share the screen width less 30 dp; on a 1080 px screen where 30 dp is 90 px,
        // each side gets 495 px, and width equals height to keep the cover square.
        params.width = params.height = (AppUtils.getScreenWidth(context) - AndroidUtils.dpToPx(30)) / 2;
        holder.coverImg.setLayoutParams(params);
        // Even positions fall in the left column and odd ones in the right, so each tile's outer
        // edge gets the wider 15 dp margin.
        switch (position % 2) {
            case 0://左边
                params.leftMargin = AppUtils.dpToPx(context, 15);
                params.rightMargin = AppUtils.dpToPx(context, 7);
                break;
            case 1://右边
                params.leftMargin = AppUtils.dpToPx(context, 8);
                params.rightMargin = AppUtils.dpToPx(context, 15);
                break;
        }


        MediaItem entity = mediaItems.get(position);

        // 根据相册的文件名，生成封面图
        String folderPath = entity.getRealParentPath();
        // The newest file and the count below are looked up from the folder again on every bind.
        String img = vaultFileManager.findNewestFile(folderPath, extensions);

        // 根据img生成url
        if (holder.coverImg.getTag(R.id.vault_url) == null
                || (img == null && !holder.coverImg.getTag(R.id.vault_url).equals(R.drawable.default_img + "")) || !holder.coverImg.getTag(R.id.vault_url).equals(img)) {
            if (img == null)
                ImageLoader.loadResource(context, R.drawable.default_img, holder.coverImg);
            else
                ImageLoader.loadPlaceholder(context, img, holder.coverImg, R.drawable.default_img);
            // The tag records what the view now shows: the file path, or the default drawable id
            // when the folder has no match. A later bind reloads the cover unless that tag already
            // equals the newest path.
            holder.coverImg.setTag(R.id.vault_url, img == null ? R.drawable.default_img : img);
        }

        // Position and item are stored on the ripple view so onComplete can report them; the
        // position is the one from this bind.
        holder.rippleView.setTag(R.id.pos, position);
        holder.rippleView.setTag(R.id.entity, entity);
        holder.rippleView.setOnRippleCompleteListener(this);

        holder.nameText.setText(entity.getRealParentName());
        int count = vaultFileManager.countFilesWithExtensions(folderPath, extensions);
        holder.countText.setText(String.valueOf(count));
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isEmpty(mediaItems) ? 0 : mediaItems.size();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (itemClickListener != null)
            itemClickListener.onItemClick((MediaItem) rippleView.getTag(R.id.entity), (int) rippleView.getTag(R.id.pos));
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImg;
        TextView nameText;
        TextView countText;
        RippleView rippleView;

        AlbumViewHolder(View itemView) {
            super(itemView);
            coverImg = (ImageView) itemView.findViewById(R.id.iv);
            countText = (TextView) itemView.findViewById(R.id.tv_count);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            rippleView = (RippleView) itemView.findViewById(R.id.rp_img);
        }
    }

    public void setAlbumMediaMap(Map<String, ArrayList<MediaItem>> albumMediaMap) {
        this.albumMediaMap = albumMediaMap;
    }

    public Map<String, ArrayList<MediaItem>> getAlbumMediaMap() {
        return albumMediaMap;
    }

    /**
     * refreshType 1 replaces the whole list and redraws everything. Any other value appends and
     * notifies only the new range, which starts at the old size: with 4 items and 3 new ones,
     * positions 4 to 6.
     */
    public void loadItems(List<MediaItem> newEntities, int refreshType) {
        if (mediaItems == null) mediaItems = new ArrayList<>();
        int initPosition = mediaItems.size();
        if (refreshType == 1) {
            mediaItems.clear();
        }
        mediaItems.addAll(newEntities);

        if (refreshType == 1) {
            notifyDataSetChanged();
        } else notifyItemRangeInserted(initPosition, newEntities.size());
    }

    public interface OnMediaItemClickListener {
        void onItemClick(MediaItem mediaItem, int position);
    }
}
