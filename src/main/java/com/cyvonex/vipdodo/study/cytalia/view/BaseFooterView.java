/*
 * Base class for the study center's footer views. Every constructor routes into initView, which
 * stores the context and creates a fresh Resposity. Only the tab constructor sets mTabInfo.
 * onResume, refreshViewData and onClickTabWhenSelected are empty hooks for subclasses to override.
 */
package com.cyvonex.vipdodo.study.cytalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvonex.vipdodo.study.cytalia.model.TabInfo;
import com.cyvonex.vipdodo.study.cytalia.net.Resposity;

public class BaseFooterView extends FrameLayout {
    public Context mContext;
    public Resposity repository;
    public TabInfo.Tab mTabInfo;

    /**
     * mTabInfo is assigned before initView runs, so a subclass's overridden initView can already
     * read it; the two XML constructors leave it null.
     */
    public BaseFooterView(@NonNull Context context,TabInfo.Tab mTabInfo) {
        super(context);
        this.mTabInfo = mTabInfo;
        initView(context);
    }

    public BaseFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseFooterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Overrides must call super, otherwise mContext and repository stay null.
     */
    @CallSuper
    public void initView(Context context) {
        this.mContext = context;
        repository = new Resposity();
    }

    public void onResume(){}
    public void refreshViewData(){};
    public void onClickTabWhenSelected(){};
}
