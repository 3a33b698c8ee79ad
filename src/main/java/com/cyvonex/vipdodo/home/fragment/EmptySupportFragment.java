/*
 * The home screen's stand-in tab page (MainActivity.getEmptyFragment) for a tab whose route yields
 * no fragment: an empty page.
 */
package com.cyvonex.vipdodo.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class EmptySupportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
