/*
 * Scales the visible children of a horizontally scrolling RecyclerView by how far their centres
 * lie from the screen centre, and snaps the list toward a centred item when scrolling stops. Every
 * onScrolled call runs updateChildScales, which chooses which child, if any, keeps full size and
 * passes that index to scaleChildren. The screen centre and the reference card width are read once
 * in the constructor, so later size changes are not picked up.
 */
package com.lorsanex.bobbyclass.home.func.newHome.listener;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.DeviceUtil;
import cn.com.cyvonex.widget.utils.VLog;

import app.cytalia.RecyclerCenterUtils;

/**
 * 控制图标的缩放
 */
public class ScaleScrollListener extends RecyclerView.OnScrollListener {

    public final RecyclerView recyclerView;
    /**
     * Reference card width in pixels. Ten of these make the distance over which scale would fall
     * from 1 to 0, before the 0.9 floor applies.
     */
    public float otherCardWidth;
    public final Context context;
    //中心点
    public int centerX;

    public ScaleScrollListener(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
        // Half the real screen width. Child positions are relative to the RecyclerView, so this
        // matches the list's own centre only when the list starts at the screen's left edge and
        // spans the full width.
        this.centerX = DeviceUtil.getRealScreenWidth(context) / 2;
        this.otherCardWidth = context.getResources().getDimension(R.dimen.home_card_other_new_width);
    }

    public final float getDistanceToCenter(View view) {
        if (view == null) {
            return 0;
        }
        // The midpoint uses integer division. For example, left 100 and right 301 give 200, and
        // with centerX 540 the result is -340, which is left of centre.
        return (view.getRight() + view.getLeft()) / 2 - centerX;
    }

    public final void scaleChildren(@NonNull RecyclerView recyclerView, int centerItem) {
        //移动屏幕的距离在10个item的宽度的时候，实现布局变化
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            float distance = 0;
            if (centerItem != i) {
                distance = Math.abs(getDistanceToCenter(child));
            }
            // With otherCardWidth 200, a distance of 100 gives weight 0.05 and scale 0.95. Any
            // distance of 200 or more hits the 0.9 floor, so the shrink happens within one card
            // width of centre. The child at centerItem keeps distance 0 and scale 1, and -1
            // matches no child.
            float weight = distance * 1f / (otherCardWidth * 10);
            float scale = 1 - weight * 1;
            if (scale < 0.9f) {
                scale = 0.9f;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
            viewHolder.itemView.setScaleX(scale);
            viewHolder.itemView.setScaleY(scale);
        }
    }

    /**
     * Finds the first and last visible children by index. If the first child's centre is still
     * right of screen centre, it keeps full size. If instead the last child's centre is already
     * left of centre, that child keeps full size. Otherwise every child is scaled by distance.
     */
    public void updateChildScales(@NonNull RecyclerView recyclerView) {
        View leftView = null;
        View rightView = null;

        int leftIndex = -1;
        int rightIndex = -1;

        int count = recyclerView.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            leftView = child;
            leftIndex = i;
            break;
        }

        for (int i = count - 1; i >= 0; i--) {
            View child = recyclerView.getChildAt(i);

            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            rightView = child;
            rightIndex = i;
            break;
        }

        if (leftView != null && getDistanceToCenter(leftView) > 0) {
            //还没有滚到中间
            scaleChildren(recyclerView, leftIndex);
        } else if (rightView != null && getDistanceToCenter(rightView) < 0) {
            //滚过中间了
            scaleChildren(recyclerView, rightIndex);
        } else {
            scaleChildren(recyclerView, -1);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //停止滚动
            VLog.e("CenterUtils", "IDEL 开始执行居中逻辑");
            // Uses the list passed to the constructor, not the callback argument, so the listener
            // must be attached to that same list.
            RecyclerCenterUtils.scrollToNearestCenter(context, this.recyclerView);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateChildScales(recyclerView);
    }
}
