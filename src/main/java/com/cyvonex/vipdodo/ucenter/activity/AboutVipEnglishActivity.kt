/*
 * Shows the About screen, routed at /app/about. BaseActivity inflates the returned layout, then
 * the init hooks tint the status bar, wire the back button and show the version name prefixed with
 * V.
 */
package com.cyvonex.vipdodo.ucenter.activity

import android.annotation.SuppressLint
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.dami.cyvonex.engine.base.view.BaseActivity
import com.cyvonex.app.module_ucenter.R

import x2.AppVersionInfo as VersionHelper

@Route(path = "/app/about")
class AboutVipEnglishActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.m_ucenter_about_vip_english_activity

    override fun initStatusBar() {
        super.initStatusBar()
        // Set after super so this colour replaces any colour the base setup applied.
        window.statusBarColor = getColor(R.color.color_ddf4fa)
    }

    /**
     * The lint suppression is needed because the version text is concatenated in code instead of
     * coming from a string resource.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<View>(R.id.about_back_imageView).setOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatTextView>(R.id.about_version_textView).text = "V${VersionHelper.getVersionName()}"
    }

    override fun initData() {

    }
}
