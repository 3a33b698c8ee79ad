/*
 * Tells the user why a permission that the system no longer asks for is needed and offers to open
 * the app's page in the system settings, where it can be granted.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cyvonex.app.study.R;

public class PermissionSettingGuide {

    public static void show(final Activity activity, String rationale) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setNegativeButton(R.string.p2_check_in_cancel, null)
                .setPositiveButton(R.string.p2_permission_open_settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }
}
