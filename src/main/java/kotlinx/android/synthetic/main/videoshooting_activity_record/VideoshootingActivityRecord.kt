/*
 * View accessors of layout videoshooting_activity_record, as the Kotlin Android Extensions
 * generated them.
 */
package kotlinx.android.synthetic.main.videoshooting_activity_record

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvonex.appengine.videoshooting.R
import com.cyvonex.appengine.videoshooting.view.CameraRecordView
import com.cyvonex.appengine.videoshooting.view.RecordButton

/**
 * Looks up the views of layout videoshooting_activity_record from an Activity by id. Each read
 * calls findViewById again and caches nothing, and the !! throws NullPointerException when the id
 * is absent from the current content view.
 */
val Activity.titleName: TextView get() = findViewById<TextView>(R.id.titleName)!!
val Activity.camerView: CameraRecordView get() = findViewById<CameraRecordView>(R.id.camerView)!!
val Activity.recordButton: RecordButton get() = findViewById<RecordButton>(R.id.recordButton)!!
/**
 * videoshootClReverse and videoshootClBeauty are typed only as View, so class-specific calls need
 * a cast. btnReverse and btnBeauty are separate ImageView lookups.
 */
val Activity.videoshootClReverse: View get() = findViewById<View>(R.id.videoshootClReverse)!!
val Activity.videoshootClBeauty: View get() = findViewById<View>(R.id.videoshootClBeauty)!!
val Activity.btnBeauty: ImageView get() = findViewById<ImageView>(R.id.btnBeauty)!!
val Activity.btnBack: ImageView get() = findViewById<ImageView>(R.id.btnBack)!!
val Activity.btnReverse: ImageView get() = findViewById<ImageView>(R.id.btnReverse)!!
