/*
 * Substitute page shown in place of content: an image, a title and a retry button. Three states
 * (no network, data error, no data) each have their own image and default title; the button is
 * shown when a click listener is given.
 */
package com.cyvonex.study.baseelement.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvonex.study.baseelement.R;

/**
 * The image, title and button are public fields, so callers can restyle them directly; show only
 * sets the image, the text, the listener and the button's visibility.
 */
public class EmptyView extends LinearLayout {

    public ImageView mEmptyImg;
    public TextView mTitle;
    public Button button;

    private Drawable netErroImage;
    private Drawable dataErroImage;
    private Drawable dataEmptyImage;

    /**
     * Delegates with null attributes, so a view built in code gets only what the two-argument
     * constructor applies.
     */
    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Orientation and gravity are set on this LinearLayout itself, because inflating with
        // attachToRoot true puts the layout's children directly inside it.
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.base_empty_view, this, true);
        // These lookups work only after the inflate above has added the children.
        mEmptyImg = findViewById(R.id.base_empty_img);
        mTitle = findViewById(R.id.base_empty_title);
        button = findViewById(R.id.base_empty_button);
        // All three state images are loaded once here with no theme; the setters below replace
        // them.
        netErroImage = context.getResources().getDrawable(R.drawable.base_empty_net_error, null);
        dataErroImage = context.getResources().getDrawable(R.drawable.base_empty_data_error, null);
        dataEmptyImage = context.getResources().getDrawable(R.drawable.base_empty_data_null, null);
    }

    /**
     * Only affects the next show call for this state; an image already on screen stays until then.
     */
    public void setNetErroImage(Drawable drawable) {
        netErroImage = drawable;
    }

    public void setDataErroImage(Drawable drawable) {
        dataErroImage = drawable;
    }

    public void setDataEmptyImage(Drawable drawable) {
        dataEmptyImage = drawable;
    }

    /**
     * Takes effect at once, unlike the image setters.
     */
    public void setBtnBackGround(Drawable drawable) {
        button.setBackground(drawable);
    }

    /**
     * Passes a null message, so the net-error default title is shown.
     */
    public void showNetError(OnClickListener listener) {
        showNetError(null, listener);
    }

    public void showNetError(String message, OnClickListener listener) {
        show(netErroImage, message, R.string.base_empty_net_error, listener);
    }

    public void showDataError(String message, OnClickListener listener) {
        show(dataErroImage, message, R.string.base_empty_data_error, listener);
    }

    /**
     * Passes no listener, so the retry button is hidden.
     */
    public void showDataNull(String message) {
        showDataNull(message, null);
    }

    public void showDataNull(String message, OnClickListener listener) {
        show(dataEmptyImage, message, R.string.base_empty_data_null, listener);
    }

    /**
     * A null message shows the state's default title.
     */
    private void show(Drawable image, String message, int defaultTitle, OnClickListener listener) {
        // A null drawable, for example one passed through a setter, leaves the image area empty.
        mEmptyImg.setImageDrawable(image);
        if (message == null) {
            // Resolves the string resource; an empty message is not null, so it shows a blank
            // title instead of the default.
            mTitle.setText(defaultTitle);
        } else {
            mTitle.setText(message);
        }
        // Always replaces the previous listener, null included, so a retry action from an earlier
        // state cannot fire after a show without one.
        button.setOnClickListener(listener);
        button.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }
}
