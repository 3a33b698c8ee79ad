/*
 * Shows all course topics in one screen. A RecyclerView with an empty item adapter carries a 178dp
 * spacer and a CourseTopicParentView as its two headers. The topic view's height is set once from
 * the first layout pass. Touches that land on its child view are intercepted by the RecyclerView
 * and replayed into it with translated coordinates. The topic comes from the topicid route extra,
 * and TopicCache is cleared on destroy.
 */
package com.cyvonex.vipdodo.course;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dami.cyvonex.engine.base.view.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.commonbus.view.CommonErrorView;
import com.cyvonex.vipdodo.study.cytalia.view.CourseTopicParentView;
import com.cyvonex.widget.pulltorefresh.PullToLoad.PullToLoadAdapter;
import com.cyvonex.widget.pulltorefresh.PullToRefresh.PullToRefreshRecyclerView;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.MultiTypeAdapter;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.ViewHolder;

import java.util.ArrayList;

import checkin.TopicCache;

import window.WindowHelper;

import util.DensityUtils2;

import util.StatusBarUtils;

@Route(path = "/app/allcourse")
public class AllCourseActivity extends BaseActivity {

    /**
     * Filled from the topicid extra by the ARouter injector; stays -1 when the route carries no
     * topic, as with the show-all entry in CourseAdapter.
     */
    @Autowired(name = "topicid")
    public int topicId = -1;

    public CourseTopicParentView topicParentView;

    public CommonErrorView errorView;

    @Override
    public int getLayoutId(){
        // Window setup runs as a side effect here, every time the layout id is requested.
        WindowHelper.initWindow(this);
        return R.layout.m_course_all_act;
    }

    @Override
    public void initData() { }

    @Override
    public void initView() {
        errorView = findViewById(R.id.course_all_parent_empty_view);
        // The title bar set up next gets a top margin equal to the status bar height.
        findViewById(R.id.course_all_back_img).setOnClickListener(view -> onBackClicked(view));
        ((ViewGroup.MarginLayoutParams) findViewById(R.id.course_all_title_parent).getLayoutParams()).topMargin = StatusBarUtils.getStatusBarHeight();
        final View parentView = findViewById(R.id.course_all_parent);
        PullToRefreshRecyclerView recyclerView = findViewById(R.id.course_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(createAdapter());
        recyclerView.setRefreshEnable(false);
        ImageView topImg = findViewById(R.id.course_all_top_img);
        topicParentView = new CourseTopicParentView(this);
        // The top image and the error view are handed to the topic view.
        topicParentView.setTopImg(topImg, errorView);

        //添加headerView
        View headerView = new View(this);
        // The spacer is added first, so the topic view starts 178dp down the list.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(-1, DensityUtils2.dpToPx(this, 178.0F)));
        recyclerView.addHeaderView(headerView);
        recyclerView.addHeaderView(topicParentView);

        recyclerView.addOnItemTouchListener(touchListener);
        // Waits for a real parent height before sizing the topic view, then unregisters itself
        // after sizing it once.
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                final int height = parentView.getHeight();
                if (null != topicParentView) {
                    int otherHeight = StatusBarUtils.getStatusBarHeight() + getResources().getDimensionPixelOffset(R.dimen.m_course_all_title_height);
                    // Example: a 2000px parent, 60px status bar and 140px title give the topic
                    // view 1800px.
                    int childHeight = height - otherHeight;
                    topicParentView.setHeight(childHeight);
                    parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Runs after the listener is registered, with -1 when no topic was passed.
        topicParentView.initTopic(topicId);
    }

    /**
     * Lets the RecyclerView claim gestures that start over the topic view's child, so they go to
     * that child instead of the list's own handling.
     */
    public RecyclerView.SimpleOnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent motionEvent) {
            View view = rv.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (null != view && view instanceof CourseTopicParentView) {
                View childView = topicParentView.getChildView();
                if (null == childView) return false;
                // Only events inside the child's on-screen bounds are claimed, compared in raw
                // screen coordinates; touches elsewhere fall through.
                return isTouchInsideView(childView, motionEvent.getRawX(), motionEvent.getRawY());
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent motionEvent) {
            if (null != topicParentView) {
                // Shifts the event from RecyclerView coordinates into the topic view's own; e.g. y
                // 500 with scrollY 0 and top 300 becomes y 200.
                motionEvent.offsetLocation((rv.getScrollX() - topicParentView.getLeft()), (rv.getScrollY() - topicParentView.getTop()));
                motionEvent.getRawY();
                topicParentView.dispatchTouchEvent(motionEvent);
            }
        }

        // Bounds are inclusive on all edges and built from the measured size, so a 100px-wide view
        // at x 40 accepts raw x from 40 to 140.
        public final boolean isTouchInsideView(View view, float rawX, float rawY) {
            if (null == view) {
                return false;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int top = location[1];
            int left = location[0];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            return rawY >= top && rawY <= bottom && rawX >= left && rawX <= right;
        }

    };

    @NonNull
    public final PullToLoadAdapter<MultiTypeAdapter> createAdapter() {
        // The item list starts empty and every type maps to 0; the visible content comes from the
        // header views.
        MultiTypeAdapter adapter = new MultiTypeAdapter(this, new ArrayList<>()) {

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                return 0;
            }

            @Override
            public void convert(ViewHolder holder, int position, Object item) { }
        };

        return new PullToLoadAdapter<>(this, adapter);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TopicCache.clearTopics();
    }

}
