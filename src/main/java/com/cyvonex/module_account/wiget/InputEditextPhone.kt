/*
 * A phone number field with a tappable country-code prefix that opens a region picker. Text and
 * focus changes show or hide the clear button and forward the text to the OnEditextLisener.
 * Tapping the prefix shows the popup with the cached region list. When the cache is empty, it
 * first loads regions through AccountRepository, turns them into ArrituteBean items, caches them
 * in repsList and then shows them. Picking an item writes "+code" into attributionText, which
 * getAttributtonString strips back to the bare code.
 */
package com.cyvonex.module_account.wiget

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import cn.com.cyvonex.engine.suits.vklogincore.data.RegionBean
import cn.com.cyvonex.engine.suits.vklogincore.net.AccountRepository
import cn.com.cyvonex.widget.utils.DeviceUtil
import cn.com.cyvonex.widget.view.login.OnEditextLisener
import com.google.android.material.textfield.TextInputLayout
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.module_account.R
import com.cyvonex.module_account.popwindow.ArrituteBean
import com.cyvonex.module_account.popwindow.ArritutePopWindow
import com.cyvonex.module_account.utils.ViewUtils
import com.cyvonex.study.utils.OnClickAudioListener
import com.cyvonex.study.utils.ToastHelper
import kotlinx.android.synthetic.main.wiget_login_phone.view.*

/**
 * 输入框
 */
class InputEditextPhone  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextInputLayout(context, attrs, defStyleAttr) {
    private var onEidtextLisener: OnEditextLisener? = null
    // Cache of picker items. It stays empty until a region request succeeds, so every tap before
    // that sends a new request.
    private var repsList: MutableList<ArrituteBean> = ArrayList()
    private var popWindow: ArritutePopWindow? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.wiget_login_phone, this)
        popWindow = ArritutePopWindow(context)
        loginPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    phoneClean?.visibility = View.GONE
                } else {
                    phoneClean?.visibility = View.VISIBLE
                }
                s?.let { onEidtextLisener?.onPhoneTextChange(it) }
            }

        })
        loginPhone.setOnFocusChangeListener { v, hasFocus ->
            if (getTextString().isNotEmpty() && hasFocus) {
                phoneClean?.visibility = View.VISIBLE
            } else {
                phoneClean?.visibility = View.GONE
            }
            phoneFouceSelector.isSelected = hasFocus
        }
        phoneClean.setOnClickListener(object : OnClickAudioListener() {
            override fun click(v: View?) {
                loginPhone.setText("")
            }

        })
        attributionText.setOnClickListener(object : OnClickAudioListener() {
            override fun click(v: View?) {
                if (repsList.isNotEmpty()) {
                    uiRegionListData(repsList)
                } else {
                    getRegionListData()
                }
            }

        })

        // The chosen item's code is shown with a leading plus sign, so a code of 1 becomes "+1".
        popWindow?.setOnItemLisener {
            attributionText.setText("+${it.countryCode}")

        }
    }

    private fun getRegionListData() {
        var activity: Activity? = ViewUtils.getActivityFromView(context)

        // The request is made only when the host Activity is an RxAppCompatActivity, which also
        // acts as the LiveData lifecycle owner; for any other host the tap does nothing.
        if (activity !is RxAppCompatActivity) {
            return
        }
       AccountRepository.get(activity).getRegionList().observe(activity, Observer {
            if (it?.isSuccess() == true) {//接口请求成功
                // The cache is cleared before refilling, so repeated responses do not duplicate
                // entries.
                repsList.clear();
                // This local list shadows the field. A null data payload becomes an empty list,
                // which leaves the cache empty.
                var repsList: MutableList<RegionBean> =
                    it?.data as MutableList<RegionBean>? ?: ArrayList()

                repsList.forEachIndexed { index, regionBean ->
                    var itemBean = ArrituteBean();
                    itemBean.countryCode = regionBean?.getCountryCode() ?: ""
                    itemBean.countryCnName = regionBean?.getCountryCnName() ?: ""
                    // Only the first region starts out checked.
                    itemBean.countryChecked = if (index == 0) true else false
                    this.repsList.add(itemBean)
                }
               uiRegionListData(this.repsList)
            } else {
                ToastHelper.showShort(activity, "请检查网络")
            }
        })
    }

    private fun uiRegionListData( repsList: MutableList<ArrituteBean>) {
        //设置显示的位置，偏移量相对于 attributionText
        var y = -DeviceUtil.dp2px(context, 64f)
        // The variable named y is passed as the horizontal offset, so the popup is shifted 64 dp
        // (converted to pixels) to the left of the anchor. The items are set after the popup is
        // shown.
        popWindow?.showAsDropDown(attributionText, y, 0, Gravity.START)
        popWindow?.setdatas(repsList)
    }

    fun setEditextOnClickLisener(onEidtextLisener: OnEditextLisener) {
        this.onEidtextLisener = onEidtextLisener
    }

    fun getTextString(): String {

       return loginPhone?.text?.toString()?:""
    }
    fun getAttributtonView(): View {
        return attributionText
    }
    // Removes every plus sign and any surrounding spaces, so "+1" yields "1" and an empty prefix
    // yields an empty string.
    fun getAttributtonString(): String {
        return (attributionText?.text?.toString()?: "")
            .replace("+", "")
            .trim()
    }
}
