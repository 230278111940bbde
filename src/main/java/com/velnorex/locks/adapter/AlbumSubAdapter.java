/*
 * Shows one album's files as a three-column grid of square thumbnails and tracks which ones are
 * selected. Each item's select flag and the selectedItems list are kept in step by toggleSelect,
 * toggleSelectAll, clearSelection, removeItems and the list-reset paths. On each bind the flag
 * drives the check icon. A tap on a tile goes to the listener with the item and position stored on
 * the view at bind time.
 */
package com.velnorex.locks.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnorex.locks.R;
import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.db.VaultDao;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ImageLoader;
import com.velnorex.locks.util.ToastUtils;
import com.velnorex.locks.util.VaultFileManager;

import java.util.ArrayList;
import java.util.List;

public class AlbumSubAdapter extends RecyclerView.Adapter<AlbumSubAdapter.AlbumSubViewHolder>
        implements View.OnClickListener {

    private Context context;
    private List<MediaItem> mediaItems;
    private AlbumSubClickListener clickListener;
    /**
     * Holds the items whose select flag is true; membership is tested with indexOf before adding,
     * so an item is not added twice.
     */
    private ArrayList<MediaItem> selectedItems;
    VaultDao mediaDao;
    VaultFileManager vaultFileManager;

    public AlbumSubAdapter(Context context, VaultDao mediaDao, VaultFileManager vaultFileManager) {
        if (mediaItems == null) mediaItems = new ArrayList<>();
        if (selectedItems == null) selectedItems = new ArrayList<>();
        this.context = context;
        this.mediaDao = mediaDao;
        this.vaultFileManager = vaultFileManager;
    }

    @Override
    public AlbumSubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumSubViewHolder(LayoutInflater
                .from(context).inflate(R.layout.item_album_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumSubViewHolder holder, int position) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.rootLayout.getLayoutParams();
        // Three tiles share the screen width less 40 dp, which matches one row's margins (10+5,
        // 5+5, 5+10 dp). For example, 1080 px less 120 px gives 320 px per tile, and the height is
        // set equal to make a square.
        params.width = (int) ((AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 40)) * 1f / 3);
        params.height = params.width;
        switch (position % 3) {
            case 0:
                params.leftMargin = AppUtils.dpToPx(context, 10);
                params.rightMargin = AppUtils.dpToPx(context, 5);
                break;
            case 1:
                params.leftMargin = AppUtils.dpToPx(context, 5);
                params.rightMargin = AppUtils.dpToPx(context, 5);
                break;
            case 2:
                params.leftMargin = AppUtils.dpToPx(context, 5);
                params.rightMargin = AppUtils.dpToPx(context, 10);
                break;
        }
        holder.rootLayout.setLayoutParams(params);

        MediaItem entity = mediaItems.get(position);

        // The thumbnail is the item's own path; the tag check below skips a reload when the view
        // already shows that path.
        String img = entity.getPath();
        // 根据img生成url
        if (holder.imageView.getTag(R.id.vault_url) == null
                || (img == null && !holder.imageView.getTag(R.id.vault_url).equals(R.drawable.default_img + "")) || !holder.imageView.getTag(R.id.vault_url).equals(img)) {
            if (img == null)
                ImageLoader.loadResource(context, R.drawable.default_img, holder.imageView);
            else
                ImageLoader.loadPlaceholder(context, img, holder.imageView, R.drawable.default_img);
            holder.imageView.setTag(R.id.vault_url, img == null ? R.drawable.default_img : img);
        }
        holder.rippleView.setTag(R.id.pos, position);
        holder.rippleView.setTag(R.id.entity, entity);
        holder.rippleView.setOnClickListener(this);

        // The icon follows the item's flag, so any selection change only shows after a notify
        // call.
        if (entity.isSelect()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isEmpty(mediaItems) ? 0 : mediaItems.size();
    }

    public void setClickListener(AlbumSubClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Flips the flag first, then adds the item to the list if it became selected or removes it if
     * it was cleared, so list and flags stay consistent.
     */
    public void toggleSelect(MediaItem entity, int position) {
        entity.setSelect(!entity.isSelect());
        notifyItemChanged(position);
        if (entity.isSelect()) {
            if (selectedItems.indexOf(entity) < 0) selectedItems.add(entity);
        } else {
            if (selectedItems.indexOf(entity) >= 0) selectedItems.remove(entity);
        }
    }

    /**
     * Returns the live list, not a copy; once dropSelection replaces the field, a caller holding
     * an earlier result keeps the old list.
     */
    public ArrayList<MediaItem> getSelectedItems() {
        return selectedItems;
    }

    public void toggleSelectAll() {
        // Sizes alone decide. When the selected list is as long as the shown list, everything
        // counts as selected and is cleared. Otherwise only unselected items are added: with 5
        // items and 2 selected, the other 3 join.
        if (selectedItems.size() == mediaItems.size()) {
            for (MediaItem item : mediaItems) {
                item.setSelect(false);
                selectedItems.remove(item);
            }
            ToastUtils.showMessage(context.getString(R.string.unselect_all_file));
        } else {
            for (MediaItem item : mediaItems) {
                if (selectedItems.indexOf(item) < 0) {
                    item.setSelect(true);
                    selectedItems.add(item);
                }
            }
            ToastUtils.showMessage(context.getString(R.string.select_all_file));
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Does nothing, not even a toast, when nothing is selected.
        if (!EmptyUtils.isEmpty(selectedItems)) {
            for (MediaItem entity : selectedItems)
                entity.setSelect(false);
            selectedItems.clear();
            ToastUtils.showMessage(context.getString(R.string.unselect_all_file));
            notifyDataSetChanged();
        }
    }

    public boolean hasSelection() {
        return !EmptyUtils.isEmpty(selectedItems);
    }

    /**
     * Drops the items from both the shown list and the selection; the result says whether the
     * shown list changed.
     */
    public boolean removeItems(ArrayList<MediaItem> items) {
        boolean isChange = mediaItems.removeAll(items);
        selectedItems.removeAll(items);
        notifyDataSetChanged();
        return isChange;
    }

    public void loadItems(List<MediaItem> newEntities, int refreshType) {
        // A null or empty batch is ignored entirely, so even a refresh with no items leaves the
        // current list and selection in place.
        if (!EmptyUtils.isEmpty(newEntities)) {
            // refreshType 1 replaces the list and resets selection; other values append.
            if (refreshType == 1) {
                mediaItems.clear();
                dropSelection();
            }
            mediaItems.addAll(newEntities);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        mediaItems.clear();
        dropSelection();
        notifyDataSetChanged();
    }

    private void dropSelection() {
        for (MediaItem entity : selectedItems)
            entity.setSelect(false);
        // A new list, as a running delete or unlock may still iterate the old one.
        selectedItems = new ArrayList<>();
    }

    public List<MediaItem> getItems() {
        return mediaItems;
    }

    @Override
    public void onClick(View v) {
        // Clicks with no listener set are ignored.
        if (clickListener != null)
            clickListener.onItemClick((MediaItem) v.getTag(R.id.entity), (int) v.getTag(R.id.pos));
    }

    class AlbumSubViewHolder extends RecyclerView.ViewHolder {

        FrameLayout rootLayout;
        ImageView imageView;
        CardView cardView;
        ImageView selectIcon;
        RippleView rippleView;

        AlbumSubViewHolder(View itemView) {
            super(itemView);
            rootLayout = (FrameLayout) itemView.findViewById(R.id.fl_root);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            cardView = (CardView) itemView.findViewById(R.id.cv);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            rippleView = (RippleView) itemView.findViewById(R.id.rp_img);
        }
    }

    public interface AlbumSubClickListener {
        void onItemClick(MediaItem item, int position);
    }
}
