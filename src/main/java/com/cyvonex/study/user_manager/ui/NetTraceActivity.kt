/*
 * Runs a network check screen. On start, startMain fills in device fields, logs an analytics event
 * and checks connectivity. With no connection it shows a no-network placeholder. Otherwise it asks
 * the presenter to run the work, plays a looping bottom animation and fills in the network type
 * and DNS after 1.5 s. Progress comes back as TraceDoState objects that startpc maps onto error,
 * traceing, traceDone or noNetwork, which all switch the same progress, done, error and result
 * views. Every stage reports a state_msg through sensorData.
 */
package com.cyvonex.study.user_manager.ui

import android.view.View
import android.view.animation.AnimationUtils

import cn.com.cyvonex.baseappfk.sensor.SensorHelper

import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.study.baseelement.BaseSubstituteEnum
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.baseelement.basemvp.BaseMvpActivity
import com.cyvonex.study.user_manager.R
import com.cyvonex.study.user_manager.bean.TraceDoState
import com.cyvonex.study.user_manager.ui.model.NetworkTraceActivityModel
import com.cyvonex.study.user_manager.ui.presenter.NetworkTracePresenter
import com.cyvonex.study.user_manager.ui.view.NetworkTraceActivityView
import com.cyvonex.study.user_manager.utils.NetMessageUtil
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.study.utils.DeviceUtils
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.OnClickAudioListener
import com.cyvonex.study.utils.ToastHelper

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.user_activity_nettrace.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import router.RouterHelper2

import io.reactivex.Observable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

@Route(path = "/user/nettrace")
class NetTraceActivity : BaseMvpActivity<NetworkTraceActivityModel, NetworkTracePresenter>(),
    NetworkTraceActivityView {
    private val timerDisposables = CompositeDisposable()

    /**
     * Adds the retry text to the list the base class uses for click handling, so that taps on it
     * reach clickEvent.
     */
    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        arr.add(maintext_trace_again)
        return arr
    }

    override fun setLayoutRes(): Int {
        return R.layout.user_activity_nettrace
    }

    /**
     * Both looping animations are started here before the first check, so the progress views are
     * already animating when startMain shows them.
     */
    override fun business() {
        RouterHelper2.getInstance().inject(this)
        user_set_back.setOnClickListener {
            finish()
        }
        user_setting_traceprogress.startAnimation(
            AnimationUtils.loadAnimation(
                this@NetTraceActivity,
                R.anim.user_setting_querening
            )
        )
        user_setting_trace_bottom_loading_progress.startAnimation(
            AnimationUtils.loadAnimation(
                this@NetTraceActivity,
                R.anim.user_setting_querening
            )
        )
        startMain()
    }

    override fun clickEvent(v: View) {
        // Views are matched by reference, and only the retry view is handled; any other view
        // passed in is ignored.
        when (v) {
            maintext_trace_again -> {
                startMain()
            }
        }

    }

    /**
     * The token from the done event is shown as the test number, so a token "A1" ends the text
     * with "测试编号:A1". The bottom animation is cleared here as well as hidden, because business and
     * startMain started it.
     */
    override fun traceDone(traceNumber: String) {//完成
        user_setting_traceresult.text = "检测完毕"
        maintext_trace_number.text = "检测已完成，测试编号:$traceNumber"
        user_setting_traceprogress_all.visibility = View.GONE
        user_setting_trace_done.visibility = View.VISIBLE
        user_setting_traceprogress_error.visibility = View.GONE
        user_setting_trace_bottom_loading_progress.visibility = View.GONE
        user_setting_trace_bottom_loading_progress.clearAnimation()
        user_setting_traceresult.visibility = View.VISIBLE
        val map1 = HashMap<String, String>()
        map1["state_msg"] = "161 traceing done 测试编号:$traceNumber"
        sensorData("study_center_nettrace", "网络监测数据", map1)
    }

    /**
     * Only the three panels change here; the bottom loading animation and the result text keep
     * whatever state startMain left them in.
     */
    override fun traceing() {//正在查询
        user_setting_traceprogress_all.visibility = View.VISIBLE
        user_setting_trace_done.visibility = View.GONE
        user_setting_traceprogress_error.visibility = View.GONE
        val map1 = HashMap<String, String>()
        map1["state_msg"] = "169 traceing"
        sensorData("study_center_nettrace", "网络监测数据", map1)
    }

    /**
     * The result text is made visible again here because startMain hides it when a run begins.
     */
    override fun error() {//错误
        user_setting_traceprogress_all.visibility = View.GONE
        user_setting_trace_done.visibility = View.GONE
        user_setting_traceprogress_error.visibility = View.VISIBLE
        user_setting_traceresult.text = "检测失败"
        user_setting_trace_bottom_loading_progress.visibility = View.GONE
        user_setting_trace_bottom_loading_progress.clearAnimation()
        user_setting_traceresult.visibility = View.VISIBLE
    }

    //未启动状态
    override fun handleView() {
        // Resets the three panels and empties the result text without changing its visibility.
        user_setting_traceprogress_all.visibility = View.GONE
        user_setting_trace_done.visibility = View.GONE
        user_setting_traceprogress_error.visibility = View.GONE
        user_setting_traceresult.text = ""
    }

    /**
     * The placeholder's click listener re-checks connectivity on each tap, so the user can retry
     * from it without leaving the screen.
     */
    override fun noNetwork() {
        user_setting_tracepdi.visibility = View.GONE
        showEmpty(BaseSubstituteEnum.noNet, object : OnClickAudioListener() {
            override fun click(v: View?) {
                if (NetWorkUtils.hasNetWorkConection()) {
                    val map = HashMap<String, String>()
                    map["state_msg"] = "重新连接网络后的重试"
                    sensorData("study_center_nettrace", "网络监测数据", map)
                    dismissEmpty()
                    // The 1.5 s delay only postpones filling in the network type and DNS labels;
                    // the presenter request below runs at once, without waiting for the timer.
                    timerDisposables.add(Observable.timer(1500L, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doOnNext {}
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            user_setting_net_type_value.setText(NetWorkUtils.getNetworkState())
                            user_setting_dns_value.setText(
                                NetMessageUtil.getLocalDNS(
                                    this@NetTraceActivity
                                )
                            )
                        }))
                    user_setting_tracepdi.visibility = View.VISIBLE
                    presenter?.getWork(this@NetTraceActivity)//接口请求
                    user_setting_trace_bottom_loading_progress.startAnimation(
                        AnimationUtils.loadAnimation(
                            this@NetTraceActivity,
                            R.anim.user_setting_querening
                        )
                    )
                    user_setting_trace_bottom_loading_progress.visibility = View.VISIBLE
                    user_setting_traceresult.text = ""
                } else {
                    val map = HashMap<String, String>()
                    map["state_msg"] = "请检查网络"
                    sensorData("study_center_nettrace", "网络监测数据", map)
                    ToastHelper.showLong("请连接网络")
                }
            }
        })
    }


    override fun createPresenter(): NetworkTracePresenter {
        return NetworkTracePresenter()
    }

    override fun createModel(): NetworkTraceActivityModel {
        return NetworkTraceActivityModel(this)
    }

    override fun hideProgress() {
    }

    override fun showProgress() {
    }


    override fun getIView(): IView {
        return this
    }

    override fun onDestroy() {
        timerDisposables.clear()
        super.onDestroy()
    }

    /**
     * Any exception from the analytics call is caught and printed, so a failed report never
     * interrupts the UI updates around it.
     */
    private fun sensorData(
        event_id: String,
        page_tab_name: String,
        propertiesJSONObject: HashMap<String, String>
    ) {
        try {
            SensorHelper.sensorsTrigger(event_id, page_tab_name, propertiesJSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sensor() {


    }

    /**
     * Delivered on the main thread, so the handlers below can touch views directly. A null state,
     * or a value of s outside 1 to 4, changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startpc(traceDoState: TraceDoState?) {
        if (traceDoState != null) {
            when (traceDoState.s) {
                1 -> {//网络查询错误
                    error()
                }
                2 -> {//网络查询中
                    traceing()
                }
                3 -> {//完成
                    traceDone(traceDoState.token)
                }
                4 -> {
                    noNetwork()
                }
            }
        }
    }

    /**
     * The retry button calls this again, so a fresh run re-reads the device fields and the
     * connectivity state each time.
     */
    fun startMain() {
        // These are assigned inside the delayed callback, so they keep their empty values until
        // the timer fires.
        var state_id = ""
        var dns = ""
        /**系统*/
        user_setting_sysversion_value.setText(DeviceUtils.getSystemVersion())
        /**机器唯一标识码*/
        user_setting_uuid_value.setText(DeviceUtils.getAndroidId(ApplicationHelper.getmAppContext()))
        val map = HashMap<String, String>()
        map["state_msg"] = "开始检测174"
        sensorData("study_center_nettrace", "网络监测数据", map)
        // With no connection, the no-network placeholder is shown and the presenter is never asked
        // to run.
        if (!NetWorkUtils.hasNetWorkConection()) {//没有网络
            noNetwork()
            val map1 = HashMap<String, String>()
            map1["state_msg"] = "没有网络"
            sensorData("study_center_nettrace", "网络监测数据", map1)
        } else {//有网络
            val mapu = HashMap<String, String>()
            mapu["state_msg"] = "开始任务185"
            sensorData("study_center_nettrace", "网络监测数据", mapu)
            // The emitted value is ignored; only the delay matters. Both schedulers are the
            // main-thread scheduler, so the callback can set view text.
            timerDisposables.add(Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext {}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    state_id = NetWorkUtils.getNetworkState()
                    dns = NetMessageUtil.getLocalDNS(this@NetTraceActivity)
                    user_setting_net_type_value.setText(state_id)
                    user_setting_dns_value.setText(dns)
                    val map1 = HashMap<String, String>()
                    map1["state_msg"] = "203 $state_id $dns"
                    sensorData("study_center_nettrace", "网络监测数据", map1)

                }))
            // Because of the safe call, no request is made while presenter is null.
            presenter?.getWork(this)//接口请求
            user_setting_trace_bottom_loading_progress.startAnimation(
                AnimationUtils.loadAnimation(
                    this@NetTraceActivity,
                    R.anim.user_setting_querening
                )
            )
            user_setting_trace_bottom_loading_progress.visibility = View.VISIBLE
            // The result text stays hidden until error or traceDone makes it visible again.
            user_setting_traceresult.visibility = View.GONE
        }
    }
}
