/*
 * Shows photo or video media grouped by folder as a two-column grid with one tile per folder, then
 * opens the chosen folder for locking. start puts the mode flag and vault into the intent, and
 * initData reads them and sets the title. initListeners then builds the adapter and a
 * MediaFolderPresenter with that mode, so the mode must already be read. showGroupedMedia turns a
 * folder-to-items map into tiles and keeps the map in the adapter for click lookups. A RESULT_OK
 * from the folder screen is passed on to this screen's caller and triggers a reload.
 */
package com.velnorex.locks.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnorex.locks.R;
import com.velnorex.locks.adapter.AlbumAdapter;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.base.dialog.BaseFragment;
import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;
import com.velnorex.locks.presenter.MediaFolderPresenter;
import com.velnorex.locks.mvp.view.MediaGroupView;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ToastUtils;
import com.velnorex.locks.util.VaultFileManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AlbumNoSecretActivity extends BaseLockActivity implements AlbumAdapter
        .OnMediaItemClickListener, MediaGroupView,RippleView.OnRippleCompleteListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Stays false only when getIntent() is null; otherwise initData sets it, and a missing extra
     * defaults to true (photo mode).
     */
    private boolean isPhoto=false;
    private AlbumAdapter albumAdapter;
    private MediaFolderPresenter albumPresenter;
    /**
     * Only read from the intent and forwarded to AlbumNoSecretSubActivity, which asks the user to
     * pick a vault when it is null.
     */
    private VaultEntity vault;
    @BindView(R.id.rv_back)
    RippleView mRvBack;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;

    /**
     * Injected in initViews and handed to AlbumAdapter in initListeners, so injection has to
     * happen before the adapter is built.
     */
    @Inject
    VaultFileManager vaultFileManager;

    /**
     * Launching through the fragment routes the result to the fragment's onActivityResult with the
     * given requestCode; the Activity overload below does the same for an activity.
     */
    public static void start(BaseFragment fragment, VaultEntity vault, boolean isPhoto, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AlbumNoSecretActivity.class);
        intent.putExtra("is_photo", isPhoto);
        intent.putExtra("vault_entity", vault);
        fragment.startActivityForResult(intent, requestCode);
    }
    public static void start(Activity activity, VaultEntity vault, boolean isPhoto, int requestCode) {
        Intent intent = new Intent(activity, AlbumNoSecretActivity.class);
        intent.putExtra("is_photo", isPhoto);
        intent.putExtra("vault_entity", vault);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected int getLayoutId() {
        // Logs an analytics display event as a side effect each time the layout id is requested.
        AnalyticsTracker.getInstance(this).logEvent("照片视频保险箱", "显示");
        return R.layout.activity_album_no_secret;
    }

    @Override
    public void initViews() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            isPhoto = getIntent().getBooleanExtra("is_photo", true);
            vault = getIntent().getParcelableExtra("vault_entity");
        }

        if (isPhoto)
            mTvTitle.setText(getString(R.string.photo_album));
        else {
            mTvTitle.setText(getString(R.string.video_album));
        }

        mRvBack.setOnRippleCompleteListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    protected void initListeners() {
        albumAdapter = new AlbumAdapter(activity, vaultFileManager, isPhoto);
        albumAdapter.setItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(activity,2);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(albumAdapter);

        // The presenter gets the same mode as the adapter and is attached to this activity, which
        // implements MediaGroupView's showGroupedMedia and onLoadFailed.
        albumPresenter = new MediaFolderPresenter(activity, isPhoto);
        albumPresenter.attachView(this);


        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.getInstance(AlbumNoSecretActivity.this).logEvent("照片视频保险箱", "返回");
                finish();
            }
        });
    }

    @Override
    public Context getContext2() {
        return this;
    }

    /**
     * Toggles the empty view, then, for a non-empty map, builds one summary item per folder with a
     * non-empty list, copying the key as parent name and the first item's path, name and parent
     * path. For example {Camera:[a,b], Empty:[]} yields one Camera tile showing a. An empty map
     * with index 1 clears the grid; any other index leaves it unchanged. albumMediaMap must not be
     * null, since size() is called on it.
     */
    @Override
    public void showGroupedMedia(Map<String, ArrayList<MediaItem>> albumMediaMap, int index) {

        if(EmptyUtils.isEmpty(albumMediaMap)){
            mRlNoData.setVisibility(View.VISIBLE);
        }else {
            mRlNoData.setVisibility(View.GONE);
        }
        if (albumAdapter != null && albumMediaMap.size() > 0) {
            List<MediaItem> mediaItems = new ArrayList<>();
            Iterator iter = albumMediaMap.entrySet().iterator();//遍历map
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (((List<MediaItem>) entry.getValue()).size() > 0) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.setRealParentName((String) entry.getKey());
                    mediaItem.setRealPath(((List<MediaItem>) entry.getValue()).get(0).getRealPath());
                    mediaItem.setName(((List<MediaItem>) entry.getValue()).get(0).getName());
                    mediaItem.setRealParentPath(((List<MediaItem>) entry.getValue()).get(0)
                            .getRealParentPath());
                    mediaItems.add(mediaItem);
                }
            }
            // The full map is stored so onItemClick can fetch a folder's complete list by the
            // tile's parent name.
            albumAdapter.setAlbumMediaMap(albumMediaMap);

            albumAdapter.loadItems(mediaItems, index);
        } else if (albumMediaMap.size() == 0 && index == 1) {
            // table 为空
            albumAdapter.setAlbumMediaMap(albumMediaMap);
            albumAdapter.loadItems(new ArrayList<MediaItem>(), index);// 加载空数据
        }

    }


    @Override
    public void onLoadFailed() {
        ToastUtils.showMessage(getString(R.string.load_fail));
    }

    /**
     * Looks up the clicked folder's full list by its parent name and opens
     * AlbumNoSecretSubActivity with it, which launches with request code 0. If the adapter holds
     * no map, a failure toast is shown instead.
     */
    @Override
    public void onItemClick(MediaItem mediaItem, int index) {

        AnalyticsTracker.getInstance(AlbumNoSecretActivity.this).logEvent("照片视频保险箱", "点击条目");
        if (!EmptyUtils.isEmpty(albumAdapter.getAlbumMediaMap())) {
            ArrayList<MediaItem> mediaItems = albumAdapter.getAlbumMediaMap().get
                    (mediaItem.getRealParentName());
            AlbumNoSecretSubActivity.start(AlbumNoSecretActivity.this, vault, mediaItems, isPhoto);
        } else {
            ToastUtils.showMessage(getString(R.string.option_fail));
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.rv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the one AlbumNoSecretSubActivity.start uses, and that screen sets RESULT_OK
        // only after moving items. The result is passed to this screen's caller, and loadMedia(1)
        // reloads; index 1 lets an empty result clear the grid.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);

            if (albumPresenter != null) {
                albumPresenter.loadMedia(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // albumPresenter is set in initListeners, so this assumes that method ran before
        // destruction.
        albumPresenter.detachView();
        super.onDestroy();
    }

}
