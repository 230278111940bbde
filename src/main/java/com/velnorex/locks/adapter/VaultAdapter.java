/*
 * Shows vault folders in a RecyclerView as square thumbnail cards with a name and an item count.
 * Each thumbnail comes from the newest file that VaultFileManager reports for the vault; without
 * one, a photo or video placeholder is used according to the vault type. Edit taps and completed
 * ripple taps on the image go through OnVaultActionListener with the entity and its position. The
 * edit button shows only while editable is set and only for entities whose id is not -1. addVaults
 * fills the list and removeVault shrinks it, and each sends the matching change notice.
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
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AndroidUtils;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ImageLoader;
import com.velnorex.locks.util.VaultFileManager;

import java.util.ArrayList;
import java.util.List;

public class VaultAdapter extends RecyclerView.Adapter<VaultAdapter.VaultViewHolder> implements View.OnClickListener,
        RippleView.OnRippleCompleteListener {

    private List<VaultEntity> vaults;
    private Context context;
    private OnVaultActionListener listener;
    private VaultFileManager vaultFileManager;

    /**
     * When true, onBindViewHolder shows the edit button on eligible rows; setEditable changes it
     * and rebinds every row.
     */
    private boolean editable;

    public VaultAdapter(Context context,VaultFileManager vaultFileManager) {
        // The field has no initializer, so this check always passes and every adapter starts with
        // an empty list.
        if (vaults == null)
            vaults = new ArrayList<>();
        this.context = context;
        this.vaultFileManager = vaultFileManager;
    }

    public void setListener(OnVaultActionListener listener) {
        this.listener = listener;
    }

    @Override
    public VaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vault, parent, false);
        VaultViewHolder viewHolder = new VaultViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VaultViewHolder holder, int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
        // The tiles are square, two per row: screen width minus 60dp of margins, halved. On a
        // 1080px-wide screen where dpToPx(60) gives 180px, that is (1080 - 180) / 2 = 450px.
        params.height = (AppUtils.getScreenWidth(context) - AndroidUtils.dpToPx(60)) / 2;
        params.width = params.height;
        holder.thumbnail.setLayoutParams(params);

        VaultEntity entity = vaults.get(position);

        String vaultImage = null;
        // A null result means the vault has no newest file, which selects the type's placeholder
        // below.
        vaultImage = vaultFileManager.getNewestFile(entity);
        // Type 0 gets the photo placeholder, and any other type gets the video one.
        final int placeholderId = entity.getType() == 0 ? R.drawable.ic_default_vault_photo : R.drawable.ic_default_vault_video;
        // Compares the source last stored in this recycled view's tag with the current one; a
        // missing tag or a different image path triggers a new load.
        boolean newerFileSet = holder.thumbnail.getTag(R.id.vault_url) == null ||
                (vaultImage == null && !holder.thumbnail.getTag(R.id.vault_url).equals("" + placeholderId))
                || !holder.thumbnail.getTag(R.id.vault_url).equals(vaultImage);
        if (newerFileSet) {
            if (vaultImage == null) {
                ImageLoader.loadResource(context, placeholderId, holder.thumbnail);
                // Records what was loaded so the next bind of this recycled holder can compare
                // against it.
                holder.thumbnail.setTag(R.id.vault_url, placeholderId);
            } else {
                ImageLoader.loadPlaceholder(context, vaultImage, holder.thumbnail, placeholderId);
                holder.thumbnail.setTag(R.id.vault_url, vaultImage);
            }
        }

        // An entity with id -1 never gets an edit button, whatever the value of editable.
        if (entity.getId() != -1) {
            holder.editButton.setVisibility(editable ? View.VISIBLE : View.GONE);
            // Position and entity are stored on the view's tags so the adapter's shared click
            // handlers know which row was hit.
            holder.editButton.setTag(R.id.pos, position);
            holder.editButton.setTag(R.id.entity, entity);
            holder.editButton.setOnClickListener(this);
        } else {
            holder.editButton.setVisibility(View.GONE);
        }

        holder.imageRipple.setTag(R.id.pos, position);
        holder.imageRipple.setTag(R.id.entity, entity);
        holder.imageRipple.setOnRippleCompleteListener(this);

        holder.nameView.setText(entity.getName());
        // Appending "" turns the int count into a String; passing the int alone would select the
        // setText overload that takes a resource id.
        holder.countView.setText(entity.getCount() + "");
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isEmpty(vaults) ? 0 : vaults.size();
    }

    @Override
    public void onClick(View v) {
        // Only the edit button is registered with this handler, so any other id falls through.
        switch (v.getId()) {
            case R.id.iv_edit:
                if (listener != null) {
                    listener.onEditClick((VaultEntity) v.getTag(R.id.entity), (int) v.getTag(R.id.pos));
                }
                break;
        }
    }

    public void addVaults(List<VaultEntity> vaults,int operantion) {
        if (this.vaults == null)
            this.vaults = new ArrayList<>();
        // Start index for the insert notification: the old size. With 5 items and 3 new ones it
        // covers positions 5 to 7.
        int position = this.vaults.size();

        // operation 1 replaces the whole list
        if(operantion==1){
            this.vaults.clear();
        }

        this.vaults.addAll(vaults);
        if(operantion==1){
            // A full replacement cannot be expressed as one inserted range, so every row is
            // rebound.
            notifyDataSetChanged();
        }else{
            // Any other operation value appends, and the notice spans the number of vaults just
            // added.
            notifyItemRangeInserted(position,vaults.size());
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            // Only the image ripple is wired to this callback, so only its id is handled.
            case R.id.rp_img:
                if (listener != null) {
                    listener.onImageClick((VaultEntity) rippleView.getTag(R.id.entity), (int) rippleView.getTag(R.id.pos));
                }
                break;
        }
    }

    /**
     * Looks up the row's child views once so that binding does not repeat findViewById.
     */
    class VaultViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView countView;
        TextView nameView;
        ImageView editButton;
        RippleView imageRipple;

        VaultViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.iv);
            countView = (TextView) view.findViewById(R.id.tv_count);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            editButton = (ImageView) view.findViewById(R.id.iv_edit);
            imageRipple = (RippleView) view.findViewById(R.id.rp_img);
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Rebinding every row is what shows or hides the edit buttons.
        notifyDataSetChanged();
    }

    public void removeVault(VaultEntity vaultEntity) {
        if (!EmptyUtils.isEmpty(vaults)) {
            // The index must be read before remove() so the removal notice points at the row that
            // disappears.
            int position = vaults.indexOf(vaultEntity);
            vaults.remove(vaultEntity);
            notifyItemRemoved(position);
        }

    }

    public interface OnVaultActionListener {
        void onEditClick(VaultEntity vault, int position);

        void onImageClick(VaultEntity vault, int position);
    }
}
