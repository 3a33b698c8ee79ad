/*
 * Builds a third home page from two presenter loads: a banner carousel, a horizontal category row,
 * a three-column grid of awarded works, and counts of the user's works and likes. loadThirdPage
 * returns through onGetThirdPage, which passes its parts to onGetTotalLike, onGetBanner and
 * onGetActivity. loadThirdPageRight returns through onGetThirdPageRight, which fills the grid. A
 * failure goes through error(), which hides the page and shows a retry view that repeats both
 * loads. isRequestOk decides whether showing the fragment again refreshes with a progress dialog,
 * and a SkinHelper listener recolors two backgrounds until onDestroy.
 */
package com.lorsanex.bobbyclass.home.newpage

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kids.KidsManager

import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.homepage.R
import cn.com.cyvonex.widget.router.RouterHelper
import cn.com.cyvonex.widget.view.ScaleClickUtils

import com.lorsanex.bobbyclass.home.func.home.utils.UstBannerLoader
import com.lorsanex.bobbyclass.home.func.newHome.bean.SkinBean
import com.lorsanex.bobbyclass.home.func.newHome.utils.SkinHelper
import com.lorsanex.bobbyclass.home.newpage.adapter.UstCateAdapter
import com.lorsanex.bobbyclass.home.newpage.adapter.UstProductAdapter
import com.lorsanex.bobbyclass.home.newpage.bean.UstBannerItem
import com.lorsanex.bobbyclass.home.newpage.bean.UstCateBean
import com.lorsanex.bobbyclass.home.newpage.bean.UstLikeBean
import com.lorsanex.bobbyclass.home.newpage.bean.UstProductBean
import com.lorsanex.bobbyclass.home.newpage.bean.UstThirdBean
import com.lorsanex.bobbyclass.home.newpage.model.ThirdPageModel
import com.lorsanex.bobbyclass.home.newpage.view.ThirdPageView
import com.lorsanex.bobbyclass.home.view.RoundBannerGray
import com.cyvonex.study.baseelement.BaseSubstituteEnum
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.baseelement.basemvp.BaseMvpFragment
import com.cyvonex.study.baseelement.view.EmptyView
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.OnClickAudioListener
import com.cyvonex.study.utils.ScreenUtil

import java.util.ArrayList
import java.util.HashMap

import k0.ScrollChangeListener
import k0.SkinChangeListener

import x0.ThirdPagePresenter

/**
 * Acts as its own view for the presenter, so presenter callbacks land directly in the methods
 * below and touch views through requireView().
 */
class ThirdPageFragment : BaseMvpFragment<ThirdPageModel, ThirdPagePresenter>(),
    ThirdPageView {
    override fun setLayoutRes(): Int {
        return R.layout.fm_third_page_new
    }

    override fun business() {
        // The horizontal scroll container gets a new ScrollChangeListener each time business()
        // runs.
        requireView().findViewById<HorizontalScrollView>(R.id.hs_third_page).setOnScrollChangeListener(
            ScrollChangeListener()
        )
    }

    override fun error() {
        // Clearing the flag makes the next onHiddenChanged(false) show a progress dialog during
        // its reload.
        isRequestOk = false
        dismissProgressDialog()
        // Hides the whole content column, so only the empty view is left visible.
        requireView().findViewById<LinearLayout>(R.id.ll_third_page).visibility = View.GONE
        if (NetWorkUtils.hasNetWorkConection()) { //有网络，缺是服务器数据问题
            // Both retry callbacks reissue both loads, because error() does not record which of
            // the two requests failed.
            showEmpty(
                BaseSubstituteEnum.loadingFail, "OPPS！空间站出错了，刷新试试～",
                object : OnClickAudioListener() {
                    override fun click(view: View?) {
                        presenter.loadThirdPage()
                        presenter.loadThirdPageRight()
                    }
                })
        } else {
            showEmpty(BaseSubstituteEnum.noNet, "OPPS！空间站网络错误，请检查你的网络～", object :
                OnClickAudioListener() {
                override fun click(view: View?) {
                    presenter.loadThirdPage()
                    presenter.loadThirdPageRight()
                }
            })
        }
    }

    override fun handleView() {
        // Error drawables are set before any load result can call showEmpty.
        setErroLayout()
        // myProd stays null until onGetTotalLike runs, so a tap before then passes a null link to
        // navigation.
        ScaleClickUtils.setScaleTouch({
            SensorHelper.sensorsClick("study_center_index3_myworks_enter_click", "")
            RouterHelper.navigation(myProd?.ipadJumpLink, context)
        }, requireView().findViewById<ConstraintLayout>(R.id.cl_myproduct))
        // This tile uses the same event and link as cl_myproduct, so both open the works page.
        ScaleClickUtils.setScaleTouch({
            SensorHelper.sensorsClick("study_center_index3_myworks_enter_click", "")
            RouterHelper.navigation(myProd?.ipadJumpLink, context)
        }, requireView().findViewById<ConstraintLayout>(R.id.cl_product))
        ScaleClickUtils.setScaleTouch({
            SensorHelper.sensorsClick("study_center_index3_mythumbup_enter_click", "")
            RouterHelper.navigation(myProd?.mcIpadJumpLink, context)
        }, requireView().findViewById<ConstraintLayout>(R.id.cl_comment))
        requireView().findViewById<RoundBannerGray>(R.id.banner_view).setDelayTime(3000)
        requireView().findViewById<RoundBannerGray>(R.id.banner_view).setImageLoader(UstBannerLoader())
        requireView().findViewById<RoundBannerGray>(R.id.banner_view).setIndicatorGravity(6)
        // The position is checked against the current list because banners is null until
        // onGetBanner; with 2 banners, position 2 is ignored.
        requireView().findViewById<RoundBannerGray>(R.id.banner_view).setOnBannerListener { position ->
            if (banners != null && banners!!.size > 0 && position < banners!!.size) {
                val propertiesMap = HashMap<String, String?>()
                propertiesMap["to"] = banners!![position].ipadJumpLink
                SensorHelper.sensorsClick("study_center_index3_banner_click", "", propertiesMap);
                RouterHelper.navigation(banners!![position].ipadJumpLink, context)
            }
        }
        requireView().findViewById<RoundBannerGray>(R.id.banner_view).start()
        // Only the layout manager is set here; the adapter is attached in onGetActivity, because
        // its item layout depends on how many entries arrive.
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_ust_cate).setLayoutManager(layoutManager)
        // The adapter starts with no data and is filled by onGetAwardResources; the grid shows
        // three columns.
        productsAdapter = UstProductAdapter(context, null)
        requireView().findViewById<RecyclerView>(R.id.rv_ust_products)
            .setLayoutManager(GridLayoutManager(context, 3))
        requireView().findViewById<RecyclerView>(R.id.rv_ust_products).setAdapter(productsAdapter)
        initEmpty()
        initSkin()
    }

    /**
     * Styles the shared EmptyView with a 200dp image, a 16 title size in gray, and a 160x40dp
     * retry button.
     */
    private fun initEmpty() {
        val layoutParams: ViewGroup.LayoutParams = requireView().findViewById<EmptyView>(R.id.ev_empty).mEmptyImg.layoutParams
        layoutParams.width = resources.getDimensionPixelOffset(R.dimen.home_dp200)
        layoutParams.height = resources.getDimensionPixelOffset(R.dimen.home_dp200)
        requireView().findViewById<EmptyView>(R.id.ev_empty).mEmptyImg.setLayoutParams(layoutParams);
        requireView().findViewById<EmptyView>(R.id.ev_empty).mTitle.textSize = 16f
        requireView().findViewById<EmptyView>(R.id.ev_empty).mTitle.setTextColor(Color.parseColor("#666666"))

        val layoutParams2: ViewGroup.LayoutParams = requireView().findViewById<EmptyView>(R.id.ev_empty).button.layoutParams
        // The button's params are changed in place, but they are handed back only at the end of
        // the method.
        layoutParams2.width = ScreenUtil.dip2px(context, 160F)
        layoutParams2.height = ScreenUtil.dip2px(context, 40F)
        requireView().findViewById<EmptyView>(R.id.ev_empty).button.text = "刷新重试"

        // The images are set only while attached to a context, so a detached call leaves the
        // EmptyView defaults.
        if (context != null) {
            requireView().findViewById<EmptyView>(R.id.ev_empty).setNetErroImage(context?.getDrawable(R.drawable.bg_error_net))
            requireView().findViewById<EmptyView>(R.id.ev_empty).setDataErroImage(context?.getDrawable(R.drawable.bg_error_data_error))
            requireView().findViewById<EmptyView>(R.id.ev_empty).setDataEmptyImage(context?.getDrawable(R.drawable.bg_error_empty))
            requireView().findViewById<EmptyView>(R.id.ev_empty).setBtnBackGround(context?.getDrawable(R.drawable.btn_style_two))
        }

        requireView().findViewById<EmptyView>(R.id.ev_empty).button.setLayoutParams(layoutParams2);
    }

    /**
     * Kept in a field so that onDestroy removes the same instance and repeated initSkin calls
     * reuse it.
     */
    var mSkinListener: SkinChangeListener? = null

    private fun initSkin() {
        if (mSkinListener == null) {
            mSkinListener = object : SkinChangeListener {
                // Recolors two section backgrounds from the current skin; with no skin set,
                // nothing changes.
                override fun onSkinChanged(b: Boolean) {
                    val skin: SkinBean? = SkinHelper.currentSkin
                    if (skin == null) return
                    var scol1 = 0
                    var scol2 = 0
                    try {
                        scol1 = Color.parseColor(skin.thirdScreenColorOne)
                        scol2 = Color.parseColor(skin.thirdScreenColorTwo)
                    } catch (exception: Exception) {
                        scol1 = Color.parseColor("#0f000000")
                        scol2 = Color.parseColor("#523AB4")
                    }

                    // Only GradientDrawable backgrounds are tinted; any other drawable type is
                    // left untouched.
                    if (this@ThirdPageFragment.view == null) return
                    val bg1: Drawable? = requireView().findViewById<ConstraintLayout>(R.id.ll_bottom_parent).background
                    if (bg1 != null) {
                        if (bg1 is GradientDrawable) {
                            val g: GradientDrawable = bg1
                            g.setColor(scol1);
                        }
                    }
                    val bg2: Drawable? = requireView().findViewById<ConstraintLayout>(R.id.ll_ust_my).background
                    if (bg2 != null) {
                        if (bg2 is GradientDrawable) {
                            val g: GradientDrawable = bg2
                            g.setColor(scol2);
                        }
                    }
                }
            }
        }

        // Registration happens on every initSkin call, reusing the one listener instance.
        SkinHelper.getInstance().addListener(mSkinListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mSkinListener != null)
            SkinHelper.getInstance().removeListener(mSkinListener)
    }

    /**
     * Holds the last non-null banner list; the click listener reads it to find the link for a
     * tapped position.
     */
    var banners: List<UstBannerItem>? = null

    /**
     * A null list keeps the previous banners. Touch is enabled only with more than one banner, so
     * a single banner gives false.
     */
    fun onGetBanner(data: List<UstBannerItem>?) {
        if (data != null) {
            this.banners = data
            requireView().findViewById<RoundBannerGray>(R.id.banner_view).update(banners)
            requireView().findViewById<RoundBannerGray>(R.id.banner_view).checkTouch(banners!!.size > 1)
        }
    }

    var cateAdapter: UstCateAdapter? = null

    /**
     * The network-error drawable is required; the other three fall back to it when missing, and
     * nothing is set if it is missing.
     */
    private fun setErroLayout() {
        if (activity != null) {
            val e: Drawable? = activity?.getDrawable(R.drawable.bg_error_net)
            if (e != null) {
                var d: Drawable? = activity!!.getDrawable(R.drawable.bg_error_data_error)
                if (d == null) d = e
                var t: Drawable? = activity!!.getDrawable(R.drawable.bg_error_empty)
                if (t == null) t = e
                var b: Drawable? = activity!!.getDrawable(R.drawable.btn_style_two)
                if (b == null) b = e
                setErroImageUI(e, d, t, b)
            }
        }
    }

    /**
     * Sets isRequestOk even when data is null, so this call marks the main load successful.
     */
    fun onGetActivity(data: List<UstCateBean>?) {
        isRequestOk = true
        if (data != null) {
            var resLayout: Int = R.layout.ust_cate_item
            // Exactly two entries use the two-item layout; for example, 3 entries keep
            // ust_cate_item.
            if (data.size == 2) {
                resLayout = R.layout.ust_cate_two_item
            }
            // A new adapter is built on every result, because the item layout is passed to its
            // constructor.
            cateAdapter = UstCateAdapter(context, null, resLayout)
            requireView().findViewById<RecyclerView>(R.id.rv_ust_cate).setAdapter(cateAdapter)
            cateAdapter?.setDatas(data)
            cateAdapter?.notifyDataSetChanged()
        }
    }

    var productsAdapter: UstProductAdapter? = null

    @SuppressLint("NotifyDataSetChanged")
    fun onGetAwardResources(data: ArrayList<UstProductBean>) {
        // A non-empty list shows the section and grid and hides the empty view; an empty list
        // reverses this and shows the data-null state.
        if (data.isNotEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.rl_ust_product).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_ust_products).visibility = View.VISIBLE
            requireView().findViewById<EmptyView>(R.id.ev_empty).visibility = View.GONE

            productsAdapter?.setDatas(data)
            productsAdapter?.notifyDataSetChanged()
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_ust_product).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_ust_products).visibility = View.GONE
            requireView().findViewById<EmptyView>(R.id.ev_empty).visibility = View.VISIBLE
            requireView().findViewById<EmptyView>(R.id.ev_empty).showDataNull(null)
        }
    }

    var myProd: UstLikeBean? = null

    /**
     * A null argument leaves the previous counts and myProd in place.
     */
    fun onGetTotalLike(prod: UstLikeBean?) {
        if (prod != null) {
            myProd = prod
            requireView().findViewById<TextView>(R.id.tv_product_count).text = prod.resourceNum
            // The badge is hidden for a null or non-positive count. Above 99 it is capped, so
            // "120" shows "99+" while "5" shows "5".
            if (prod.unReadLike != null && prod.unReadLike!!.toInt() > 0) {
                requireView().findViewById<TextView>(R.id.textView2).visibility = View.VISIBLE
                if (prod.unReadLike!!.toInt() > 99) {
                    requireView().findViewById<TextView>(R.id.textView2).text = "99+"
                } else {
                    requireView().findViewById<TextView>(R.id.textView2).text = prod.unReadLike
                }
            } else {
                requireView().findViewById<TextView>(R.id.textView2).visibility = View.GONE
            }

            // Counts of 10000 and above are shown in units of 10000 with one decimal and the 万
            // suffix; for example, 12345 gives 1.2万.
            if (prod.likeNum < 10000) {
                requireView().findViewById<TextView>(R.id.tv_comment_count).text = prod.likeNum.toString()
            } else {
                val numWan: Float = prod.likeNum.toFloat() / 10000.0f
                requireView().findViewById<TextView>(R.id.tv_comment_count).text = String.format("%.1f", numWan) + "万"
            }
        }
    }

    /**
     * A null result dismisses the dialog but leaves the page hidden or as it was.
     */
    override fun onGetThirdPage(data: UstThirdBean?) {
        dismissProgressDialog()
        if (data != null) {
            requireView().findViewById<LinearLayout>(R.id.ll_third_page).visibility = View.VISIBLE
            dismissEmpty()
            onGetTotalLike(data.totalLikeInfo)
            onGetBanner(data.bannerModelList)
            onGetActivity(data.activityEntranceModelList)
        }
    }

    /**
     * A null list hides the product section. A list, even an empty one, shows the refresh control
     * and is passed to onGetAwardResources.
     */
    override fun onGetThirdPageRight(data: ArrayList<UstProductBean>?) {
        dismissProgressDialog()
        if (data == null) {
            requireView().findViewById<RelativeLayout>(R.id.rl_ust_product).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_ust_products).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_ust_refush).visibility = View.VISIBLE
            onGetAwardResources(data)

            // Sends one page-view event per product, carrying the current student id and the
            // product's own fields.
            for (bean in data) {
                val propertiesMap = HashMap<String, String?>()
                propertiesMap["student_id"] = KidsManager.getStudentId().toString()
                propertiesMap["type"] = bean.id.toString()
                propertiesMap["str1"] = bean.studentId.toString()
                propertiesMap["content_title"] =bean.activityTypeGroup;
                SensorHelper.sensorsPageView("study_center_index3_awardedworks_view", "", propertiesMap);
            }

            // The click handler is set again on every result. Its refresh reloads only the product
            // list, with a progress dialog.
            requireView().findViewById<LinearLayout>(R.id.ll_ust_refush).setOnClickListener {
                showProgressDialog()
                presenter.loadThirdPageRight()
                SensorHelper.sensorsClick("study_center_index3_awardedworks_change_click", "");
            }
        }
    }

    /**
     * These view callbacks are intentionally empty; progress is handled through
     * show/dismissProgressDialog instead.
     */
    override fun showProgress() {}

    override fun hideProgress() {}

    override fun noNetwork() {}

    override fun createModel(): ThirdPageModel {
        return ThirdPageModel()
    }

    override fun createPresenter(): ThirdPagePresenter {
        return ThirdPagePresenter()
    }

    /**
     * Returns the list unchanged, so no extra views are registered for clickEvent.
     */
    override fun returnOnClickView(views: ArrayList<View>): ArrayList<View> {
        return views
    }

    override fun clickEvent(view: View) {}

    override fun getIView(): IView {
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Every reshow reloads both parts; the progress dialog appears only when the last main
        // load did not succeed.
        if (!hidden && presenter != null) refresh(!isRequestOk);
    }

    override fun onStart() {
        super.onStart()
        // The carousel plays only while the fragment is started, which pairs with stopAutoPlay in
        // onStop.
        requireView().findViewById<RoundBannerGray>(R.id.banner_view).startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<RoundBannerGray>(R.id.banner_view).stopAutoPlay()
    }

    /**
     * Set true by onGetActivity and false by error(); it is read only by onHiddenChanged.
     */
    var isRequestOk = false

    /**
     * Fires both loads together with no ordering between them; each result arrives through its own
     * callback.
     */
    fun refresh(show: Boolean) {
        if (show) showProgressDialog()
        presenter.loadThirdPage()
        presenter.loadThirdPageRight()
    }
}
