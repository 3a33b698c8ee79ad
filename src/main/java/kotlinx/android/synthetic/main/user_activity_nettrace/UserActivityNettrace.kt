/*
 * View accessors of layout user_activity_nettrace, as the Kotlin Android Extensions generated them.
 */
package kotlinx.android.synthetic.main.user_activity_nettrace

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvonex.study.user_manager.R

/**
 * Looks up the views of layout user_activity_nettrace from an Activity by id, running findViewById
 * fresh on each read, with !! so a missing id throws NullPointerException. The progress, done and
 * error groups (traceprogress_all, trace_done, traceprogress_error) are plain lookups, and which
 * one shows is left to the caller. user_set_back is a TextView here but an ImageView in the
 * user_activity_setting accessors, so importing the wrong package gives a mismatched type.
 */
val Activity.user_set_back: TextView get() = findViewById<TextView>(R.id.user_set_back)!!
val Activity.user_setting_tracepdi: LinearLayout get() = findViewById<LinearLayout>(R.id.user_setting_tracepdi)!!
val Activity.user_setting_sysversion_value: TextView get() = findViewById<TextView>(R.id.user_setting_sysversion_value)!!
val Activity.user_setting_uuid_value: TextView get() = findViewById<TextView>(R.id.user_setting_uuid_value)!!
val Activity.user_setting_net_type_value: TextView get() = findViewById<TextView>(R.id.user_setting_net_type_value)!!
val Activity.user_setting_dns_value: TextView get() = findViewById<TextView>(R.id.user_setting_dns_value)!!
val Activity.user_setting_traceprogress_all: LinearLayout get() = findViewById<LinearLayout>(R.id.user_setting_traceprogress_all)!!
val Activity.user_setting_traceprogress: ImageView get() = findViewById<ImageView>(R.id.user_setting_traceprogress)!!
val Activity.user_setting_trace_done: LinearLayout get() = findViewById<LinearLayout>(R.id.user_setting_trace_done)!!
/**
 * maintext_trace_number and maintext_trace_again lack the user_setting prefix but read their ids
 * from the same user_manager R class as the rest.
 */
val Activity.maintext_trace_number: TextView get() = findViewById<TextView>(R.id.maintext_trace_number)!!
val Activity.user_setting_traceprogress_error: LinearLayout get() = findViewById<LinearLayout>(R.id.user_setting_traceprogress_error)!!
val Activity.maintext_trace_again: TextView get() = findViewById<TextView>(R.id.maintext_trace_again)!!
val Activity.user_setting_traceresult: TextView get() = findViewById<TextView>(R.id.user_setting_traceresult)!!
val Activity.user_setting_trace_bottom_loading_progress: ImageView get() = findViewById<ImageView>(R.id.user_setting_trace_bottom_loading_progress)!!
