/*
 * Keeps a process-wide registry of PlayListener instances keyed by a string tag and broadcasts
 * playback events to all of them. Callers register under a tag, each notify method walks every
 * registered value, logs and invokes the matching callback, and unregister drops a tag.
 */
package app.audio;

import android.text.TextUtils;

import com.cyvonex.app.lib.audio.player.listener.PlayListener;
import com.cyvonex.app.lib.audio.player.model.SongModel;

import java.util.HashMap;
import java.util.Map;

import cn.com.cyvonex.widget.utils.VLog;

public class AudioEnterManager {
    /**
     * One listener per tag: registering again under the same tag replaces the earlier one.
     * Broadcast order follows HashMap iteration and is not defined.
     */
    public Map<String, PlayListener> listeners = new HashMap<>();

    public static final String TAG = "AudioEnter";

    public void register(String tag, PlayListener listener) {
        if (listeners == null) {
            return;
        }

        listeners.put(tag, listener);
    }

    public void unregister(String tag) {
        // A null or empty tag is ignored here, although register accepts either as a key, so a
        // listener stored under such a tag can't be removed this way.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (listeners.containsKey(tag)) {
            listeners.remove(tag);
        }
    }

    public void notifyPlayCancel(){
        if (listeners == null) {
            return;
        }
        // Listeners must not register or unregister from inside a callback, since changing the map
        // while its values are iterated makes HashMap throw ConcurrentModificationException.
        for (PlayListener listener : listeners.values()) {
            if (listener != null) {
                VLog.d(TAG, "notify listener play cancel");
                listener.cancelPlay();
            }
        }
    }

    public void notifyPlayCompleted(SongModel songModel){
        if (listeners == null) {
            return;
        }
        for (PlayListener listener : listeners.values()) {
            if (listener != null) {
                VLog.d(TAG, "notify listener play complete");
                listener.playCompleted(songModel);
            }
        }
    }

    public void notifyPlayFailed(SongModel songModel, String error){
        if (listeners == null) {
            return;
        }
        for (PlayListener listener : listeners.values()) {
            if (listener != null) {
                VLog.d(TAG, "notify listener play fail");
                listener.playFailed(songModel,error);
            }
        }
    }

    public void notifyPlayPause(SongModel songModel){
        if (listeners == null) {
            return;
        }
        for (PlayListener listener : listeners.values()) {
            if (listener != null) {
                VLog.d(TAG, "notify listener play pause");
                listener.playPause(songModel);
            }
        }
    }

    public void notifyPlayStart(SongModel songModel){
        if (listeners == null) {
            return;
        }
        for (PlayListener listener : listeners.values()) {
            if (listener != null) {
                VLog.d(TAG, "notify listener play start");
                listener.playStart(songModel);
            }
        }
    }

    public static AudioEnterManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * The holder's class initialisation creates INSTANCE once, on first access, and the JVM runs
     * that initialisation on one thread only.
     */
    public static class SingletonHolder {
        public static final AudioEnterManager INSTANCE = new AudioEnterManager();

        private SingletonHolder() {
        }

        public static AudioEnterManager get() {
            return INSTANCE;
        }
    }
}
