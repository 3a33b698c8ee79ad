/*
 * Keeps the active preference space: the id of the signed-in user. Stores that name their
 * preference files after the space listen here; when setUserId brings a different id, each
 * listener is told the new space id.
 */
package space;

import android.text.TextUtils;

import com.cyvonex.app.preferences.iinterface.SpaceListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpaceManager {

    private static final SpaceManager INSTANCE = new SpaceManager();

    private final List<SpaceListener> listeners = new CopyOnWriteArrayList<>();
    private String userId = "";

    public static SpaceManager getInstance() {
        return INSTANCE;
    }

    public void addSpaceListener(SpaceListener listener) {
        listeners.add(listener);
    }

    public void setUserId(String userId) {
        String newId = userId == null ? "" : userId;
        if (TextUtils.equals(this.userId, newId)) {
            return;
        }
        this.userId = newId;
        for (SpaceListener listener : listeners) {
            listener.onSpaceChanged(newId);
        }
    }
}
