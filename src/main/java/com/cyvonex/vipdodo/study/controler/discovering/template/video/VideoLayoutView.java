/*
 * Shows a titled section holding a horizontal, never-overscrolling RecyclerView of video cards
 * backed by a VideoAdapter. An item decoration gives the first card 16 dp on its left, every later
 * card 12 dp, and the last card 16 dp on its right. onBindContent hides the section for null or
 * empty data. Otherwise it passes the section title and then the list to the adapter. The order
 * matters because setVideos triggers the rebind that reads the title.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template.video;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.vipdodo.study.controler.discovering.template.TypeWithTitleLayout;
import com.cyvonex.vipdodo.study.view.WholeRecyclerView;

import java.util.ArrayList;

import study.StudyRouter;

import util.DensityUtils2;

public class VideoLayoutView extends TypeWithTitleLayout<ArrayList<VideoInfo>> {
    private RecyclerView wholeRecyclerView;
    private VideoAdapter mAdapter;

    public VideoLayoutView(@NonNull Context context) {
        super(context);
    }

    public VideoLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, FrameLayout mContainer) {
        wholeRecyclerView = new WholeRecyclerView(getContext());
        wholeRecyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        wholeRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Adds 40 dp below the cards inside the list's own bounds.
        wholeRecyclerView.setPadding(0,0,0,DensityUtils2.dp2px(getContext(),40));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wholeRecyclerView.setLayoutManager(linearLayoutManager);
        wholeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // With three cards the left offsets are 16, 12 and 12 dp and the right offsets are
                // 0, 0 and 16 dp.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition==0){
                    outRect.left = DensityUtils2.dp2px(view.getContext(), 16);
                }else {
                    outRect.left = DensityUtils2.dp2px(view.getContext(), 12);
                }
                // mAdapter is assigned after the decoration is created, but offsets are only
                // queried during layout, by which time it is set.
                if (childAdapterPosition==mAdapter.getItemCount()-1){
                    outRect.right = DensityUtils2.dp2px(view.getContext(), 16);
                }else {
                    outRect.right = DensityUtils2.dp2px(view.getContext(), 0);
                }
            }
        });
        mAdapter = new VideoAdapter(getContext());
        wholeRecyclerView.setAdapter(mAdapter);
        return wholeRecyclerView;
    }

    @Override
    public void onBindContent(ArrayList<VideoInfo> data) {
        if (data == null || data.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            mAdapter.setTitle(mData.title);
            mAdapter.setVideos(data);
        }
    }

    @Override
    public void onDetailBtnClicked(View view) {
        // Both router events fire for a single press of the section's detail button.
        StudyRouter.onVideoDetailBtnClick(view.getContext());
        StudyRouter.onVideoMoreClick(view.getContext());
    }

}
