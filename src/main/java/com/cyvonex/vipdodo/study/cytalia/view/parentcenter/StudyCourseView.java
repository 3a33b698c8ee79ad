/*
 * Hosts a vertically scrolling list of recommended courses in a layout that inflates itself.
 * Callers push course entries through setData, which refills a list this view shares with its
 * StudyCourseAdapter.
 */
package com.cyvonex.vipdodo.study.cytalia.view.parentcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.study.cytalia.model.StudyRecommendCourse;

import java.util.ArrayList;

public class StudyCourseView extends LinearLayout {
    private Context mContext;
    private View view;
    private StudyCourseAdapter mAdapter;
    /**
     * The adapter is given this same instance, so it is only ever cleared and refilled, never
     * replaced.
     */
    private final ArrayList<StudyRecommendCourse.CourseTabsDTO.CourseListDTO> data = new ArrayList<>();

    public StudyCourseView(@NonNull Context context) {
        this(context, null);
    }

    public StudyCourseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Both shorter constructors end here, so the layout and adapter always exist before setData
     * can be called.
     */
    public StudyCourseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        // With attachToRoot true the layout is added under this view, and the returned view is
        // this view itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.m_study_hot_course_layout, this, true);
        RecyclerView recycler = view.findViewById(R.id.study_course_recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new StudyCourseAdapter(mContext, data);
        recycler.setAdapter(mAdapter);

    }

    public void init(Context context) {
        this.mContext = context;
        initView();
    }

    /**
     * Copies the entries into the shared list, replacing what was shown; a null list throws from
     * addAll. The full notify redraws every row.
     */
    public void setData(ArrayList<StudyRecommendCourse.CourseTabsDTO.CourseListDTO> list) {
        data.clear();
        data.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}
