/*
 * Delays a fragment's first data load until it is really shown. onResume, setUserVisibleHint and
 * onHiddenChanged each call lazyLoad, which runs loadData only once every visibility condition
 * holds at the same time.
 */
package com.x.lib_common.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment that binds its layout with ButterKnife and loads its data once, when it is first shown
 * to the user: first visible in a pager, or first un-hidden.
 */
public abstract class BaseLazyFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * Never cleared, so loadData runs at most once per fragment instance, even when its view is
     * destroyed and created again.
     */
    private boolean isLoaded = false;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    public abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    private void lazyLoad() {
        // A pager may set the hint before the fragment is resumed; the isResumed check then defers
        // the load to onResume.
        if (!isLoaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
