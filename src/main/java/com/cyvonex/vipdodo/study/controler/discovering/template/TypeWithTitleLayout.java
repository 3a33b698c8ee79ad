/*
 * Base of the discovering feed's card views: a title row with a "more" button over the content
 * view that the subclass creates once. setData shows the card's title and hands its content to
 * onBindContent; the "more" button calls onDetailBtnClicked.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvonex.app.study.R;

public abstract class TypeWithTitleLayout<T> extends LinearLayout {
    protected TemplateWithTitleInfo<T> mData;
    private TextView titleView;

    public TypeWithTitleLayout(@NonNull Context context) {
        this(context, null);
    }

    public TypeWithTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.m_study_layout_type_with_title, this, true);
        titleView = findViewById(R.id.type_title);
        findViewById(R.id.type_more).setOnClickListener(this::onDetailBtnClicked);
        FrameLayout container = findViewById(R.id.type_content);
        container.addView(onCreateContentView(inflater, container));
    }

    public abstract View onCreateContentView(LayoutInflater inflater, FrameLayout mContainer);

    public abstract void onBindContent(T data);

    public abstract void onDetailBtnClicked(View view);

    public void setData(TemplateWithTitleInfo<T> info) {
        mData = info;
        titleView.setText(info.title);
        onBindContent(info.data);
    }
}
