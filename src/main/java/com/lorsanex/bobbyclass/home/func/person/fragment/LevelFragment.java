/*
 * One page of the medal levels pager: shows its level as "Level N", the way the level row names a
 * level. The level comes in the arguments, set by newInstance.
 */
package com.lorsanex.bobbyclass.home.func.person.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class LevelFragment extends Fragment {

    private static final String KEY_LEVEL = "level";

    public static LevelFragment newInstance(int level) {
        Bundle args = new Bundle();
        args.putInt(KEY_LEVEL, level);
        LevelFragment fragment = new LevelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView levelView = new TextView(requireContext());
        levelView.setGravity(Gravity.CENTER);
        levelView.setText(String.format("Level %s", requireArguments().getInt(KEY_LEVEL)));
        return levelView;
    }
}
