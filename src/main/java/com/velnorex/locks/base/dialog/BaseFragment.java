/*
 * Base fragment that sets itself up lazily. Every view creation binds views, runs the injection
 * hooks and initData, but initViews and event subscription wait until the fragment is visible to
 * the user or its arguments set advance_show. setUserVisibleHint runs the deferred setup once a
 * view exists, and dataLoaded limits it to once per view. onDestroyView resets the flags so a new
 * view repeats it, and events from the shared EventBus arrive in onEvent.
 */
package com.velnorex.locks.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.di.FragmentComponent;
import com.velnorex.locks.di.FragmentComponentImpl;
import com.velnorex.locks.di.modules.ControllerModule;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {

    @Inject
    EventBus eventBus;
    protected View rootView;
    protected Context context;
    // 延迟加载
    private boolean dataLoaded = false;
    private boolean userVisible = false;
    private boolean viewCreated = false;

    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initViews(View root, @Nullable Bundle savedInstanceState);

    public void initData() {
    }

    /**
     * Injection hooks, called in this order once the views are bound and before initData.
     */
    public void injectDependencies() {
    }

    public void initPresenter() {
    }

    public void attachPresenter() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private CompositeDisposable disposables;

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    /**
     * Receives every RxMessage posted on the bus while subscribed, on the main thread.
     */
    protected void onEvent(RxMessage rxMessage) {

    }

    /**
     * eventBus must be injected by now, or this throws NullPointerException.
     */
    protected void subscribeEvents() {
        addDisposable(eventBus.subscribe(RxMessage.class, this::onEvent));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // advance_show true runs initViews in onViewCreated even when the fragment is not
            // visible.
            advanceShow = getArguments().getBoolean("advance_show", false);
        }
        // A layout id of 0 uses Fragment's default, which returns null, so onViewCreated and its
        // setup do not run.
        return getLayoutId() != 0 ? inflater.inflate(getLayoutId(), container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    private Bundle savedState;

    private boolean viewDestroyed;

    private boolean advanceShow;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDestroyed = false;
        rootView = view;
        savedState = savedInstanceState;
        unbinder = ButterKnife.bind(this, rootView);
        injectDependencies();
        initPresenter();
        attachPresenter();
        initData();
        // Example: an off-screen pager page gets its view while the hint is false, so only
        // initData runs here; setUserVisibleHint(true) later does the rest.
        if ((getUserVisibleHint() && !dataLoaded) || advanceShow) {
            dataLoaded = true;
            initViews(rootView, savedState);
            subscribeEvents();
        }
        viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // viewCreated keeps initViews from running before onViewCreated has set rootView; if the
        // hint comes first, onViewCreated does the loading.
        if (isVisibleToUser && !dataLoaded && viewCreated) {
            dataLoaded = true;
            initViews(rootView, savedState);
            subscribeEvents();
        }
        onUserVisibilityChanged(isVisibleToUser);
    }

    public void onUserVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // dataLoaded and viewCreated are reset here, so setup reruns once the view is recreated
            // and visible.
            viewDestroyed = true;
            viewCreated = false;
            dataLoaded = false;
            rootView = null;
            savedState = null;
            clearDisposables();
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new component on each call around the module from createControllerModule.
     */
    protected FragmentComponent getComponent() {
        return FragmentComponentImpl.builder()
                .appComponent(LocksApplication.getAppComponent())
                .controllerModule(createControllerModule())
                .build();
    }

    /**
     * Subclasses override this to supply their own ControllerModule to getComponent.
     */
    protected ControllerModule createControllerModule() {
        return new ControllerModule(this);
    }
}
