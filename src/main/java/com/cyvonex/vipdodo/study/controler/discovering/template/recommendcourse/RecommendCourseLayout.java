/*
 * The discovering feed's recommended-courses card (also the trial card): the courses in the
 * parent centre's course list (StudyCourseView), hidden without courses.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template.recommendcourse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvonex.vipdodo.study.controler.discovering.template.TypeWithTitleLayout;
import com.cyvonex.vipdodo.study.cytalia.model.StudyRecommendCourse;
import com.cyvonex.vipdodo.study.cytalia.view.parentcenter.StudyCourseView;

import java.util.ArrayList;

public class RecommendCourseLayout extends TypeWithTitleLayout<ArrayList<StudyRecommendCourse.CourseTabsDTO.CourseListDTO>> {
    private StudyCourseView courseView;

    public RecommendCourseLayout(@NonNull Context context) {
        super(context);
    }

    public RecommendCourseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base constructor calls this before the subclass fields are initialised, so courseView
     * must keep having no initializer; one would reset it to null after the base constructor
     * returns and break onBindContent.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, FrameLayout mContainer) {
        courseView = new StudyCourseView(getContext());
        return courseView;
    }

    @Override
    public void onBindContent(ArrayList<StudyRecommendCourse.CourseTabsDTO.CourseListDTO> data) {
        // The visibility is set on the whole card, so the title row is hidden along with the empty
        // course list.
        setVisibility(data == null || data.isEmpty() ? GONE : VISIBLE);
        // A null list is replaced by an empty one, so StudyCourseView always gets a non-null list
        // and drops the courses it showed before.
        courseView.setData(data == null ? new ArrayList<>() : data);
    }

    /**
     * The "more" button does nothing on this card.
     */
    @Override
    public void onDetailBtnClicked(View view) {
    }
}
