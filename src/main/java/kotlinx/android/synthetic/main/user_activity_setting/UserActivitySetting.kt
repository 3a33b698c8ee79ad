/*
 * View accessors for layout user_activity_setting (SettingActivity), as the Kotlin Android
 * Extensions plugin generated them.
 */
package kotlinx.android.synthetic.main.user_activity_setting

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvonex.study.user_manager.R

val Activity.recycler: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler)!!
val Activity.user_set_back: ImageView get() = findViewById<ImageView>(R.id.user_set_back)!!
val Activity.user_loginout_btn: TextView get() = findViewById<TextView>(R.id.user_loginout_btn)!!
