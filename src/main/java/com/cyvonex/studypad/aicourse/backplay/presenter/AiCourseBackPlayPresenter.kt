/*
 * Drives an AI-course playback screen. It reacts to messages from the embedded web page and to
 * lifecycle events of the view that owns it. handleJsMethod sends network codes through network(),
 * which tells the page and may show a no-network dialog. It sends BackVideoData to a video
 * presenter that is created lazily. It also draws the screen background as a scaled image, a tiled
 * bitmap, a solid colour or a linear gradient. The tiled path fetches the bitmap through Fresco on
 * the pipeline's thread, then applies it via handleBgBitmap on MainThreadScheduler. The callBack
 * getter and handleJsMethod share the same lazily created AiBackVideoPresenter, so whichever runs
 * first creates it.
 */
package com.cyvonex.studypad.aicourse.backplay.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.h5media.protocol.IClassCallback

import com.lorsanex.bobbyclass.module_hyper.base.BaseJsMethodType
import com.lorsanex.bobbyclass.module_hyper.data.NetWorkNotifyCode
import com.lorsanex.bobbyclass.module_hyper.module.CommWebActivityModule
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.cyvonex.study.utils.FrescoUtil
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.Vklogger
import com.cyvonex.studypad.aicourse.backplay.bean.BackVideoData
import com.cyvonex.studypad.aicourse.backplay.view.AiCourseBackPlayView

import io.reactivex.functions.Consumer

import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

import io.reactivex.Observable

import io.reactivex.android.schedulers.AndroidSchedulers

class AiCourseBackPlayPresenter(v: AiCourseBackPlayView, c: Context) : LifecycleObserver {

    internal var module: CommWebActivityModule? = null
    /**
     * Created on first use by handleJsMethod or the callBack getter and reused afterwards.
     */
    internal var videoPresenter: AiBackVideoPresenter? = null
    internal var view: AiCourseBackPlayView? = null
    internal var context: Context? = null


    /**
     * Lookup from a snapped angle in degrees (multiples of 45, 0 to 360) to a gradient direction;
     * 0 and 360 both map to LEFT_RIGHT, and for example 90 maps to BOTTOM_TOP.
     */
    internal var hashMap: HashMap<Long, GradientDrawable.Orientation> = HashMap()

    // Rounds the angle to the nearest multiple of 45
    fun getBgAngleNum(num: Long): Long {
        return when {
            num <= 0 -> 0
            num < 45 -> 45
            else ->
                (num / 45 + (num % 45 / 23)) * 45
        }
    }

    init {
        module = CommWebActivityModule()
        view = v
        context = c
        if (hashMap != null) hashMap.clear()
        hashMap.put(0, GradientDrawable.Orientation.LEFT_RIGHT)
        hashMap.put(45, GradientDrawable.Orientation.BL_TR)
        hashMap.put(90, GradientDrawable.Orientation.BOTTOM_TOP)
        hashMap.put(135, GradientDrawable.Orientation.BR_TL)
        hashMap.put(180, GradientDrawable.Orientation.RIGHT_LEFT)
        hashMap.put(225, GradientDrawable.Orientation.TR_BL)
        hashMap.put(270, GradientDrawable.Orientation.TOP_BOTTOM)
        hashMap.put(315, GradientDrawable.Orientation.TL_BR)
        hashMap.put(360, GradientDrawable.Orientation.LEFT_RIGHT)
    }


    /**
     * Handles only network notifications and ignores every other message type, unlike
     * handleJsMethod.
     */
    fun handleJsMethodNet(type: BaseJsMethodType?) {
        if (type != null) {
            if (type is NetWorkNotifyCode) {
                network(type)
            }
        }
    }

    private fun network(code: NetWorkNotifyCode?) {
        if (code != null) {
            // A code of 0 starts a one-off re-check. The dialog appears only if the device is
            // still offline 10 seconds later, so brief drops do not trigger it.
            if (code.code == 0) {
                // After 10 seconds, show the no-network dialog if still offline
                Observable.timer(10000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Runs after observeOn the main-thread scheduler, so noNetDialog is
                            // called from there.
                            if (NetWorkUtils.hasNetWorkConection()) {
                                Vklogger.e("test有网络")
                            } else {
                                Vklogger.e("test无网络")
                                view!!.noNetDialog()
                            }
                        }
            }
            Vklogger.e("网络值code" + code.code)
            try {
                // Every code, not just 0, is forwarded to the page as {"status":code}. A
                // JSONException is dropped silently, so the page simply misses that update.
                view!!.hyperView.invokeJsMethod("system", "netStatus", JSONObject("{\"status\":${code.code}}")) {}
            } catch (e: JSONException) {
            }
        }
    }


    fun handleJsMethod(type: BaseJsMethodType?) {
        if (type != null) {
            if (type is NetWorkNotifyCode) {
                network(type)
            }
            if (type is BackVideoData) {
                if (videoPresenter == null) {
                    // Lazy creation shares the same instance with the callBack getter.
                    videoPresenter = AiBackVideoPresenter(view, module, context)
                }

                videoPresenter!!.handleLogin(type)
                // The background options are tried in a fixed order: image first, then bgColor,
                // then gradualColor. Only the first one present is applied.
                if (type.mbackground != null) {
                    try {
                        // view_hy_bg holds the Drawee image, and view_hy_bg_repeat holds a colour,
                        // gradient or tiled bitmap. Each branch shows one of them and hides the
                        // other.
                        if (view?.view_hy_bg != null && view?.view_hy_bg_repeat != null) {
                            if (type.mbackground.image != null) {
                                var istRepeatBitMap = false
                                view?.view_hy_bg?.visibility = View.VISIBLE
                                view?.view_hy_bg_repeat?.visibility = View.GONE
                                val builder = GenericDraweeHierarchyBuilder(context!!.resources)
                                // Default hierarchy (FIT_XY) used when fillMode matches none of
                                // the cases below.
                                var hierarchy = builder
                                        .setFadeDuration(300)
                                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                                        .build()
                                // fillMode values: 0 is FIT_CENTER, 1 is FIT_XY, 2 is CENTER_CROP,
                                // and 3 tiles the image across view_hy_bg_repeat.
                                when (type.mbackground.image.fillMode) {
                                    0 ->
                                        hierarchy = builder
                                                .setFadeDuration(300)
                                                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                                                .build()
                                    1 ->
                                        hierarchy = builder
                                                .setFadeDuration(300)
                                                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                                                .build()
                                    2 ->
                                        hierarchy = builder
                                                .setFadeDuration(300)
                                                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                                .build()
                                    3 -> {
                                        if (type.mbackground.image.resUrl != null) {
                                            view?.view_hy_bg_repeat?.visibility = View.VISIBLE
                                            view?.view_hy_bg?.visibility = View.GONE
                                            getNetWOrkBitmap(type.mbackground.image.resUrl)
                                            // Marks the tiled path so the Drawee loading below is
                                            // skipped. The repeat view is filled later, when the
                                            // asynchronous fetch completes.
                                            istRepeatBitMap = true

                                        }
                                    }
                                }
                                if (!istRepeatBitMap && type.mbackground.image.resUrl != null) {
                                    view?.view_hy_bg?.hierarchy = hierarchy
                                    view?.view_hy_bg_repeat?.visibility = View.GONE
                                    view?.view_hy_bg?.setImageURI(FrescoUtil.getUriByNet(type.mbackground.image.resUrl))
                                    view?.view_hy_bg?.setBackground(null)
                                }
                            } else if (type.mbackground.bgColor != null) {
                                view?.view_hy_bg?.visibility = View.GONE
                                view?.view_hy_bg_repeat?.visibility = View.VISIBLE
                                // Color.parseColor throws IllegalArgumentException for an
                                // unparseable string. The outer catch logs it, and the background
                                // is left partly updated.
                                view?.view_hy_bg_repeat?.setBackgroundColor(Color.parseColor(type.mbackground.bgColor))
                                view?.view_hy_bg?.setBackground(null)
                            } else if (type.mbackground.gradualColor != null) {
                                view?.view_hy_bg?.visibility = View.GONE
                                view?.view_hy_bg_repeat?.visibility = View.VISIBLE
                                val colors = IntArray(type.mbackground.gradualColor.size)
                                var i = 0
                                // Colours are parsed in list order, so the first entry is the
                                // gradient's start colour.
                                for (item in type.mbackground.gradualColor) {
                                    colors[i] = Color.parseColor(item)
                                    i++
                                }
                                val gradientDrawable = GradientDrawable().apply {
                                    shape = GradientDrawable.RECTANGLE
                                    // 画笔渐变的颜色
                                    setColors(colors)
                                    // The raw angle is snapped with getBgAngleNum before lookup,
                                    // for example 100 becomes 90, which gives BOTTOM_TOP.
                                    orientation = hashMap[getBgAngleNum(type.mbackground.angle)]
                                    gradientType = GradientDrawable.LINEAR_GRADIENT
                                    // Gives the drawable a 50×50 intrinsic size; as a view
                                    // background it is still stretched to the view's bounds.
                                    setSize(50, 50)
                                }
                                view?.view_hy_bg?.setBackground(null)
                                view?.view_hy_bg_repeat?.setBackground(gradientDrawable)
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while building the background is only logged and the
                        // presenter keeps running.
                        Vklogger.e("1016", e.toString())
                    }
                }
            }
        }
    }

    /**
     * CallerThreadExecutor delivers the result on whatever thread the pipeline completes on, not
     * necessarily the main thread. That is why view work is passed on to handleBgBitmap.
     */
    fun getNetWOrkBitmap(url: String) {
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context).subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap != null && !bitmap.isRecycled) {
                    // The Bitmap handed to BaseBitmapDataSubscriber is only valid during this
                    // callback, so a mutable copy is kept for later use.
                    handleBgBitmap(bitmap.copy(bitmap.config, true))
                }
            }

            // Failures are ignored, so the repeat view keeps whatever it showed before.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            }
        }, CallerThreadExecutor.getInstance())
    }

    val callBack: IClassCallback
        get() {
            if (videoPresenter == null) {
                videoPresenter = AiBackVideoPresenter(view, module, context)
            }
            return videoPresenter!!.getCallBack()
        }

    /**
     * 处理图片
     */
    fun handleBgBitmap(b: Bitmap) {
        // The drawable is built and applied inside doOnComplete, after observeOn the main-thread
        // scheduler. This keeps view changes off the image pipeline's thread. The empty subscriber
        // callbacks mean errors are dropped.
        Observable.just(0).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    var drawable = BitmapDrawable(b)
                    // REPEAT on both axes tiles the bitmap at its own size instead of stretching
                    // it.
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                    view?.let {
                        // The image view's background is cleared so only the tiled background on
                        // view_hy_bg_repeat shows.
                        it.view_hy_bg?.background = null
                    }
                    view?.let {
                        it?.view_hy_bg_repeat?.setBackgroundDrawable(drawable)
                    }
                }
                .subscribe({
                }, {
                }, {
                })

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun onStart() {
        view!!.hideBottomBar()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {

    }

    /**
     * Returns an error handler bound to one URL. Each error is reported as a heartbeat-failure
     * analytics event.
     */
    fun getOnError(url: String) = Consumer<Throwable> { e ->
         val hashmap=HashMap<String,String>()
        hashmap["url"] = url
        hashmap["source"] = "finish_listener"
        // Connectivity at the moment of the error, recorded as the string "true" or "false".
        hashmap["net_state"] = ""+ NetWorkUtils.hasNetWorkConection()
        hashmap["msg"] = e?.toString() ?: ""
        sensorData("study_center_webview_heartbeat","web页心跳异常情况_dispose",hashmap)
    }

    /**
     * Exceptions from the analytics call are printed and swallowed, so reporting never breaks the
     * caller.
     */
    private fun sensorData(eventName: String, description: String, map: HashMap<String, String>) {
        try {
            SensorHelper.sensorsTrigger(eventName, description, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
