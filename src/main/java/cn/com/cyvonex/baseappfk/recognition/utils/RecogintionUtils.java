/*
 * The way into a live class from a "进教室" button: the camera and microphone permissions, then
 * the adult camera check (RecognitionDialog) for that class, and once the dialog reports
 * uploadSuccess, the button's route. A refused permission opens nothing.
 */
package cn.com.cyvonex.baseappfk.recognition.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import cn.com.cyvonex.baseappfk.R;
import cn.com.cyvonex.baseappfk.recognition.dialog.RecognitionDialog;
import cn.com.cyvonex.widget.router.RouterHelper;
import com.cyvonex.study.utils.permisson.VkPermission;

public class RecogintionUtils {

    /** Seconds of clip the adult records. */
    private static final int RECORD_SECONDS = 5;

    private static RecogintionUtils instance;

    public static synchronized RecogintionUtils getInstance() {
        if (instance == null) {
            instance = new RecogintionUtils();
        }
        return instance;
    }

    /**
     * Asks for the camera and microphone, then opens the check for class classId (context must be
     * an activity); passing it opens route.
     */
    public void setShowDialog(Context context, long classId, String route) {
        VkPermission.with((Activity) context).permisson(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .onGranted(granted -> {
                    RecognitionDialog dialog = new RecognitionDialog(context, R.style.RecognitionDialogTheme, RECORD_SECONDS, classId, null);
                    dialog.setUploadCallBack(() -> RouterHelper.navigation(route, context));
                    dialog.show();
                }).onStart();
    }
}
