/*
 * Opens the recording screen once camera, microphone and storage permissions are granted, and
 * turns that screen's returned Intent into listener callbacks. startRecording is static and hands
 * its own listener argument to the recording activity. onRecordResult uses the listener given to
 * the constructor and takes the host activity's result arguments; it acts only on
 * REQUEST_CODE_RECORDER.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cyvonex.appengine.vkrecord.RecorderListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import java.util.List;

public class RecorderLauncher {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int REQUEST_CODE_RECORDER = 0x24e;
    public final RecorderListener listener;

    public RecorderLauncher(RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * The permission request is asynchronous and the activity opens only from onSucceed; onFailed
     * does nothing, so a denial ends the flow silently.
     */
    public static void startRecording(Activity activity, final MediaFile mediaFile, final RecorderListener listener) {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // 权限申请成功回调。
                RecordedActivity.startActivity(activity, mediaFile, listener);
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                // 权限申请失败回调。
            }
        };
        AndPermission.with(activity)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCode(0)
                .callback(permissionListener)
                .start();
    }

    public void onRecordResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_RECORDER:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing type extra falls back to TYPE_VIDEO, and a type other than 1 or 2
                    // produces no callback.
                    int type = data.getIntExtra("result_data_type", TYPE_VIDEO);

                    if (type == TYPE_VIDEO) {
                        // Both branches read the same path extra and differ only in the type
                        // passed on; the path is null if that extra is absent.
                        String path = data.getStringExtra("intent_path");
						if (listener != null) {
							listener.onGetResult(TYPE_VIDEO, path);
						}
					} else if (type == TYPE_PHOTO) {
						String path = data.getStringExtra("intent_path");

						if (listener != null) {
							listener.onGetResult(TYPE_PHOTO, path);
						}
					}
                } else {
                    // A non-OK result, or an OK result with a null Intent, is reported as an error
                    // with the message "cancel".
                    if (listener != null) {
                        listener.onError("cancel");
                    }
                }
                break;
            default:
                break;
        }
    }
}
