/*
 * Joins the record button to the recording screen: starting marks the screen as recording (so back
 * asks before leaving) and starts the camera recorder; finishing clears the mark and stops the
 * recorder, saving what it recorded.
 */
package com.cyvonex.appengine.videoshooting.ui

import com.cyvonex.appengine.videoshooting.view.RecordButton
import kotlinx.android.synthetic.main.videoshooting_activity_record.camerView

class RecordButtonListener(private val activity: RecordVideoActivity) : RecordButton.ButtonListener {
    override fun onRecordStart() {
        activity.isRecord = true
        activity.camerView.startRecord()
    }

    override fun onRecordFinish() {
        activity.isRecord = false
        activity.camerView.stopRecord(true)
    }
}
