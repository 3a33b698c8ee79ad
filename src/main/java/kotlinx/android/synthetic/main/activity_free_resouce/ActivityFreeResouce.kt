/*
 * View accessors of layout activity_free_resouce, as the Kotlin Android Extensions generated them.
 */
package kotlinx.android.synthetic.main.activity_free_resouce

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyvonex.module_account.R

val Activity.commonBack: ImageView get() = findViewById<ImageView>(R.id.commonBack)!!
val Activity.freeResRecycler: RecyclerView get() = findViewById<RecyclerView>(R.id.freeResRecycler)!!
