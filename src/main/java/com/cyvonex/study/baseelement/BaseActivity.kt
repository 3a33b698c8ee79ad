/*
 * Abstract activity base that puts each subclass layout inside a shared outer layer and runs a
 * fixed setup order in onCreate. That order is theme, navigation-bar hiding, content, EventBus
 * registration, the handleView and business hooks, throttled click wiring for the views from
 * returnOnClickView, and finally a draggable feedback button. The empty-page, error-image and
 * toast helpers work through the layer found by R.id.baseOutLayer, and the loading dialog through
 * a LoadingDialogUtils created on first use. The navigation bar is hidden again on restart,
 * resume, focus gain and configuration change. Subclasses supply the layout ID, the click views
 * and iView, which are all read during onCreate.
 */
package com.cyvonex.study.baseelement

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.study.baseelement.util.FeedBackMapData
import com.cyvonex.study.baseelement.util.FeedBackRouterMapData
import com.cyvonex.study.baseelement.view.EmptyView
import com.cyvonex.study.baseelement.view.LoadingDialogUtils
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.study.utils.ClickButtonAudioUtils
import com.cyvonex.study.utils.FrescoUtil
import com.cyvonex.study.utils.ScreenUtil
import com.cyvonex.study.utils.ToastHelper
import com.cyvonex.study.utils.Vklogger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

abstract class BaseActivity : RxAppCompatActivity() {
    /**
     * Created on first use by either showProgressDialog overload; dismissProgressDialog and
     * loadingDialogStatus read it and cope with it still being null.
     */
    var loadingDialogUtils: LoadingDialogUtils? = null
    /**
     * Evaluated at construction from the runtime class, so it names the concrete subclass, not
     * BaseActivity.
     */
    val TAG_: String = this.javaClass.simpleName
    internal var retrofitCall: List<Call<*>>? = null
    var progressDialog: Dialog? = null

    /**
     * Container of the feedback button; feedback inflates it only while this is null, so it is
     * built at most once per activity instance.
     */
    var re_vkbaseFeedBack: View? = null


    /**
     * Replaced in onCreate by the list returnOnClickView returns; starts empty.
     */
    var mArrClickHandle: ArrayList<View> = ArrayList()



    /**
     * Layout resource that onCreate places inside the outer layer rather than setting as the
     * window content directly.
     */
    abstract fun setLayoutRes(): Int

    abstract fun handleView()

    /**
     * 提升点击事件
     *
     * @param v
     * @param view
     */
    fun click(v: ArrayList<View>, view: IView?) {
        // Each view gets its own subscription that lets through at most one click per 500 ms, so
        // quick double taps reach clickEvent once. ClickButtonAudioUtils.getInstance runs on every
        // accepted click; if view is null, that call is all that happens.
        val size = v.size
        for (i in 0 until size) {
            if (v[i] != null) {
                RxView.clicks(v[i]).throttleFirst(500, java.util.concurrent.TimeUnit.MILLISECONDS)
                        .subscribe {
                            ClickButtonAudioUtils.getInstance()
                            view?.clickEvent(v[i])
                        }
            }
        }
    }

    /**
     * 隐藏空页面
     */
    fun dismissEmpty() {
        (findViewById<View>(R.id.baseOutLayer) as BaseOuterLayer).dismissEmptyUi()
    }

    /**
     * Returns the application context, not the activity, so it carries no activity theme and
     * holding it does not keep this activity alive.
     */
    val currentContext: Context
        get() {
            return applicationContext
        }
    /**
     * 可设置布局的状态显示--返回需要的按钮和布局
     */
    val emptyView: EmptyView?
        get() {
            // Null when the outer layer isn't found, for example before onCreate has set
            // base_activity as the content.
            return if ((findViewById<View>(R.id.baseOutLayer) as BaseOuterLayer?) != null) {
                (findViewById<View>(R.id.baseOutLayer) as BaseOuterLayer).viewEmpty
            } else null
        }


    /**
     * 可设置布局的状态显示--返回需要的按钮和布局-对应的图标
     * netImage 无网
     * //errorImage 有网，服务器异常
     * //empty 空数据
     * btnImage 按钮
     */
    fun setErroImageUI(netImage: Drawable, errorImage: Drawable, emptyImage: Drawable, btnImage: Drawable) {
        // Each of the two steps is skipped on its own when the outer layer is missing, so a
        // missing layer makes the whole call a no-op.
        if ((findViewById<View>(R.id.baseOutLayer) as BaseOuterLayer?) != null) {
            (findViewById<View>(R.id.baseOutLayer) as BaseOuterLayer).setErrorUI(netImage, errorImage, emptyImage)
        }
        if ((findViewById<View>(R.id.baseOutLayer) as BaseOuterLayer?) != null) {
            (findViewById<View>(R.id.baseOutLayer) as BaseOuterLayer).setButtonBackGround(btnImage)
        }
    }

    /**
     *  documents
     * 显示空页面--默认显示点击重试
     *
     * @param symbol
     * @param listener
     */
    fun showEmpty(symbol: BaseSubstituteEnum, listener: View.OnClickListener?) {
        // Delegates with a null message. The three-argument overload casts the outer layer without
        // a null check, so both overloads need onCreate to have set the content first.
        showEmpty(symbol, null, listener)
    }

    /**
     * documents
     * 默认显示点击重试
     * message-页面展示的文字
     * @param symbol
     * @param message
     * @param listener
     */
    fun showEmpty(symbol: BaseSubstituteEnum, message: String?, listener: View.OnClickListener?) {
        (findViewById<View>(R.id.baseOutLayer) as BaseOuterLayer).showEmptyUi(symbol, message, listener)
    }

    /**
     * documents
     * 显示一个吐丝 自动消失
     *
     * @param stringRid
     */
    fun showToastView(stringRid: Int) {
        // Both overloads show a long toast; this one takes a string resource ID, the other literal
        // text.
        ToastHelper.showLong(stringRid)
    }

    /**
     * documents
     * 显示一个吐丝 自动消失
     *
     * @param stringRid
     */
    fun showToastView(stringRid: String) {
        ToastHelper.showLong(stringRid)
    }


    /**
     * 显示loading对话框
     */
    fun showProgressDialog() {
        // The two open hooks below are read on every show, so an override changes the next dialog
        // shown, not one already on screen.
        if (loadingDialogUtils == null) {
            loadingDialogUtils = LoadingDialogUtils()
        }
        if (loadingDialogUtils != null) {
            loadingDialogUtils!!.showLoadingDialog(this, dialogIsOutsideHide(), dialogIsCloseKeydown())
        }
    }

    /**
     * Dialog是否返回键关闭
     *
     * @return
     */
    open fun dialogIsCloseKeydown(): Boolean {
        // Default: the back key does not close the loading dialog; subclasses override to allow
        // it.
        return false
    }

    /**
     * 外部触摸时，Dialog 是否关闭
     *
     * @return
     */
    open fun dialogIsOutsideHide(): Boolean {
        // Default: a touch outside the loading dialog closes it.
        return true
    }

    /**
     * 显示loading对话框--传递文字在页面展示
     */
    fun showProgressDialog(message: String) {
        if (loadingDialogUtils == null) {
            loadingDialogUtils = LoadingDialogUtils()
        }
        if (loadingDialogUtils != null) {
            // Same path as the overload without text, plus a message displayed in the dialog.
            loadingDialogUtils!!.showLoadingDialog(this, dialogIsOutsideHide(), dialogIsCloseKeydown(), message)
        }
    }

    /**
     * loading对话框消失
     */
    fun dismissProgressDialog() {
        // When no dialog was ever shown, loadingDialogUtils is null and the !! throws; the catch
        // prints the trace, so the exception does not propagate to the caller.
        try {
            loadingDialogUtils!!.dismissLoadingDialog()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * loading对话框是否正在显示
     *
     * @return
     */
    val loadingDialogStatus: Boolean
        get() {
            // False when no helper exists yet or it holds no dialog instance; otherwise it reports
            // the dialog's own isShowing.
            if (loadingDialogUtils != null) {
                if (loadingDialogUtils!!.instance != null) {
                    return loadingDialogUtils!!.instance!!.isShowing()
                }
            }
            return false
        }

    /**
     * Gate read by hideSystemNavigationBar; returning false turns off every automatic hide in the
     * lifecycle callbacks below.
     */
    open fun hideNavigationBar(): Boolean {
        return true
    }

    /**
     * Drag state shared by successive touch events on the feedback button: the last raw pointer
     * position and the clamped left, right, top and bottom edges. The release handler reuses t as
     * a top margin.
     */
    var lastX = 0
    var lastY = 0
    var l = 0
    var r = 0
    var t = 0
    var b = 0

    /**
     * 直接隐藏底部导航栏
     */
    open fun hideSystemNavigationBar() {
        if (!hideNavigationBar()) {
            return
        }
        HideNavigationUtils.hideNavigationBar(window)
    }

    abstract fun business()

    override fun onRestart() {
        super.onRestart()
        hideSystemNavigationBar()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only on gaining focus; losing focus leaves the bar as it is.
        if (hasFocus) {
            hideSystemNavigationBar()
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemNavigationBar()
    }

    /**
     * Times of the latest press and release; the touch listener's return value compares them.
     */
    var upTime: Long = 0
    var downTime: Long = 0
    @SuppressLint("ClickableViewAccessibility")
    fun feedback() {
        // The getInstance return values are discarded; the lookups go through the static getPath
        // and getRouter.
        FeedBackMapData.getInstance()
        // Keyed by localClassName; a null path means this activity has no feedback entry, and
        // nothing is added.
        val name: String? = FeedBackMapData.getPath(localClassName)
        Vklogger.e("feedback name a" + name)
        if (name == null) {
            return
        }
        // 获取完整的路由地址
        FeedBackRouterMapData.getInstance()
        // The second lookup turns the path into a full route; a null route also leaves the screen
        // unchanged.
        val name1: String? = FeedBackRouterMapData.getRouter(name)
        Vklogger.e("feedback name b$name1")
        var vkbaseFeedBack: SimpleDraweeView? = null
        if (name1 != null) {
            // Built only once; a later call finds the container already set and takes the else
            // branch.
            if (re_vkbaseFeedBack == null) {
                try {
                    re_vkbaseFeedBack = View.inflate(this, R.layout.base_feedback_view, null)
                    // The container spans half the screen width and the full height, anchored to
                    // the right edge; on a 1080×1920 screen that is 540×1920 px.
                    val params = RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(ApplicationHelper.getmAppContext()) / 2, ScreenUtil.getScreenHeight(ApplicationHelper.getmAppContext()))
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                    re_vkbaseFeedBack?.layoutParams = params
                    vkbaseFeedBack = re_vkbaseFeedBack?.findViewById(R.id.vkbaseFeedBack)
                    vkbaseFeedBack?.visibility = View.VISIBLE
                    // 拖动事件
                    FeedBackRouterMapData.getInstance()
                    // Moves the button directly with view.layout, clamped to the screen size taken
                    // from the current display metrics on every event.
                    vkbaseFeedBack?.setOnTouchListener(View.OnTouchListener { view, event ->
                        //获取手指运动事件
                        val action = event.action
                        val resources: Resources = this.resources
                        val dm: DisplayMetrics = resources.getDisplayMetrics()
                        val screenWidth: Int = dm.widthPixels
                        val screenHeight: Int = dm.heightPixels
                        Vklogger.e("onTouchLL0: $screenWidth  $screenHeight")
                        when (action) {
                            MotionEvent.ACTION_DOWN -> {
                                downTime = System.currentTimeMillis()
                                lastX = event.rawX.toInt()
                                lastY = event.rawY.toInt()
                                // lastX and lastY were set just above, so dx and dy are always 0
                                // here; this pass only clamps the current bounds into the screen.
                                val dx: Int = event.rawX.toInt() - lastX
                                val dy: Int = event.rawY.toInt() - lastY

                                //拿到图片宽高坐标
                                l = view.getLeft() + dx
                                b = view.getBottom() + dy
                                r = view.getRight() + dx
                                t = view.getTop() + dy
                                //设置不能出界
                                if (l < 0) {
                                    l = 0
                                    r = l + view.getWidth()
                                }
                                if (t < 0) {
                                    t = 0
                                    b = t + view.getHeight()
                                }
                                if (r > screenWidth) {
                                    r = screenWidth
                                    l = r - view.getWidth()
                                }
                                if (b > screenHeight) {
                                    b = screenHeight
                                    t = b - view.getHeight()
                                }
                                view.layout(l, t, r, b)
                                lastX = event.rawX.toInt()
                                lastY = event.rawY.toInt()
                                view.postInvalidate()
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // Offset since the previous event; a pointer going from x 500 to
                                // 530 shifts left and right by 30.
                                val dx: Int = event.rawX.toInt() - lastX
                                val dy: Int = event.rawY.toInt() - lastY

                                //拿到图片宽高坐标
                                l = view.getLeft() + dx
                                b = view.getBottom() + dy
                                r = view.getRight() + dx
                                t = view.getTop() + dy
                                //设置不能出界
                                if (l < 0) {
                                    l = 0
                                    r = l + view.getWidth()
                                }
                                if (t < 0) {
                                    t = 0
                                    b = t + view.getHeight()
                                }
                                // Clamping keeps the width: a 40 px wide view whose right edge
                                // would land at 1100 on a 1080 px screen gets right 1080 and left
                                // 1040.
                                if (r > screenWidth) {
                                    r = screenWidth
                                    l = r - view.getWidth()
                                }
                                if (b > screenHeight) {
                                    b = screenHeight
                                    t = b - view.getHeight()
                                }
                                view.layout(l, t, r, b)
                                // Reset after layout so the next MOVE applies only the new
                                // movement, not the total since the press.
                                lastX = event.rawX.toInt()
                                lastY = event.rawY.toInt()
                                view.postInvalidate()
                            }
                            MotionEvent.ACTION_UP -> {
                                // upTime is compared with downTime in the listener's return value;
                                // a press held over 200 ms returns true, so the view's own touch
                                // handling is skipped for that event. The button is then laid out
                                // again at a fixed 40×116 dp, right-aligned, with top margin t.
                                // Only the vertical drag position survives the next layout pass.
                                upTime = System.currentTimeMillis()

                                //离开的时候--陪对他
                                val params2 = RelativeLayout.LayoutParams(ScreenUtil.dip2px(this, 40f), ScreenUtil.dip2px(this, 116f))
                                params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                                params2.setMargins(0, t, 0, 0)
                                vkbaseFeedBack?.layoutParams = params2
                            }
                            else -> {
                            }
                        }
                        // 按下超过200ms视为拖动，消费事件
                        upTime - downTime > 200
                    })
                    // A tap navigates to route name1, at most once per 500 ms; if the try block
                    // threw before vkbaseFeedBack was found, no tap handler is attached.
                    vkbaseFeedBack?.let { RxView.clicks(it).throttleFirst(500, java.util.concurrent.TimeUnit.MILLISECONDS) }
                            ?.subscribe {
                                ClickButtonAudioUtils.getInstance()
                                name1.let { it1 -> ARouter.getInstance().build(it1).navigation(this@BaseActivity) }
                            }
                } catch (e: java.lang.Exception) {
                }




                // Runs after the try block whatever its outcome, adding the container next to the
                // outer layer inside base_out_parent.
                findViewById<RelativeLayout>(R.id.base_out_parent)!!.addView(re_vkbaseFeedBack) //添加视图
                // Loads the image from the URL that FeedBackRouterMapData.getFeedImg gives into
                // the button.
                FrescoUtil.loadView(FrescoUtil.getUriByNet(FeedBackRouterMapData.getFeedImg()),
                        vkbaseFeedBack
                )
            } else {
                vkbaseFeedBack?.visibility = View.GONE
            }
        }
    }

    /**
     * Adds the fragment to container id through the given activity's fragment manager, which need
     * not be this activity's, in a single committed transaction.
     */
    fun addFragment(activity: AppCompatActivity, fragment: Fragment, id: Int) {
        activity.supportFragmentManager.inTransaction {
            add(id, fragment)
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Receives an empty list and returns the views to wire with throttled clicks; the result is
     * stored in mArrClickHandle.
     */
    abstract fun returnOnClickView(arr: ArrayList<View>): ArrayList<View>


    /**
     * Read in onCreate after business(), so an implementation must be ready by then. A screen
     * that is its own IView need not override it.
     */
    open fun getIView(): IView = this as IView

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun finish() {
        super.finish()
    }

    @Subscribe(
            priority = 0,
            sticky = true,
            threadMode = ThreadMode.POSTING
    )
    fun basegetEvent(event: String) {
    }

    /**
     * 隐藏键盘是否关闭当前页
     */
    open fun KeyBoardOutClose(): Boolean {
        return true
    }

    /**
     * 当configuration发生改变的时候执行
     *
     * @param newConfig
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Resets the AutoSize screen scaling, keyed by this component's name, before hiding the
        // bar again.
        AutoSizeHelper.onConfigChangeReset(this.componentName.toString(), application, this)
        hideSystemNavigationBar()
    }

    open fun setAppTheme(): Int {
        // Applied in onCreate before super.onCreate, because a theme must be set before the window
        // and its views are created.
        return R.style.baseTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(setAppTheme())
        super.onCreate(savedInstanceState)
        hideSystemNavigationBar()
        setContentView(R.layout.base_activity)
        // Inflates the subclass layout inside the outer layer; the empty-page and dialog helpers
        // depend on this layer existing.
        findViewById<BaseOuterLayer>(R.id.baseOutLayer)?.setContentView(this, setLayoutRes())
        // Guards against a second registration, which EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        EventBus.getDefault().post("0")
        // handleView and business run first so that returnOnClickView and iView can refer to views
        // and state they set up; feedback runs last, on top of the finished layout.
        handleView()
        business()
        mArrClickHandle = returnOnClickView(ArrayList())
        click(mArrClickHandle, getIView())
        feedback()
    }

    open fun isSupportSwipeBack(): Boolean {
        return true
    }
    /**
     * Runs func on a fresh transaction and commits it; commit is scheduled, not immediate, and
     * throws IllegalStateException if the activity state has already been saved.
     */
    inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
        val fragmentTransaction = beginTransaction()
        fragmentTransaction.func()
        fragmentTransaction.commit()
    }
}
