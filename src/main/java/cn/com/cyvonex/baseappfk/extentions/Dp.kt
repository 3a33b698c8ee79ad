/*
 * Converts dp and sp values to pixels using the system display metrics rather than those of any
 * particular Context.
 */
package cn.com.cyvonex.baseappfk.extentions

import android.content.res.Resources
import android.util.TypedValue

val Float.dp: Float
    get() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
    }

val Float.sp: Float
    get() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
    }

val Int.dp: Int
    get() {
        // The Int versions truncate the result, so at density 1.5, 3.dp gives 4.5 and returns 4.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }

val Int.sp: Int
    get() {
        // Unlike dp, sp also applies the system font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()
    }
