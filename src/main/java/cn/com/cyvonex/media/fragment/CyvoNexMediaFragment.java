/*
 * A fragment that plays one video (VideoData) in the app's player view, CyvoNexPlayer; the page
 * holding it pauses it with onVideoPause. The player is released with the fragment's view.
 */
package cn.com.cyvonex.media.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.cyvonex.media.bean.VideoData;
import cn.com.cyvonex.media.player.CyvoNexPlayer;

public class CyvoNexMediaFragment extends Fragment {
    private static final String VIDEO_DATA = "videoData";

    private CyvoNexPlayer player;

    /**
     * The video goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment; VideoData is Serializable for that reason.
     */
    public static CyvoNexMediaFragment newInstance(VideoData videoData) {
        CyvoNexMediaFragment fragment = new CyvoNexMediaFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(VIDEO_DATA, videoData);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new player is made each time the view is created, so a view rebuilt after
        // onDestroyView starts the video again from the arguments.
        player = new CyvoNexPlayer(inflater.getContext());
        VideoData videoData = getArguments() == null ? null : (VideoData) getArguments().getSerializable(VIDEO_DATA);
        // With no arguments or a null or empty URL, the player is shown without playing anything.
        if (videoData != null && videoData.url != null && !videoData.url.isEmpty()) {
            player.startPlay(videoData.url);
        }
        return player;
    }

    /**
     * Does nothing while no view exists, whether before onCreateView or after onDestroyView.
     */
    public void onVideoPause() {
        if (player != null) {
            player.onVideoPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            player.releaseVideos();
            // Cleared so that a later onVideoPause does nothing and the released player is no
            // longer held.
            player = null;
        }
    }
}
