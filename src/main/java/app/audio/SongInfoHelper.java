/*
 * Holds an ordered, mutable list of SongModel entries with bounds-checked insertion and lookup;
 * addSongs and setSongs recreate the list first if the field has been set to null.
 */
package app.audio;

import android.content.Context;

import com.cyvonex.app.lib.audio.player.model.SongModel;

import java.util.ArrayList;
import java.util.List;

import cn.com.cyvonex.widget.utils.VLog;

public class SongInfoHelper {

    public static final String TAG = "SongInfoHelper";
    public List<SongModel> songs;
    public Context context;

    public SongInfoHelper(Context context) {
        this.context = context;
        songs = new ArrayList<>();
    }

    /**
     * 添加歌曲
     */
    public boolean addSongs(int start, List<SongModel> songs) {
        // Returns false without change for a null or empty batch or a start outside 0..size();
        // start == size() appends, so on a list of 3, start 3 adds after the last song.
        if (songs == null || songs.size() == 0) {
            return false;
        }
        ensureList();
        if (start >= 0 && start <= this.songs.size()) {
            return this.songs.addAll(start, songs);
        }
        return false;
    }

    public void clear() {
        if (songs != null) {
            songs.clear();
        }
    }

    public final void ensureList() {
        if (songs == null) {
            songs = new ArrayList<>();
        }
    }

    public SongModel getSong(int position) {
        if (songs == null || songs.size() == 0) {
            return null;
        }
        // Valid positions run from 0 to size()-1; anything else is logged and yields null.
        if (position < 0 || position > (songs.size() - 1)) {
            VLog.d(TAG, "index invalid");
            return null;
        }
        return songs.get(position);
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up here.
     */
    public List<SongModel> getSongs() {
        return songs;
    }

    public int size() {
        return songs == null ? 0 : songs.size();
    }


    public void setSongs(List<SongModel> songs) {
        ensureList();
        // The caller's songs are copied in, so that list stays independent; null leaves this list
        // empty.
        this.songs.clear();
        if (songs != null) {
            this.songs.addAll(songs);
        }
    }

}
