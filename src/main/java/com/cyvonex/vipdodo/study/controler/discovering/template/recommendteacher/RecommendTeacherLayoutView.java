/*
 * The discovering feed's recommended-teachers card: the teacher cards side by side
 * (StudyTeacherAdapter), hidden without teachers.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template.recommendteacher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.vipdodo.study.controler.discovering.template.TypeWithTitleLayout;
import com.cyvonex.vipdodo.study.cytalia.model.HomeTeacher;
import com.cyvonex.vipdodo.study.cytalia.view.parentcenter.StudyTeacherAdapter;
import com.cyvonex.vipdodo.study.view.WholeRecyclerView;

import java.util.ArrayList;

/**
 * The card's data type is the list of teacher cards; the title around the content comes from
 * TypeWithTitleLayout, and setVisibility in onBindContent hides the whole view, title included.
 */
public class RecommendTeacherLayoutView extends TypeWithTitleLayout<ArrayList<HomeTeacher.CardListDTO>> {
    /** Made with the list, in onCreateContentView, which the base's constructor calls. */
    private ArrayList<HomeTeacher.CardListDTO> teachers;
    private RecyclerView list;

    public RecommendTeacherLayoutView(@NonNull Context context) {
        super(context);
    }

    public RecommendTeacherLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, FrameLayout mContainer) {
        // The list is made here and not by a field initializer: the base constructor calls this
        // method before this class's initializers run, so an initializer would later swap in a
        // second list that the adapter never sees.
        teachers = new ArrayList<>();
        list = new WholeRecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the same teachers instance, so onBindContent refills that list in place
        // and only has to notify.
        list.setAdapter(new StudyTeacherAdapter(getContext(), teachers, null));
        return list;
    }

    @Override
    public void onBindContent(ArrayList<HomeTeacher.CardListDTO> data) {
        // A null or empty list hides the card; the old cards are still cleared below, so an empty
        // bind leaves no stale rows.
        setVisibility(data == null || data.isEmpty() ? GONE : VISIBLE);
        teachers.clear();
        if (data != null) {
            teachers.addAll(data);
        }
        // The notify runs on every bind, even an empty one, so the row strip always matches
        // teachers.
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDetailBtnClicked(View view) {
    }
}
