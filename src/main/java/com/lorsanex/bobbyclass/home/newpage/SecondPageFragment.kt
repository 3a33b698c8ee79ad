/*
 * Shows three sections of entrance tiles (big, middle and small) and fills them from data the
 * presenter loads. handleView creates empty adapters and registers a skin listener. The presenter
 * then answers with onGetHomeSecond, which sizes the grids from the item counts and shows the
 * content, or with error, which hides it and shows a retry page. isRequestOk records whether the
 * last load succeeded, so a refresh when the fragment is shown again shows a progress dialog only
 * after a failure or before any success.
 */
package com.lorsanex.bobbyclass.home.newpage

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.com.cyvonex.homepage.R
import com.lorsanex.bobbyclass.home.func.newHome.utils.SkinHelper
import com.lorsanex.bobbyclass.home.newpage.adapter.ExtBigAdapter
import com.lorsanex.bobbyclass.home.newpage.adapter.ExtMidAdapter
import com.lorsanex.bobbyclass.home.newpage.adapter.ExtSmallAdapter
import com.lorsanex.bobbyclass.home.newpage.bean.ExtHomeInfo
import com.lorsanex.bobbyclass.home.newpage.model.SecondPageModel
import com.lorsanex.bobbyclass.home.newpage.view.SecondPageView
import com.cyvonex.study.baseelement.BaseSubstituteEnum
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.baseelement.basemvp.BaseMvpFragment
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.OnClickAudioListener
import k0.ScrollChangeListener
import k0.SkinChangeListener
import mvp.SecondPagePresenter

class SecondPageFragment : BaseMvpFragment<SecondPageModel, SecondPagePresenter>(),
    SecondPageView {

    /*大图区域*/
    var extBigAdapter: ExtBigAdapter? = null

    /*中图区域*/
    var extMidAdapter: ExtMidAdapter? = null

    /*小图区域*/
    var extSmallAdapter: ExtSmallAdapter? = null

    /**
     * Starts false and is set by every load outcome; onHiddenChanged passes its negation to
     * refresh to decide on the progress dialog.
     */
    var isRequestOk = false

    var mSkinListener: SkinChangeListener? = null

    /**
     * The listener is created once and reused, so onDestroy removes the same instance that was
     * added here.
     */
    private fun initSkin() {
        if (mSkinListener == null) {
            mSkinListener = object : SkinChangeListener {
                // The isSkinChange flag is ignored; when there is no current skin, the big adapter
                // gets no icon URL and is not refreshed.
                override fun onSkinChanged(isSkinChange: Boolean) {
                    val skin = SkinHelper.currentSkin
                    if (skin == null) return else if (extBigAdapter != null) extBigAdapter!!.setIconOverride(
                        skin.digitalLibraryPicture
                    )
                    if (extBigAdapter != null) {
                        extBigAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
        SkinHelper.getInstance().addListener(mSkinListener)
    }

    /**
     * 设置错误页面
     */
    private fun setErroLayout() {
        if (activity == null) return
        val errorNetWork = activity?.getDrawable(R.drawable.bg_error_net)
        // The network error drawable is the fallback for the other three images; if it cannot be
        // loaded, no error images are set at all.
        if (errorNetWork != null) {
            val errServiceBitmap = activity!!.getDrawable(R.drawable.bg_error_data_error)
                ?: errorNetWork
            val errEmptyBitmap = activity!!.getDrawable(R.drawable.bg_error_empty)
                ?: errorNetWork
            val errBtnBitmap = activity!!.getDrawable(R.drawable.btn_style_two) ?: errorNetWork
            setErroImageUI(errorNetWork, errServiceBitmap, errEmptyBitmap, errBtnBitmap)
        }
    }

    override fun getIView(): IView {
        return this
    }

    override fun setLayoutRes(): Int {
        return R.layout.fm_second_page
    }

    override fun createModel(): SecondPageModel? {
        return SecondPageModel()
    }

    override fun createPresenter(): SecondPagePresenter {
        return SecondPagePresenter()
    }

    override fun business() {
        view!!.findViewById<HorizontalScrollView>(R.id.hs_sencond_page)
            .setOnScrollChangeListener(ScrollChangeListener())
    }

    override fun showProgress() {}

    override fun hideProgress() {}

    /**
     * Clearing isRequestOk makes the next showing of the fragment display a progress dialog; the
     * retry actions reload without hiding tips.
     */
    override fun error() {
        isRequestOk = false
        dismissProgressDialog()
        view!!.findViewById<LinearLayout>(R.id.ll_sencond_page).setVisibility(View.GONE)
        // Connectivity picks the empty page type, so a server failure and a missing network get
        // different images and messages.
        if (NetWorkUtils.hasNetWorkConection()) {
            showEmpty(BaseSubstituteEnum.loadingFail,
                "OPPS！空间站出错了，刷新试试～"
            ) {
                showProgressDialog()
                presenter.loadData()
            }
        } else {
            showEmpty(BaseSubstituteEnum.noNet, "OPPS！空间站网络错误，请检查你的网络～") {
                showProgressDialog()
                presenter.loadData()
            }
        }
    }

    override fun noNetwork() {}

    override fun handleView() {
        setErroLayout()
        //初始化大图区域
        extBigAdapter = ExtBigAdapter(context, null)
        // One span in a horizontal staggered grid puts all big tiles in a single
        // sideways-scrolling row. The middle and small lists get their layout managers only when
        // data arrives, since their span counts depend on the item counts.
        view!!.findViewById<RecyclerView>(R.id.rv_ext_big).setLayoutManager(
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
        )
        view!!.findViewById<RecyclerView>(R.id.rv_ext_big).setAdapter(extBigAdapter)

        //初始化中图区域
        extMidAdapter = ExtMidAdapter(context, null)
        view!!.findViewById<RecyclerView>(R.id.rv_ext_mid).setAdapter(extMidAdapter)

        //初始化小图区域
        extSmallAdapter = ExtSmallAdapter(context, null)
        view!!.findViewById<RecyclerView>(R.id.rv_ext_small).setAdapter(extSmallAdapter)
        initSkin()
    }


    fun hideTips() {
        // Acts only once the middle adapter has items; onGetHomeSecond shows the tips again on
        // every successful load.
        if (extMidAdapter != null && extMidAdapter!!.itemCount > 0) {
            extMidAdapter!!.tipsHidden = true
            extMidAdapter!!.notifyDataSetChanged()
        }
    }

    override fun clickEvent(v: View) {}

    override fun onDestroy() {
        super.onDestroy()
        if (mSkinListener != null) {
            SkinHelper.getInstance().removeListener(mSkinListener)
        }
    }

    /**
     * Uses view!!, so it must be called only while the fragment's view exists; the same holds for
     * error.
     */
    override fun onGetHomeSecond(extInfo: ExtHomeInfo) {
        isRequestOk = true
        dismissProgressDialog()
        view!!.findViewById<LinearLayout>(R.id.ll_sencond_page).setVisibility(View.VISIBLE)
        //更新大图区域
        val bigEntrances = extInfo.bigEntrances
        extBigAdapter?.setDatas(bigEntrances)
        extBigAdapter?.notifyDataSetChanged()
        //更新中图区域
        var size = 1
        val middleEntrances = extInfo.middleEntrances
        if (middleEntrances != null && !middleEntrances.isEmpty()) {
            // Takes half the count rounded up as the column count, so the tiles fill about two
            // rows: 5 entrances give (5 + 1) / 2 = 3 columns. A null or empty list keeps 1 column.
            size = (middleEntrances.size + 1) / 2
        }
        view!!.findViewById<RecyclerView>(R.id.rv_ext_mid)
            .setLayoutManager(StaggeredGridLayoutManager(size, StaggeredGridLayoutManager.VERTICAL))
        extMidAdapter?.tipsHidden = false
        extMidAdapter?.setDatas(middleEntrances)
        extMidAdapter?.notifyDataSetChanged()

        //更新小图区域
        val unlockedSE = extInfo.getUnlockedSE()
        // A null list leaves the small section's visibility unchanged, while an empty list hides
        // it.
        if (unlockedSE == null) else if (unlockedSE.size > 0) {
            view!!.findViewById<RelativeLayout>(R.id.rl_ext_small).setVisibility(View.VISIBLE)
            var numSmall = 3
            // Up to 9 items use 3 columns; beyond that the count is divided by 3 and rounded up,
            // keeping three rows, e.g. 10 items give (10 + 2) / 3 = 4 columns.
            if (unlockedSE.size > 9) {
                numSmall = (unlockedSE.size + 2) / 3
            }
            view!!.findViewById<RecyclerView>(R.id.rv_ext_small).setLayoutManager(
                StaggeredGridLayoutManager(numSmall, StaggeredGridLayoutManager.VERTICAL)
            )
            extSmallAdapter?.setDatas(unlockedSE)
            extSmallAdapter?.notifyDataSetChanged()
        } else {
            view!!.findViewById<RelativeLayout>(R.id.rl_ext_small).setVisibility(View.GONE)
        }
        // Removes any error page left by an earlier failed load.
        dismissEmpty()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads every time the fragment becomes visible; the presenter check skips calls made
        // before the presenter exists.
        if (!hidden && presenter != null) {
            refresh(!isRequestOk)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun returnOnClickView(arr: ArrayList<View>): ArrayList<View> {
        return arr
    }

    fun refresh(isShowDialog: Boolean) {
        if (isShowDialog) {
            showProgressDialog()
        }
        presenter.loadData()
        hideTips()
    }
}
