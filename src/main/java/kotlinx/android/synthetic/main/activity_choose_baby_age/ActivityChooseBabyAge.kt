/*
 * View accessors of layout activity_choose_baby_age, as the Kotlin Android Extensions generated them.
 */
package kotlinx.android.synthetic.main.activity_choose_baby_age

import android.app.Activity
import android.widget.Button
import com.cyvonex.module_account.R
import com.weigan.loopview.LoopView

val Activity.loopView: LoopView get() = findViewById<LoopView>(R.id.loopView)!!
val Activity.submmitOk: Button get() = findViewById<Button>(R.id.submmitOk)!!
