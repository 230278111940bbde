/*
 * Junk-clean row for APK files: it lists the APKs that storageCleaner reports in an expandable
 * ListView, with one checkbox per file, and deletes the checked ones. Selection lives in the
 * static selectedMap, keyed by list position and shared by every instance. selectedApkSize holds
 * the running byte total shown in the two labels. The first getCount with a non-empty list calls
 * selectAll, so every file starts checked; each row tap then adds or subtracts that file's size
 * and calls refreshSize. cleanSelected and getSelectedSize read this state, so they reflect
 * whatever the user left checked.
 */
package com.velnorex.locks.entity.clean;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.expandview.ExpandableLayout;
import com.velnorex.locks.util.FileUtils;
import com.velnorex.locks.util.StorageCleaner;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ApkJunkItem extends JunkItem {


    /**
     * Assigned in initView, which the super constructor calls; it has no initializer, so the value
     * set there survives this class's field initialization.
     */
    private ListView detailList;
    /**
     * Field initializers run after JunkItem's constructor returns, so storageCleaner is already set
     * here, and initView has already run.
     */
    private List<ApkInfo> apks = storageCleaner.getApkInfos();
    /**
     * Created once in initView and read through getView; later reloads replace apks and call
     * notifyDataSetChanged instead of building a new adapter.
     */
    private ApkAdapter adapter;
    /**
     * Static, so one map serves every ApkJunkItem; the key is the row position in apks and the
     * value says whether that file is checked. A position with no key is neither checked in the
     * map nor tappable.
     */
    private static HashMap<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();


    public ApkJunkItem(Context context, StorageCleaner storageCleaner) {
        super(context, storageCleaner);

    }

    /**
     * Unlike detailList, this field and selectedApkSize have initializers, so they are set after
     * initView; getCount clears firstLoad once, so selectAll runs only on the first non-empty
     * count.
     */
    boolean firstLoad = true;
    /**
     * Sum in bytes of the checked files' sizes; e.g. a 5 MB total minus a tapped 2 MB row leaves 3
     * MB.
     */
    private long selectedApkSize = 0l;

    /**
     * Marks every position true and updates both labels per item; e.g. sizes 2 MB and 3 MB leave
     * the labels at 5 MB. Adds onto the current selectedApkSize without resetting it.
     */
    private void selectAll() {
        // Clearing first drops keys for positions past the current list size; every current
        // position is then put as true.
        selectedMap.clear();
        for (int i = 0; i < apks.size(); i++) {
            // Both labels are rewritten on each pass, so after the loop they show the sum that
            // includes the last file.
            selectedApkSize += apks.get(i).size;
            String size = Formatter.formatFileSize(context, selectedApkSize);
            String contentStr = String.format(context.getResources().getString(R.string.junk_selected), Formatter.formatFileSize(context, selectedApkSize));

            contentText.setText(contentStr);
            sizeText.setText(size);
            getSelectedMap().put(i, true);
        }
    }

    /**
     * Returns the live shared map rather than a copy, so a caller's changes alter what rows show
     * and what cleanSelected deletes.
     */
    public static HashMap<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }

    /**
     * Replaces the map for every instance at once; rows and cleanSelected then read the new map.
     */
    public static void setSelectedMap(HashMap<Integer, Boolean> map) {
        selectedMap = map;
    }

    /**
     * Runs from JunkItem's constructor, while apks is still null, so the adapter reports zero rows
     * until loadData or refreshSize fills the list.
     */
    @Override
    protected void initView() {
        divider.setVisibility(View.GONE);
        contentText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.junk_apk);
        String contentStr = String.format(context.getResources().getString(R.string.junk_selected), "0B");
        contentText.setText(contentStr);
        sizeText.setText("0B");

        // The category checkbox stays hidden because selection is made per file in the detail
        // list; loadData reveals it only when the size label reads 0.00B.
        checkBox.setVisibility(View.INVISIBLE);
        icon.setImageResource(R.drawable.jun_apk);
        detailIcon.setVisibility(View.VISIBLE);
        detailList = (ListView) rootView.findViewById(R.id.lv_junk_details);
        adapter = new ApkAdapter(this);
        detailList.setAdapter(adapter);
        // The header listener only swaps the detail arrow between its open and close drawables; a
        // plain header click does nothing here.
        expandLayout.setOnHeaderClickedListener(new ExpandableLayout.OnHeaderClickedListener() {
            @Override
            public void headerClicked() {

            }

            @Override
            public void openContent() {
                detailIcon.setImageResource(R.drawable.junk_details_close);
            }

            @Override
            public void closeContent() {
                detailIcon.setImageResource(R.drawable.junk_details_open);
            }
        });
    }


    /**
     * With a non-empty list it zeroes totalSize, which getSelectedSize later sets from
     * selectedApkSize. With a null or empty list it fetches the APKs again and redraws the rows,
     * printing any exception instead of throwing it.
     */
    @Override
    public void refreshSize() {
        if (apks != null && apks.size() > 0) {
            totalSize = 0l;
            for (int i = 0; i < apks.size(); i++) {
                if (apks.get(i).selected) {
                }
            }

        } else {
            try {
                apks = storageCleaner.getApkInfos();
                if (adapter != null) {

                    detailList.setEnabled(false);
                    adapter.notifyDataSetChanged();
                    detailList.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Replaces apks with a fresh list and redraws. selectedMap is not reset here, so existing
     * entries stay attached to the same positions in the new list.
     */
    @Override
    public void loadData() {
        apks = storageCleaner.getApkInfos();

        if (adapter != null) {
            detailList.setEnabled(false);
            adapter.notifyDataSetChanged();
            detailList.setEnabled(true);
        }
        // Exact text match on the size label: when it reads 0.00B, the category checkbox appears
        // unchecked and the detail arrow is hidden.
        if ("0.00B".equals(sizeText.getText().toString())) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
            detailIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Walks positions 0 to selectedMap.size() - 1 and deletes the file at apks.get(i).path for
     * each true entry; e.g. {0=true, 1=false, 2=true} deletes the first and third files. A failure
     * on one file is printed and the loop moves on.
     */
    @Override
    public void cleanSelected() {
        if (apks != null && apks.size() != 0) {
            for (int i = 0; i < selectedMap.size(); i++) {
                if (selectedMap.get(i)) {
                    try {
                        File file = new File(apks.get(i).path);
                        FileUtils.forceDelete(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Reports selectedApkSize and mirrors it into totalSize.
     */
    @Override
    public long getSelectedSize() {
        totalSize = 0l;
        totalSize = selectedApkSize;
        return totalSize;
    }

    /**
     * Adapter over the outer apks list; it keeps the owning JunkItem only to call refreshSize
     * after a tap.
     */
    private class ApkAdapter extends BaseAdapter {
        private JunkItem junkItem;

        public ApkAdapter(JunkItem item) {
            this.junkItem = item;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows. The first non-empty count triggers selectAll; e.g.
            // three APKs return 3 and mark positions 0, 1 and 2 true.
            int size = 0;
            if (apks != null) {
                if (firstLoad == true) {
                    if (apks.size() != 0) {
                        firstLoad = false;
                        selectAll();
                    }
                }
                size = apks.size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are addressed by position throughout: getItem returns the position and getItemId is
         * always 0.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v = convertView;
            // A row is inflated and its four views are cached in a ViewHolder tag only when no
            // recycled view is passed in.
            if (v == null) {
                v = View.inflate(parent.getContext(), R.layout.view_item_junk_details, null);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) v.findViewById(R.id.cb_junk_details);
                holder.sizeText = (TextView) v.findViewById(R.id.tv_junk_details_size);
                holder.nameText = (TextView) v.findViewById(R.id.tv_junk_details_name);
                holder.iconView = (ImageView) v.findViewById(R.id.iv_junk_details_icon);

                v.setTag(holder);

            } else {
                holder = (ViewHolder) v.getTag();
            }
            //文件名和 图标
            if (apks.get(position).damaged) {
                // Damaged APKs show a fixed label and icon in place of the stored appName and
                // icon.
                holder.nameText.setText(parent.getContext().getResources().getString(R.string.damaged_apk));
                holder.iconView.setImageResource(R.drawable.junk_damaged_apk);
            } else {
                holder.nameText.setText(apks.get(position).appName);
                holder.iconView.setImageDrawable(apks.get(position).icon);
            }

            // The box shows selectedMap, falling back to ApkInfo.selected when the row has no
            // entry; a tap below changes selectedMap and selectedApkSize.
            Boolean marked = selectedMap.get(position);
            holder.checkBox.setChecked(marked != null ? marked : apks.get(position).selected);

            holder.sizeText.setText(FileUtils.formatSize(apks.get(position).size) + "");

            // A new listener is attached on every bind, so the captured position matches the row a
            // recycled view is currently showing.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a position without a map entry, or while the map is empty, change
                    // nothing, so toggling only works after selectAll has filled the map.
                    if (selectedMap == null || selectedMap.size() <= 0 || selectedMap.get(position) == null) {
                        return;
                    }
                    // A checked row subtracts its size and becomes false, and an unchecked one
                    // adds it back; e.g. with 5 MB selected, tapping a checked 2 MB row leaves 3
                    // MB in both labels.
                    if (selectedMap.get(position)) {
                        selectedApkSize = selectedApkSize - apks.get(position).size;

                        String size = Formatter.formatFileSize(context, selectedApkSize);
                        String contentStr = String.format(context.getResources().getString(R.string.junk_selected), Formatter.formatFileSize(context, selectedApkSize));
                        contentText.setText(contentStr);
                        sizeText.setText(size);
                        selectedMap.put(position, false);
                        setSelectedMap(selectedMap);
                    } else {
                        selectedApkSize = selectedApkSize + apks.get(position).size;
                        String size = Formatter.formatFileSize(context, selectedApkSize);
                        String contentStr = String.format(context.getResources().getString(R.string.junk_selected), Formatter.formatFileSize(context, selectedApkSize));
                        contentText.setText(contentStr);
                        sizeText.setText(size);
                        selectedMap.put(position, true);
                        setSelectedMap(selectedMap);
                    }
                    // With a non-empty list this only zeroes totalSize; getSelectedSize then takes
                    // the value from selectedApkSize.
                    junkItem.refreshSize();
                }
            });

            return v;
        }

        class ViewHolder {
            TextView nameText;
            TextView sizeText;
            ImageView iconView;
            CheckBox checkBox;


        }

    }

}
