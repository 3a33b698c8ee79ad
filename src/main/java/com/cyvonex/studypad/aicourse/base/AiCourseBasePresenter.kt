/*
 * Presents the course screen: it holds an AiCourseBaseIView, a module built by the subclass, and a
 * table that maps angles to gradient orientations, and it reacts to lifecycle events once it is
 * added as a lifecycle observer. Background data from AICourseVideoData is drawn in one of three
 * ways. A scaled Fresco image goes in getView_hy_bg. A tiled bitmap, fetched through the image
 * pipeline and handed to the main thread, goes in getView_hy_bg_repeat. A solid color or linear
 * gradient also goes in getView_hy_bg_repeat. Network status codes coming from the web layer are
 * passed back to the page as JSON, and code 0 triggers a delayed recheck that can raise the
 * no-network dialog.
 */
package com.cyvonex.studypad.aicourse.base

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
import com.lorsanex.bobbyclass.module_hyper.base.BaseJsMethodType
import com.lorsanex.bobbyclass.module_hyper.data.NetWorkNotifyCode
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.study.utils.FrescoUtil
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.Vklogger
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

abstract class AiCourseBasePresenter(v: AiCourseBaseIView, c: Context, mactivity: RxAppCompatActivity?) :
    LifecycleObserver {
    /**
     * Keys are the multiples of 45 that getBgAngleNum returns, from 0 to 360. They are Long so
     * that the lookup in setBackground matches the Long result. Both 0 and 360 map to LEFT_RIGHT.
     */
    internal var hashMap: HashMap<Long, GradientDrawable.Orientation> = HashMap()

    internal var view: AiCourseBaseIView? = null
    internal var module: AiCourseBaseModule? = null
    internal var context: Context? = null
    internal var mActivity: RxAppCompatActivity? = null


    init {
        view = v
        // initModel is called during construction, so a subclass override runs before the
        // subclass's own property initializers.
        module = initModel()
        context = c
        mActivity = mactivity
        hashMap?.clear()
        // Each step of 45 degrees turns the gradient a further eighth turn counterclockwise: 0
        // runs left to right, 90 runs bottom to top, and 180 runs right to left.
        hashMap?.put(0, GradientDrawable.Orientation.LEFT_RIGHT)
        hashMap?.put(45, GradientDrawable.Orientation.BL_TR)
        hashMap?.put(90, GradientDrawable.Orientation.BOTTOM_TOP)
        hashMap?.put(135, GradientDrawable.Orientation.BR_TL)
        hashMap?.put(180, GradientDrawable.Orientation.RIGHT_LEFT)
        hashMap?.put(225, GradientDrawable.Orientation.TR_BL)
        hashMap?.put(270, GradientDrawable.Orientation.TOP_BOTTOM)
        hashMap?.put(315, GradientDrawable.Orientation.TL_BR)
        hashMap?.put(360, GradientDrawable.Orientation.LEFT_RIGHT)

    }

    abstract fun initModel(): AiCourseBaseModule

    /**
     * 上报埋点数据，异常时只打印
     */
    private fun sensorData(valueName: String, motoredActivityName: String, map: HashMap<String, String>) {
        try {
            SensorHelper.sensorsTrigger(valueName, motoredActivityName, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 网页心跳异常时上报埋点
     */
    fun getOnError(activityname: String?, url: String?): Consumer<Throwable> {
        // Builds an Rx error callback that reports a heartbeat failure with the page URL, activity
        // name, current connectivity ("true" or "false") and error text. The url and activityname
        // arguments must be non-null by the time an error arrives, because the !! operators throw
        // otherwise.
        return Consumer { e ->
            val map = HashMap<String, String>()
            map["url"] = url!!
            map["activityname"] = activityname!!
            map["source"] = "finish_listener"
            map["net_state"] = "" + NetWorkUtils.hasNetWorkConection()
            map["msg"] = e?.toString() ?: ""
            sensorData("study_center_webview_heartbeat", "web页心跳异常情况_dispose", map)
        }
    }


    /**
     * Snaps an angle to a multiple of 45. Angles of 0 or less give 0, and any angle from 1 to 44
     * gives 45. Above that, a remainder of 23 or more rounds up. For example, 100 is 2*45 with
     * remainder 10, so it gives 90, while 113 has remainder 23 and gives 135. Only results from 0
     * to 360 have an entry in hashMap.
     */
    fun getBgAngleNum(angle: Long): Long {
        if (angle <= 0) {
            return 0
        } else if (angle < 45) {
            return 45
        } else {
            val ex = angle / 45
            val value = angle % 45
            return if (value >= 23 && value > 22) {
                (ex + 1) * 45
            } else {
                ex * 45
            }
        }

    }

    /**
     * 到网络请求背景图
     * @param url
     *
     */
    fun getNetWOrkBitmap(url: String) {
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
        val imagePipeline = Fresco.getImagePipeline()
        // Callbacks run through CallerThreadExecutor, so they arrive on whatever pipeline thread
        // delivers the result. For that reason handleBgBitmap moves the view work to the main
        // thread.
        val dataSource = imagePipeline.fetchDecodedImage(imageRequest, context)
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap == null || bitmap.isRecycled) return
                // Fresco keeps the delivered bitmap valid only during this callback, so a mutable
                // copy is made before it is used later on the main thread.
                val newBitmap = bitmap.copy(bitmap.config, true)
                handleBgBitmap(newBitmap)
            }

            // On a failed load nothing happens, and the repeat view stays as setBackground left
            // it.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            }
        }, CallerThreadExecutor.getInstance())
    }

    //bitmap转drawable

    fun handleBgBitmap(b: Bitmap) {
        // Moves the drawable setup onto the main thread: the work sits in doOnComplete and runs
        // once the single item has been emitted. The empty subscribe handlers ignore the item, any
        // error and completion.
        Observable.just(0).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doOnComplete {
            val drawable = BitmapDrawable(b).apply {
                // tileModeX, tileModeY 的值参照源码的描述，CLAMP 表示重复最后一个像素, REPEAT 表示图像重复, MIRROR 镜像重复
                setTileModeXY(
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT
                )
            }

            // Clears any background left on hy_bg, so only the tiled drawable on the repeat view
            // remains.
            view?.getView_hy_bg()?.setBackground(null)
            view?.getView_hy_bg_repeat()?.setBackgroundDrawable(drawable)

        }.subscribe({
        }, {

        }, {
        })
    }

    open fun handleJsMethodNet(type: BaseJsMethodType?) {
        // Only NetWorkNotifyCode messages are handled here. Null and any other message type are
        // ignored, and subclasses may override this to handle more types.
        type ?: return
        if (type is NetWorkNotifyCode) {
            network(type)
        }
    }

    open fun network(netWOrkNotyfyCode: NetWorkNotifyCode?) {
        netWOrkNotyfyCode ?: return
        //code 为 0 时，10 秒后复查网络，仍无网络则弹出提示
        if (netWOrkNotyfyCode.code == 0) {
            Observable.timer(10000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { it ->
                        if (NetWorkUtils.hasNetWorkConection())
                            // Connectivity came back within the 10 seconds, so the recheck only
                            // logs.
                            Vklogger.e("test有网络")
                        else {
                            Vklogger.e("test无网络")
                            view!!.noNetDialog()
                        }
                    }
        }
        Vklogger.e("网络值code${netWOrkNotyfyCode.code}")

        try {
            // Runs for every code, including 0, straight away and separately from the recheck
            // timer. The page receives {"status":code} through the system.netStatus method. If the
            // JSON cannot be built, nothing is sent.
            var jsonObject = JSONObject("{\"status\":" + netWOrkNotyfyCode.code + "}")
            if (view?.hyperView != null) {
                view!!.hyperView.invokeJsMethod(
                    "system",
                    "netStatus",
                    jsonObject
                ) { }
            }
        } catch (e: JSONException) {
        }

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    internal fun onStart() {
        // This runs each time the observed lifecycle reaches START, and it throws if view is null.
        view!!.hideBottomBar()
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    internal fun onResume() {

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {

    }

    /**
     * 设置背景
     *
     * @param threedResponse
     */
    open fun setBackground(threedResponse: AICourseVideoData) {
        // A response with no background leaves the views as they are.
        val mbackground = threedResponse.getMbackground() ?: return
        try {
            // Both background layers must exist, because every branch below switches between them.
            if (view?.getView_hy_bg() == null || view?.getView_hy_bg_repeat() == null
            ) {
                return
            }
            var hierarchy: GenericDraweeHierarchy? = null
            // Set only in the tiled case, so that the shared image setup further down skips hy_bg
            // while the bitmap loads in the background.
            var mColorDrawable = false
            val image = mbackground.image
            if (image != null && image.resUrl != null) {
                view?.getView_hy_bg()?.visibility = View.VISIBLE
                view?.getView_hy_bg_repeat()?.visibility = View.GONE

                val builder = GenericDraweeHierarchyBuilder(context!!.resources)

                // fillMode 0 gives FIT_CENTER, 1 gives FIT_XY, 2 gives CENTER_CROP and 3 gives
                // tiling. Any other value falls back to FIT_XY.
                when (mbackground.image.fillMode) {
                    0 ->
                        hierarchy = builder
                            .setFadeDuration(300)
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .build()
                    2 ->
                        hierarchy = builder
                            .setFadeDuration(300)
                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .build()
                    1 ->
                        hierarchy = builder
                            .setFadeDuration(300)
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .build()
                    3 -> {
                        // 平铺模式：下载图片后用重复的 BitmapDrawable 显示
                        if (mbackground.getImage().resUrl != null) {
                            mColorDrawable = true
                            view?.getView_hy_bg_repeat()?.visibility = View.VISIBLE
                            view?.getView_hy_bg()?.visibility = View.GONE
                            getNetWOrkBitmap(mbackground.getImage().resUrl)
                        }

                    }
                    else ->
                        hierarchy = builder
                            .setFadeDuration(300)
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .build()
                }
                // The hierarchy is set before the URI so that the chosen scale type and the 300 ms
                // fade apply to this image.
                if (!mColorDrawable && mbackground.getImage().resUrl != null) {

                    view?.getView_hy_bg()?.hierarchy = hierarchy
                    view?.getView_hy_bg_repeat()?.visibility = View.GONE
                    view?.getView_hy_bg()?.setImageURI(FrescoUtil.getUriByNet(mbackground.getImage().resUrl))
                    view?.getView_hy_bg()?.setBackground(null)

                }
            } else {
                // With no image URL, a non-empty bgColor takes precedence over gradualColor. If
                // neither is present, the views are left unchanged.
                if (mbackground.getBgColor() != null && mbackground.getBgColor().length > 0) {
                    view?.getView_hy_bg()?.setVisibility(View.GONE)
                    view?.getView_hy_bg_repeat()?.visibility = View.VISIBLE
                    // Color.parseColor throws on a malformed string. The outer catch then only
                    // logs it, after the visibility changes above have already been made.
                    view?.getView_hy_bg_repeat()?.setBackgroundColor(Color.parseColor(mbackground.getBgColor()))
                    view?.getView_hy_bg()?.setBackground(null)
                } else if (mbackground.getGradualColor() != null) {
                    view?.getView_hy_bg()?.visibility = View.GONE
                    view?.getView_hy_bg_repeat()?.visibility = View.VISIBLE
                    // The color array has one entry per string in gradualColor, filled in list
                    // order. The first color sits at the start of the orientation.
                    val cBackGround = IntArray(mbackground.getGradualColor().size)
                    //设置线性渐变返回参数
                    val gradualColor =mbackground.getGradualColor()
                    var i = 0
                    for (bean in gradualColor) {
                        cBackGround[i] = Color.parseColor(bean)
                        i++
                    }
                    val drawable = GradientDrawable()
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.colors = cBackGround
                    // The angle is snapped before the lookup. For example, an angle of 100 becomes
                    // 90, which gives BOTTOM_TOP, so the first color is at the bottom.
                    drawable.orientation = hashMap[getBgAngleNum(mbackground.angle)]
                    drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                    // Gives the drawable an intrinsic size of 50x50 px. When it is used as a view
                    // background, it is still drawn to the view's full bounds.
                    drawable.setSize(50, 50)
                    view?.getView_hy_bg()?.setBackground(null)
                    view?.getView_hy_bg_repeat()?.setBackground(drawable)
                }
            }

        } catch (e: Exception) {
            // Any failure in building the background is only logged. View changes made before the
            // failure remain in place.
            Vklogger.e("1016", e.toString())
        }

    }



}
