/*
 * Asks for a set of permissions through the app's permission queue (PermissionManager, served by
 * PermissionRequestActivity) and tells the caller the outcome. The title and rationale say what
 * the permissions are for; the system's own dialog is the one shown.
 */
package permission;

import android.content.Context;

import com.cyvonex.app.permissions.iinterface.OnRequestPermissionResult;
import com.cyvonex.app.permissions.model.PermissionRequest;

public class PermissionRequester {

    public static void request(Context context, String[] permissions, String title, String rationale,
                               final OnRequestPermissionResult result) {
        PermissionManager.getInstance().request(context, new PermissionRequest(permissions, new PermissionRequest.Callback() {
            @Override
            public void onGranted() {
                result.onPermissionRequestSuccess();
            }

            @Override
            public void onDenied() {
                result.onPermissionRequestDenied();
            }

            @Override
            public void onDeniedForever() {
                result.onPermissionRequestNeverAskAgain();
            }
        }));
    }
}
