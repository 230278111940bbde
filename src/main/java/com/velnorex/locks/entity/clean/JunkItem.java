/*
 * Base for each junk category row in the cleaner: it inflates the shared clean-junk layout and
 * hands the common views to subclasses. The constructor stores context and storageCleaner, builds
 * rootView, then calls initView, so initView runs before any subclass field initializers.
 * Subclasses fill their file lists in loadData, set totalSize and the size label in refreshSize,
 * report the value through getSelectedSize and delete in cleanSelected, mostly through
 * deleteFiles.
 */
package com.velnorex.locks.entity.clean;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.expandview.ExpandableLayout;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.StorageCleaner;

import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class JunkItem {

    protected Context context;
    /**
     * Category-wide selection flag; the cache, residual and thumbnail items set it true in
     * initView and read it in cleanSelected and getSelectedSize.
     */
    protected boolean checked;
    protected TextView titleText;
    protected TextView contentText;
    protected TextView sizeText;
    protected ImageView icon;
    public ImageView detailIcon;
    public View rootView;
    public ExpandableLayout expandLayout;
    protected CheckBox checkBox;
    protected StorageCleaner storageCleaner;
    protected View divider;
    /**
     * Set by refreshSize in most subclasses and by getSelectedSize for APKs; it stays 0 until
     * then.
     */
    protected long totalSize;

    public JunkItem(Context context, StorageCleaner storageCleaner) {
        this.context = context;
        this.storageCleaner = storageCleaner;
        rootView = createView();
        initView();
    }

    protected View createView() {
        View view = View.inflate(context, R.layout.view_item_clean_junk, null);
        expandLayout = (ExpandableLayout) view.findViewById(R.id.exlyt);
        icon = (ImageView) view.findViewById(R.id.iv_clean_junk_icon);
        titleText = (TextView) view.findViewById(R.id.tv_clean_junk_title);
        contentText = (TextView) view.findViewById(R.id.tv_clean_junk_content);
        sizeText = (TextView) view.findViewById(R.id.tv_clean_junk_size);
        detailIcon = (ImageView) view.findViewById(R.id.iv_clean_junk_detail_icon);
        checkBox = (CheckBox) view.findViewById(R.id.cb_clean_junk);
        divider = view.findViewById(R.id.v_clean_junk_divider);
        return view;
    }

    /**
     * A null list is ignored. Each entry goes to FileUtils.deleteDirectory, and an IOException on
     * one entry is printed so the rest are still deleted.
     */
    protected void deleteFiles(List<File> files) {
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                try {
                    FileUtils.deleteDirectory(files.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected abstract void initView();

    public abstract void refreshSize();

    public abstract void loadData();

    public abstract long getSelectedSize();

    public abstract void cleanSelected();

}
