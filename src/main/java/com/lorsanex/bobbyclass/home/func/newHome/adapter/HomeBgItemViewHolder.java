/*
 * Ties each background item holder to the adapter that created it.
 */
package com.lorsanex.bobbyclass.home.func.newHome.adapter;

import android.view.View;

public class HomeBgItemViewHolder extends HomeBgAdapter.HomeBgViewHolder {

    public final HomeBgAdapter adapter;

    public HomeBgItemViewHolder(HomeBgAdapter adapter, View itemView) {
        // An inner-class instance needs its outer adapter, which is passed explicitly here.
        adapter.super(itemView);
        this.adapter = adapter;
    }
}
