/*
 * Stands for the recording screen of WeiXinRecorded (a GitHub-only camera recorder, here in the
 * form that takes the app's MediaFile and RecorderListener). Plain stand-in: there is no camera,
 * so the screen, started for RecorderLauncher's result, closes at once without a recording.
 */
package com.zhaoss.weixinrecorded.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvonex.appengine.vkrecord.RecorderListener;

import app.media.MediaFile;
import app.media.RecorderLauncher;

public class RecordedActivity extends Activity {

    public static void startActivity(Activity activity, MediaFile mediaFile, RecorderListener listener) {
        activity.startActivityForResult(new Intent(activity, RecordedActivity.class), RecorderLauncher.REQUEST_CODE_RECORDER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
