/*
 * View accessors of layout activity_prepare_recode, as the Kotlin Android Extensions generated them.
 */
package kotlinx.android.synthetic.main.activity_prepare_recode

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import cn.com.cyvonex.homepage.R

val Activity.fragment_recode: FrameLayout get() = findViewById<FrameLayout>(R.id.fragment_recode)!!
val Activity.start_recode: Button get() = findViewById<Button>(R.id.start_recode)!!
