/*
 * Queue of permission requests served one at a time by PermissionRequestActivity. request adds a
 * request and starts (or brings back) the activity; the activity takes requests with nextRequest
 * and reports each outcome through onGranted, onDenied or onDeniedForever, which pass it to the
 * request's callback.
 */
package permission;

import android.content.Context;
import android.content.Intent;

import com.cyvonex.app.permissions.activity.PermissionRequestActivity;
import com.cyvonex.app.permissions.model.PermissionRequest;

import java.util.LinkedList;

public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private final LinkedList<PermissionRequest> queue = new LinkedList<>();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void request(Context context, PermissionRequest request) {
        synchronized (queue) {
            queue.add(request);
        }
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The number of requests still waiting in the queue.
     */
    public int pendingCount() {
        synchronized (queue) {
            return queue.size();
        }
    }

    /**
     * Takes the next request off the queue, or null when it is empty.
     */
    public PermissionRequest nextRequest() {
        synchronized (queue) {
            return queue.poll();
        }
    }

    public void onGranted(PermissionRequest request) {
        if (request != null && request.getCallback() != null) {
            request.getCallback().onGranted();
        }
    }

    public void onDenied(PermissionRequest request) {
        if (request != null && request.getCallback() != null) {
            request.getCallback().onDenied();
        }
    }

    public void onDeniedForever(PermissionRequest request) {
        if (request != null && request.getCallback() != null) {
            request.getCallback().onDeniedForever();
        }
    }
}
