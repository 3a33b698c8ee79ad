/*
 * A list item that floats: its view holder keeps the item's endless translationY animator, which
 * FloatAnimatorHelper creates once per holder and starts in step with the neighbours.
 */
package com.lorsanex.bobbyclass.home.util;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FloatAnimatorHolder extends RecyclerView.ViewHolder {
    public ObjectAnimator animator;

    public FloatAnimatorHolder(View itemView) {
        super(itemView);
    }
}
