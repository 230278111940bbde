/*
 * Backs a list of vault folders; each row shows a rounded cover image, the folder name and its
 * item count. Rows reuse recycled views and keep their holder in the view's tag. The cover is the
 * folder's newest file when one is found, otherwise the default vault photo.
 */
package com.velnorex.locks.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.util.RoundedBitmapTransformation;
import com.velnorex.locks.util.VaultFileManager;

import java.io.File;
import java.util.List;

public class FolderListSelectAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<VaultEntity> entities;

    public FolderListSelectAdapter(Context context, List<VaultEntity> entities) {
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an entity when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and stores its holder in the tag; a recycled row reads the
        // holder back from there.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_holder_select_folderlist, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VaultEntity entity = entities.get(position);
        holder.mName.setText(entity.getName());
        holder.mCount.setText("" + entity.getCount());

        String outerFile = null;
        // Only folders with a path are searched for a newest file; the rest fall through to the
        // default image.
        if (entity.getPath() != null) {
            outerFile = VaultFileManager.getNewestFile(entity);
        }


        // Both branches crop to the center and round the corners with radius 5, so default and
        // real covers match; the error image covers files that fail to load.
        if (outerFile != null)
            Glide.with(context)
                    .load(Uri.fromFile(new File(outerFile)))
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedBitmapTransformation(context, 5)})
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_vault_photo)
                    .error(R.drawable.ic_default_vault_photo)
                    .into(holder.mCoverImg);
        else {
            Glide.with(context)
                    .load(R.drawable.ic_default_vault_photo)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedBitmapTransformation(context, 5)})
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_vault_photo)
                    .into(holder.mCoverImg);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cover_img)
        ImageView mCoverImg;
        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_count)
        TextView mCount;

        ViewHolder(View view) {
            // Fills the three annotated fields from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
