/*
 * Fragment base of the model-view-presenter screens: inflates getLayoutContentId(), creates the
 * presenter and attaches the fragment to it as its view, then runs initView and initData; the
 * presenter's onDestroy runs when the fragment is destroyed.
 */
package com.dami.cyvonex.engine.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mvp.BasePresenter;

public abstract class MVPBaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected P mPresenter;

    protected abstract int getLayoutContentId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract P createPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutContentId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPresenter != null) mPresenter.onDestroy();
        mPresenter = createPresenter();
        mPresenter.attach((V) this);
        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
    }

    protected Activity getActivitySafely() {
        return getActivity();
    }
}
