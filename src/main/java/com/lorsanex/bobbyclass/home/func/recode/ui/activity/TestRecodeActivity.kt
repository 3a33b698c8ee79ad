/*
 * Sets up a test screen that hosts a recording fragment and starts a speech evaluation when a
 * button is tapped. business() puts a PrepareRecodeFragment into the fragment_recode container and
 * gives it the lazily built callback. Tapping start_recode shows the container, builds one video
 * bean with three score bands, and asks the fragment to start recording. The callback shows a
 * toast at the start and end, and hides the container when the result arrives. Most base-class
 * hooks are left empty.
 */
package com.lorsanex.bobbyclass.home.func.recode.ui.activity

import android.view.View
import kids.KidsManager
import cn.com.cyvonex.media.net.bean.RecordInfo
import cn.com.cyvonex.homepage.R
import com.lorsanex.bobbyclass.home.callback.PrepareRecodeCallBack
import com.lorsanex.bobbyclass.home.func.recode.bean.RecodeParam
import com.lorsanex.bobbyclass.home.func.recode.ui.fragment.PrepareRecodeFragment
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.utils.ToastHelper
import kotlinx.android.synthetic.main.activity_prepare_recode.*

class TestRecodeActivity : BaseActivity(), IView {

    var recodeFragment: PrepareRecodeFragment? = null

    // The callback is built lazily, on first use in business(), after the layout that holds
    // fragment_recode exists.
    val callback: PrepareRecodeCallBack by lazy {
        object : PrepareRecodeCallBack {
            override fun speechStart() {
                ToastHelper.showLong("评测开始")
            }

            override fun speechEnd(star: Int, score: Int) {
                ToastHelper.showLong("评测结束")
                // The star and score values are ignored; a finished evaluation only hides the
                // container again.
                fragment_recode.visibility = View.GONE
            }
        }
    }

    override fun business() {
        supportFragmentManager.beginTransaction().apply {
            recodeFragment = PrepareRecodeFragment.newInstance(callback)
            replace(R.id.fragment_recode, this@TestRecodeActivity.recodeFragment!!)
        }.commitAllowingStateLoss()
        start_recode.setOnClickListener {
            fragment_recode.visibility = View.VISIBLE

            // The bands cover 0 to 100 without gaps; for example, a score of 72 falls only in the
            // level 2 band, which runs from 60 to 80.
            val rateCriteria = mutableListOf<RecordInfo.RecordVideosBean.RateCriteriaBean>().apply {
                add(RecordInfo.RecordVideosBean.RateCriteriaBean().apply {
                    level = 3
                    scoreMin = 81
                    scoreMax = 100
                    url = "https://images.example/preclass/comment/excellent3x"
                })
                add(RecordInfo.RecordVideosBean.RateCriteriaBean().apply {
                    level = 2
                    scoreMin = 60
                    scoreMax = 80
                    url = "https://images.example/preclass/comment/goodjob2x"
                })
                add(RecordInfo.RecordVideosBean.RateCriteriaBean().apply {
                    level = 1
                    scoreMin = 0
                    scoreMax = 59
                    url = "https://images.example/preclass/comment/comeon2x"
                })
            }

            val videoBean = RecordInfo.RecordVideosBean().apply {
                content = "{\"text\":\"mouse\",\"prons\":[]}"
                duration = 5000
                this.rateCriteria = rateCriteria
                startTime = 91480
            }
            // The `!!` throws if KidsManager has no kid id, so a kid must be set before tapping.
            recodeFragment?.startRecode(videoBean, RecodeParam(KidsManager.getKidId()!!, 842644, 2, 8221))
        }
    }

    override fun error() {
    }

    override fun noNetwork() {
    }

    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        return arr
    }

    override fun clickEvent(v: View) {
    }

    fun onIdle() {
    }

    override fun getIView(): IView {
        return this
    }

    // This layout supplies the fragment_recode and start_recode views used above.
    override fun setLayoutRes(): Int {
        return R.layout.activity_prepare_recode
    }

    override fun dialogIsOutsideHide(): Boolean {
        return false
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun handleView() {
    }

}
