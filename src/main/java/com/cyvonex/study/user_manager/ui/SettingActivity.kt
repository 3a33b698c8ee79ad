/*
 * Settings screen that shows a two-column grid of setting items and handles upgrade checks, cache
 * clearing, logout, feedback (NPS) requests and the sound and eye-protection switches. business()
 * wires the adapter and its click and switch listener, starts a background upgrade check and then
 * calls notifyData. notifyData rebuilds the whole item list from getSettingDatas, so any change to
 * stored preferences, cache size or upgrade state shows up only after it runs. The logout and
 * cache confirmation dialogs share one CommonDialogData field, so each checks the content text
 * before reusing it. Analytics events go through SensorHelper at each user action.
 */
package com.cyvonex.study.user_manager.ui

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import kids.KidsManager

import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.widget.bean.CommonDialogData
import cn.com.cyvonex.widget.router.RouterHelper
import cn.com.cyvonex.widget.utils.CommonDialogUtils
import cn.com.cyvonex.widget.utils.UpgradeDialogUtils
import cn.com.cyvonex.widget.utils.UpgradeNetUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.app.identy.IdentityManager
import com.cyvonex.appengine.eyeshield.EyesSwitchListener
import com.cyvonex.module_account.popwindow.AccountSighDialog
import com.cyvonex.study.baseelement.BaseActivity
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.baseelement.util.FeedBackRouterMapData
import com.cyvonex.study.network.ApiObserver
import com.cyvonex.study.network.BaseModle
import com.cyvonex.study.user_manager.R
import com.cyvonex.study.user_manager.adapter.SettingAdapter
import com.cyvonex.study.user_manager.bean.FeedbackAsk
import com.cyvonex.study.user_manager.bean.SettingBean
import com.cyvonex.study.user_manager.http.HttpServer
import com.cyvonex.study.user_manager.utils.CacheUtils
import com.cyvonex.study.user_manager.utils.CooCaaUtils
import com.cyvonex.study.user_manager.utils.PushNetworkUtils
import com.cyvonex.study.user_manager.widget.NpsDialogUtils
import com.cyvonex.study.utils.ClickButtonAudioUtils
import com.cyvonex.study.utils.OnClickAudioListener
import com.alibaba.android.arouter.launcher.ARouter
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil as SharePreUtil
import com.cyvonex.study.utils.ToastHelper
import com.cyvonex.study.utils.Vklogger

import channel.ChannelHelper

import io.reactivex.schedulers.Schedulers

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.user_activity_setting.*

import me.jessyan.autosize.AutoSizeCompat

import router.RouterHelper2

import io.reactivex.android.schedulers.AndroidSchedulers

import com.cyvonex.appengine.eyeshield.EyesShieldHelper

/**
 * Registered with ARouter under this path, so the screen can be opened by route string rather than
 * by class reference.
 */
@Route(path = "/setting/root")
class SettingActivity : BaseActivity(), IView {

    /**
     * Confirmation dialog for logout, created lazily in clickEvent and reused while data still
     * holds the logout content.
     */
    internal var dialog: CommonDialogUtils? = null
    /**
     * Confirmation dialog for clearing the cache, built in cheackCacheSize under the same reuse
     * rule as dialog.
     */
    internal var cacheDialog: CommonDialogUtils? = null
    /**
     * Replaced by a new instance on every successful NPS response, so at most one reference is
     * held at a time.
     */
    internal var dialogNps: NpsDialogUtils? = null
    /**
     * Set once the background upgrade check finds a newer version; getSettingDatas copies it onto
     * the check-update item so the item shows a point.
     */
    private var isShowUpgradePoint = false

    /**
     * Shared by both confirmation dialogs: whichever dialog was built last owns it, and its
     * content string tells the other builder whether it can be reused.
     */
    internal var data: CommonDialogData? = null
    /**
     * Holds the timestamp from the last NPS response and is passed on to the NPS dialog.
     */
    var timestamp: Long? = 0

    /**
     * Assigned in business(), so notifyData must not run before that point or the lateinit access
     * throws.
     */
    private lateinit var adapter: SettingAdapter

    override fun setLayoutRes(): Int {
        return R.layout.user_activity_setting
    }

    override fun getIView(): IView {
        return this
    }

    override fun handleView() {
    }

    /**
     * Run order matters: the route injection comes first, then the upgrade request is started,
     * then the adapter and listener are attached, and finally notifyData fills the first list.
     */
    override fun business() {
        RouterHelper2.getInstance().inject(this);
        // Silent check on entry: it only raises the upgrade point and refreshes the list, and
        // shows no dialog.
        UpgradeNetUtils(this).requestUpgrade {
            // The point appears only when the returned version compares greater than the installed
            // versionCode; an equal or lower version leaves the flag false.
            if (it != null && it?.version?.compareTo(IdentityManager.getInstance().versionCode!!)!! > 0) {
                isShowUpgradePoint = true
                notifyData()
            }
        }
        adapter = SettingAdapter(this)
        recycler.adapter = adapter
        // Two columns: the usual seven items fill four rows, with the last row holding a single
        // item.
        recycler.layoutManager = GridLayoutManager(this, 2)
        // One listener serves every item, so each branch keys off SettingBean.id and not off the
        // position in the list.
        adapter.listener = (object : SettingAdapter.OnItemClickListner {
            override fun onItemClickListner(v: View, data: SettingBean, position: Int) {
                if (data.id == SettingBean.ID_CHECK_UPDATE) {
                    //检验升级
                    UpgradeNetUtils(this@SettingActivity).requestUpgrade {
                        if (it != null && it?.version?.compareTo(IdentityManager.getInstance().versionCode!!)!! > 0) {
                            val dialog = UpgradeDialogUtils()
                            it.isShowCheckbox = false
                            it.forceUpgrade = false
                            it.from = 2
                            dialog.showCommonDialog(this@SettingActivity, it, true)
                        } else {
                            ToastHelper.showShort(this@SettingActivity, "当前已经是最新版本了哦~")
                        }
                    }

                    SensorHelper.sensorsClick("study_center_pad_app_v3_subpage_pi_click", "setting_update");
                } else if (data.id == SettingBean.ID_NPS) {
                    npsDialog()
                } else if (data.id == SettingBean.ID_DEVICE_CHECK) {
                    SensorHelper.sensorsClick("study_center_pad_app_v3_subpage_pi_click", "setting_ittest");
                    ARouter.getInstance().build("/ittest/ittestvc").navigation(this@SettingActivity)
                } else if (data.id == SettingBean.ID_REGISTER_PRO) {
                    //注册协议
                    var fragmant = AccountSighDialog(0)
                    fragmant.showDialog(supportFragmentManager, "private")
                    // Re-applies AutoSize density adaptation to this activity's resources straight
                    // after the dialog is shown, as the other AccountSighDialog branches do.
                    AutoSizeCompat.autoConvertDensityOfGlobal(resources)
                    SensorHelper.sensorsClick("study_center_pad_app_v3_subpage_pi_click", "Register_Policy");

                } else if (data.id == SettingBean.ID_USER_PRO) {
                    //隐私协议
                    var fragmant = AccountSighDialog(3)
                    fragmant.showDialog(supportFragmentManager, "privateList")
                    AutoSizeCompat.autoConvertDensityOfGlobal(resources)
                    SensorHelper.sensorsClick("study_center_pad_app_v3_subpage_pi_click", "Net_Test");

                } else if (data.id == SettingBean.ID_CLEAR_CACHE) {
                    //清除缓存
                    cheackCacheSize()
                } else if (data.id == SettingBean.ID_NET_CHECK) {
                    //网络诊断
                    ARouter.getInstance().build("/user/nettrace").navigation(this@SettingActivity)
                } else if (data.id == SettingBean.ID_NEW_GUID) {
                    //新功能指南
                    RouterHelper.navigation("vkstudy://common/hybridwebviewcontroller?url=https://h5.study.example/newmajor/update", this@SettingActivity)

                } else if (data.id == SettingBean.ID_ACCOUNT_LOG_OFF) {
                    var fragmant = AccountSighDialog(10)
                    fragmant.showDialog(supportFragmentManager, "accountLogoff")
                    AutoSizeCompat.autoConvertDensityOfGlobal(resources)
                }
            }

            // Switch items only; the new state is written first and notifyData then redraws the
            // switch from that stored state.
            override fun onSwitchChecked(v: View, data: SettingBean, position: Int, isChecked: Boolean) {
                if (SettingBean.ID_AUDIO_SWITCH == data.id) {
                    //AUDIO
                    if (isChecked) {
                        // Stored as a string: "1" means on and "2" means off; getSettingDatas
                        // treats only "1" as on, so a missing value with default "-1" also shows
                        // off.
                        SharePreUtil.saveStringData(application, "audiosetting", "1");
                        Vklogger.e("首次默认-由关---" + "打开" + SharePreUtil.getStringData(application, "audiosetting", "100"))

                        // Any existing click-audio instance is released before init, so turning
                        // the switch on twice does not leave two players alive.
                        if (ClickButtonAudioUtils.release() != null) {
                            ClickButtonAudioUtils.release()!!.releaseMe()
                        }
                        ClickButtonAudioUtils.init(false)
                    } else {
                        SharePreUtil.saveStringData(application, "audiosetting", "2");
                        Vklogger.e("首次默认-由开必--" + "cloase" + SharePreUtil.getStringData(application, "audiosetting", "100"))
                        if (ClickButtonAudioUtils.release() != null) {
                            ClickButtonAudioUtils.release()!!.releaseMe()
                        }
                    }
                    notifyData()
                } else if (SettingBean.ID_EYES == data.id) {
                    if (isChecked) {
                        // Opening is asynchronous; both callbacks call notifyData, so the switch
                        // falls back to whatever EyesShieldHelper.isOpen reports, for example off
                        // again when opening fails.
                        EyesShieldHelper.open(this@SettingActivity, object : EyesSwitchListener {
                                override fun onSuccess() {
                                    notifyData();
                                    val map = HashMap<String, String>()
                                    map["str1"] = "open"
                                    SensorHelper.sensorsClick("study_center_pad_protecteyes_button_click",
                                                "点击打开",
                                                map);
                                }

                                override fun onFailure(errorCode: Int, errorMessage: String?) {
                                    // A null error message is tracked as "default" so the str2
                                    // property is never null.
                                    val tmpTips = errorMessage ?: "default"

                                    notifyData();
                                    val map = HashMap<String, String>()
                                    map["str1"] = "close"
                                    map["str2"] = tmpTips
                                    SensorHelper.sensorsClick("study_center_pad_protecteyes_button_click",
                                                "点击后获取权限失败",
                                                map);
                                }
                            });
                    } else {
                        // Closing is synchronous, so the list is refreshed at once instead of in a
                        // callback.
                        EyesShieldHelper.close(this@SettingActivity);
                        notifyData();
                        val map = HashMap<String, String>()
                        map["str1"] = "close"
                        SensorHelper.sensorsClick("study_center_pad_protecteyes_button_click",
                                "点击关闭",
                                map);
                    }
                }
            }
        })

        notifyData()
    }



    /**
     * Rebuilds the full list and redraws every cell; there are no per-item updates, so the cache
     * size label and switch states are re-read on every call.
     */
    fun notifyData() {
        adapter.datas = getSettingDatas();
        adapter.notifyDataSetChanged();
    }

    /**
     * Wraps the tracking call in a try block so an analytics failure cannot break the logout flow
     * that calls it.
     */
    private fun sensorData(eventId: String?, stateMsg: String, otherProperties: HashMap<String, String>?) {
        // 神策
        try {
            SensorHelper.sensorsTrigger(eventId, stateMsg, otherProperties);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }


    /**
     * For example, after the logout dialog was shown, data.content holds the logout text, so this
     * call builds a new cacheDialog and data even though cacheDialog already exists.
     */
    fun cheackCacheSize() {
        val content = "确定清除缓存吗?"
        // data 与退出登录弹窗共用，内容不符时重新创建
        if (cacheDialog == null || data == null || data!!.content != content) {
            cacheDialog = CommonDialogUtils()
            data = CommonDialogData()
            data!!.left = "取消"
            data!!.right = "确定"
            data!!.content = content
            data!!.type = CommonDialogData.DialogType.SHOW_TITLE
            data!!.title = "Notice"
            data!!.isBig = false
            data!!.canCancel = false
            data!!.leftClick = object : OnClickAudioListener() {
                override fun click(v: View?) {
                    cacheDialog?.dismissLoadingDialog()
                }
            }
            data?.leftClick = object : OnClickAudioListener() {
                override fun click(v: View?) {
                    cacheDialog?.dismissLoadingDialog()
                }
            }
            data?.rightClick = object : OnClickAudioListener() {
                override fun click(v: View?) {
                    // After clearing, notifyData re-reads CacheUtils.getCacheSizeString so the
                    // cache item label shows the new size.
                    CacheUtils.clearCache(this@SettingActivity)
                    cacheDialog?.dismissLoadingDialog()
                    notifyData()
                }
            }
        }
        cacheDialog?.showCommonDialog(this, data)
    }

    override fun noNetwork() {

    }

    override fun error() {
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    /**
     * Handles only the back button and the logout button, the two views that returnOnClickView
     * adds.
     */
    override fun clickEvent(v: View) {
        if (v == user_set_back) {
            finish()
            // The same fade transition is used for every exit from this screen: the back button,
            // successful logout and onBackPressed.
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
        } else if (v == user_loginout_btn) {
            val map = HashMap<String, String>()
            map.put("state_msg", "点击设置页退出按钮~");
            sensorData("study_center_setting_loginout",
                    "点击设置页退出按钮",
                    map);

            val content = "确定退出登录吗?"
            // data 与清除缓存弹窗共用，内容不符时重新创建
            if (dialog == null || data == null || data!!.content != content) {
                dialog = CommonDialogUtils()
                data = CommonDialogData()
                data!!.left = "取消"
                data!!.right = "确定"
                data!!.content = content
                data!!.type = CommonDialogData.DialogType.SHOW_TITLE
                data!!.title = "Notice"
                data!!.isBig = false
                data!!.canCancel = false
                data!!.leftClick = object : OnClickAudioListener() {
                    override fun click(v: View?) {
                        dialog?.dismissLoadingDialog()
                    }
                }
                if (data != null) {
                    data!!.rightClick = object : OnClickAudioListener() {
                        override fun click(v: View?) {
                            dialog?.dismissLoadingDialog()
                            // The push device is unbound before logout, while the user id is still
                            // held, and success is then judged by asking KidsManager again, not by
                            // a return value.
                            PushNetworkUtils.unbindPushDevice(false);
                            KidsManager.logout()
                            // Only a confirmed logged-out state clears feedback routing data,
                            // unregisters the analytics ids and closes the screen; otherwise the
                            // screen stays open with a retry toast.
                            if (!KidsManager.isLogin(false)) {
                                val map = HashMap<String, String>()
                                map.put("state_msg", "退出登录成功");
                                sensorData("study_center_setting_loginout",
                                        "点击设置页退出按钮",
                                        map);

                                FeedBackRouterMapData.getInstance()
                                FeedBackRouterMapData.clearData()
                                ToastHelper.showLong("退出成功，请重新登录哦")
                                SensorHelper.unRegisterParentIdAndStrudentId()
                                finish()
                                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
                            } else {
                                showToastView("退出失败，请重试哦")
                                val map = HashMap<String, String>()
                                map.put("state_msg", "退出登录失败");
                                sensorData("study_center_setting_loginout",
                                        "点击设置页退出按钮",
                                        map);
                            }
                        }
                    }
                }
            }
            dialog?.showCommonDialog(this, data)
        }
    }

    /**
     * Builds the items in a fixed order: sound, privacy, eye protection, registration terms,
     * cache, feedback (NPS) and network check, then account logoff unless the device is a CooCaa device, then check-update unless
     * the channel equals the one excluded preload value.
     */
    fun getSettingDatas(): ArrayList<SettingBean> {
        val channel = ChannelHelper.getChannel(this);

        val audioData = SharePreUtil.getStringData(application, "audiosetting", "-1");
        val audioResult = "1" == audioData;

        val eyesResult = EyesShieldHelper.isOpen(this);

        val settingDatas = ArrayList<SettingBean>()
        settingDatas.add(SettingBean(SettingBean.ID_AUDIO_SWITCH, "声音开关", SettingBean.ITEM_TYPE_SWITCH, audioResult));

        settingDatas.add(SettingBean(SettingBean.ID_USER_PRO, "Acme英语隐私协议"))
        settingDatas.add(SettingBean(SettingBean.ID_EYES, "护眼模式", SettingBean.ITEM_TYPE_SWITCH, eyesResult));
        settingDatas.add(SettingBean(SettingBean.ID_REGISTER_PRO, "Acme英语用户中心服务协议"))
        // The cache item's title is the formatted cache size itself, which is why clearing the
        // cache must be followed by notifyData.
        settingDatas.add(SettingBean(SettingBean.ID_CLEAR_CACHE, CacheUtils.getCacheSizeString(this)))
        settingDatas.add(SettingBean(SettingBean.ID_NPS, "反馈"))
        settingDatas.add(SettingBean(SettingBean.ID_NET_CHECK, "网络诊断"))
        if(!CooCaaUtils.isCoocaaDevices(this)){
            settingDatas.add(SettingBean(SettingBean.ID_ACCOUNT_LOG_OFF, "注销账号"))
        }

        if ("huawei_preload" != channel) {
            val checkUpdate = SettingBean(SettingBean.ID_CHECK_UPDATE, "检查更新");
            // When the channel hides this item, the upgrade flag has no visible effect.
            checkUpdate.showPoint = isShowUpgradePoint
            settingDatas.add(checkUpdate)
        }
        return settingDatas
    }


    /**
     * Appends the two views to the list it receives and returns that same list.
     */
    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        arr.add(user_loginout_btn)
        arr.add(user_set_back)
        return arr
    }

    fun npsDialog() {
        //sensors
        SensorHelper.sensorsClick("study_center_pad_app_v3_subpage_pi_click", "assess");
        // Runs the request on the IO scheduler, delivers results on the main thread, and binds the
        // stream to the activity lifecycle through bindToLifecycle.
        val apiCall = HttpServer.get().feedback_nps_ask(KidsManager.getUserId().toLongOrNull(), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
        apiCall?.subscribe(object : ApiObserver<BaseModle<FeedbackAsk>>() {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(baseModule: BaseModle<FeedbackAsk>) {

                // A response with null data is treated as a failure and gets the same retry toast
                // as a non-network error.
                if (baseModule.getData() != null) {
                    timestamp = baseModule.getData()?.timestamp
                    dialogNps = null;
                    dialogNps = NpsDialogUtils()
                    val read = baseModule.getData()!!.read
                    try {

                        // The read flag is passed through as the dialog's last argument, so both
                        // branches open the same dialog and differ only in that value.
                        if (read) {
                            dialogNps?.showCommonDialog(this@SettingActivity, this@SettingActivity, timestamp!!, baseModule.getData()!!.npsDescription, true);
                        } else {
                            dialogNps?.showCommonDialog(this@SettingActivity, this@SettingActivity, timestamp!!, baseModule.getData()!!.npsDescription, false);
                        }

                    } catch (e: Exception) {
                        Vklogger.e("nps dialog failed: " + e.message)
                        showToastView("请重试")
                    }

                } else {
                    showToastView("请重试")
                }
            }

            override fun onComplete() {
            }


            // Network errors show the string resource message; any other failure shows the generic
            // retry toast.
            override fun onFailure(e: Throwable, isNetWorkError: Boolean) {
                if (isNetWorkError) {
                    showToastView(R.string.user_net)
                } else {
                    showToastView("请重试")
                }
            }

        })


    }

    /**
     * Overrides the default back handling so the fade transition matches the back button in
     * clickEvent.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
    }

}
