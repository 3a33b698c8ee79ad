/*
 * Non-focusable popup that lists country codes in a vertical RecyclerView backed by
 * ArritutePopAdapter. Callers supply rows through setdatas and a selection callback through
 * setOnItemLisener. A tap dismisses the popup, hands the bean to the callback and then moves the
 * checked mark to the tapped row.
 */
package com.cyvonex.module_account.popwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvonex.module_account.R

class ArritutePopWindow : PopupWindow {
    private var popAdapter: ArritutePopAdapter? = null

    constructor(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        val contentView = layoutInflater.inflate(R.layout.wiget_login_pop, null, false)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        // Applies immersive full-screen flags to the host activity's window; if the context is not
        // an Activity, the cast throws and the exception is ignored.
        try {
            (context as Activity).window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        } catch (e: Exception) {
        }
        // An empty background drawable is set together with isOutsideTouchable, so touches outside
        // the window can dismiss the popup.
        setBackgroundDrawable(BitmapDrawable())
        isTouchable = true
        isOutsideTouchable = true
        setContentView(contentView)
        //绑定数据
        val heddleRecycler = contentView.findViewById<RecyclerView>(R.id.arrituteRecycler)
        heddleRecycler.layoutManager = LinearLayoutManager(context)
        popAdapter = ArritutePopAdapter(context)
        heddleRecycler.adapter = popAdapter

    }

    fun setOnItemLisener(function: (ArrituteBean) -> Unit) {
        // Replaces any earlier item listener, and taps on null beans are ignored with no dismiss
        // and no callback.
        popAdapter?.setOnItemClickListner { view, bean, position ->
            bean?.let {
                dismiss()
                function.invoke(it as ArrituteBean)
                // The mark moves only after the callback runs, so during the callback the adapter
                // data still holds the previous selection.
                checked(position)
            }
        }
    }

    private fun checked(position: Int) {
        val datas = popAdapter?.getDatas()
        datas?.let {
            if (it.size >= position) {
                var index = 0
                it.forEach {
                    // Exactly the row at position ends up checked; for example, position 2 of four
                    // rows gives false, false, true, false.
                    it.countryChecked = index == position
                    popAdapter?.notifyDataSetChanged()
                    index++
                }
            }
        }
    }

    fun setdatas(regionList: List<ArrituteBean>) {
        // Assigns the list to the adapter as is, without resetting any selection flags.
        popAdapter?.datas = regionList
    }
}
