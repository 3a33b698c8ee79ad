package com.quavolio.firebuild.basecore.kt.ext

import android.content.Context
import android.view.View

/**
 * @Description: View做一些常用的自定义操作
 */

val View.viewContext: Context
    get() = context
