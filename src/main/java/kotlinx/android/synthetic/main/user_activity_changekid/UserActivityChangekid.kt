/*
 * View accessors of layout user_activity_changekid, as the Kotlin Android Extensions generated them.
 */
package kotlinx.android.synthetic.main.user_activity_changekid

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.cyvonex.study.user_manager.R

val Activity.kidsList: RecyclerView get() = findViewById<RecyclerView>(R.id.kidsList)!!
