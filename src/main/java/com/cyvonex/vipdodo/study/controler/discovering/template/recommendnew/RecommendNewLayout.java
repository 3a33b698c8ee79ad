/*
 * The discovering feed's "new" recommendations card: its entries in a list (RecommendNewAdapter),
 * hidden without entries.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template.recommendnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvonex.vipdodo.study.controler.discovering.template.TypeWithTitleLayout;
import com.cyvonex.vipdodo.study.view.WholeRecyclerView;

import java.util.ArrayList;

public class RecommendNewLayout extends TypeWithTitleLayout<ArrayList<RecommendNewInfo.OtherRecommendInfo>> {
    private RecommendNewAdapter mAdapter;

    public RecommendNewLayout(@NonNull Context context) {
        super(context);
    }

    public RecommendNewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base constructor calls this before the subclass fields are initialised, so mAdapter must
     * keep having no initializer, or it would be reset to null after the base constructor returns.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, FrameLayout mContainer) {
        WholeRecyclerView list = new WholeRecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecommendNewAdapter(getContext());
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onBindContent(ArrayList<RecommendNewInfo.OtherRecommendInfo> data) {
        // The visibility is set on the whole card, so the title row is hidden when there are no
        // entries.
        setVisibility(data == null || data.isEmpty() ? GONE : VISIBLE);
        // This reads the title of mData, which setData stores before it calls onBindContent; a
        // title of "Picks" gives the prefix "Picks-".
        mAdapter.setElementPrefix(mData.title + "-");
        // A null list is replaced by an empty one, so the adapter drops the entries it held
        // before.
        mAdapter.replaceData(data == null ? new ArrayList<>() : data);
    }

    /**
     * The "more" button does nothing on this card.
     */
    @Override
    public void onDetailBtnClicked(View view) {
    }
}
