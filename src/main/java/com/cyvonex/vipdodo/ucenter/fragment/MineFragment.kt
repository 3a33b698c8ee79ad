/*
 * Shows the signed-in user's "mine" page: the avatar and name, a menu of grouped rows, a switch
 * between children, and a logout action. Each time the fragment is shown, getMineData asks
 * MinePresenter for the profile, the menu and the student list. The presenter answers through the
 * MineInter callbacks, which fill the views or switch to the error view. The loading dialog and
 * error view share the mIsShowLoading flag, and the cached studentId and parentId are compared
 * against UserInfoManager to notice account changes.
 */
package com.cyvonex.vipdodo.ucenter.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.dami.cyvonex.engine.base.mvp.MVPBaseFragment
import com.dami.cyvonex.engine.utils.ScreenUtils
import com.cyvonex.app.account.supervisor.controller.AccountController
import com.cyvonex.app.account.supervisor.model.BabysDataInfo
import com.cyvonex.app.user.model.StudentInfo
import com.cyvonex.study.utils.ApplicationHelper
import com.cyvonex.vipdodo.commonbus.dialog.CommonDialogConfig
import com.cyvonex.vipdodo.commonbus.dialog.CommonDialogUtils
import com.cyvonex.vipdodo.commonbus.view.CommonErrorView
import com.cyvonex.vipdodo.ucenter.kiddialog.ChangeKidDialog
import com.cyvonex.vipdodo.ucenter.model.MineHomeModel
import com.cyvonex.vipdodo.ucenter.model.MineItemData
import com.cyvonex.vipenglish.mine.inter.MineInter
import com.cyvonex.app.module_ucenter.R
import app.common.AvatarImageHelper
import app.common.LoadingDialog
import app.common.LoginChecker
import app.common.RoundedBorderTransform
import config.WebUrls
import fk.RouterUrlEvent
import fk.StudentChangedEvent
import user.UserInfoManager
import pj.ChangeKidBean
import mine.MinePresenter
import router.RouterHelper2 as RouterHelper
import rj.EventTracker
import tk.AnimUtils
import com.cyvonex.study.utils.NetWorkUtils as NetworkUtils
import v2.UrlNavigator
import org.greenrobot.eventbus.EventBus

/**
 * The router resolves this fragment by this path, so changing it breaks every caller that builds
 * the same path.
 */
@Route(path = "/app/mine_native")
class MineFragment : MVPBaseFragment<MineInter, MinePresenter>(), MineInter {

    private lateinit var mRootView:View
    private lateinit var mErrorView:CommonErrorView

    private lateinit var mAvatarView:AppCompatImageView
    private lateinit var mUserNameView:AppCompatTextView
    private lateinit var mActionContainer:LinearLayoutCompat
    private lateinit var mUserChangeKid:View
    private lateinit var mTvQuit: AppCompatTextView

    private val mLoadingDialogUtils = LoadingDialog()
    /**
     * The loading dialog only appears while this is true. It starts true, is set back to true by
     * showErrorView, and is cleared by dismissErrorView, so reloads after a successful load happen
     * without a dialog.
     */
    private var mIsShowLoading: Boolean = true

    /**
     * These are cached copies of the ids in UserInfoManager. onHiddenChanged resyncs them, and
     * showChangeKidDialog uses studentId to mark and compare the current child.
     */
    private lateinit var studentId: String //学生id
    private lateinit var parentId: String //家长id

    /**
     * It is created on first use because the fragment's context is needed and is not available at
     * construction.
     */
    private val mAccountManager: UserInfoManager by lazy {
        UserInfoManager.getInstance(this.context)
    }

    override fun getLayoutContentId(): Int {
        return R.layout.m_ucenter_fragment_me
    }

    /**
     * Binds the views and wires the error view's retry to getMineData. The change-kid control
     * starts from the number of stored student ids, and onGetStudentInfoSuccess replaces that
     * later with the server's count.
     */
    override fun initView(view: View) {
        view.run {
            mAvatarView = findViewById(R.id.mine_user_avatar_imageView)
            mUserNameView = findViewById(R.id.mine_user_name_textView)
            mActionContainer = findViewById(R.id.mine_action_container)
            mUserChangeKid = findViewById(R.id.mine_change_kid_img)
            mTvQuit = findViewById(R.id.mine_tv_quit)
            mErrorView = findViewById(R.id.mine_errorview)
            mRootView = findViewById(R.id.mine_rootview)

            // Type 0 is the same type showErrorView picks when a network is available; type 2 is
            // used when none is.
            mErrorView.setCommonType(0)
                    .setRightClickListener {
                        getMineData()
                    }
                    .build()
            studentId = mAccountManager.currentStudentId
            parentId = mAccountManager.parentId
            setChangeKidVisible(mAccountManager.studentIds.size > 1)
        }
    }

	override fun initData() {
        //退出登录
        mTvQuit.setOnClickListener {
            logout()
        }
    }

    /**
     * Data loads only when the fragment becomes visible. Incomplete user info sends the user to a
     * login screen that cannot be closed, in a cleared task, and returns before any request is
     * made.
     */
    @SuppressLint("WrongConstant")
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (LoginChecker.isUserInfoIncomplete()){
                RouterHelper.getInstance()
                        .build("/login/login")
                        .withBoolean("closable", false)
                        .withString("isSelectPrivacy", "0")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation(activity)
                return
            }
            // The ids may have changed while hidden, for example after switching accounts
            // elsewhere, so the cache is refreshed before reloading.
            if (studentId != mAccountManager.currentStudentId || parentId != mAccountManager.parentId){
                studentId = mAccountManager.currentStudentId
                parentId = mAccountManager.parentId
            }
            getMineData()
        }
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(RouterUrlEvent("routerUrl"))
    }


    /**
     * Shows progress, then starts up to three presenter requests whose results arrive through the
     * on...Success and on...Failed callbacks. A null student id skips the info and menu requests.
     * A null parent id, or a detached fragment with no context, skips the student-list request.
     */
    private fun getMineData(){
        showProgress()
        mAccountManager.currentStudentId?.let {
            mPresenter.loadMineInfo(it)
            mPresenter.loadMineMenu(it)
        }
        mAccountManager.parentId?.let {
            context?.let { it1 ->
                mPresenter.loadStudentInfo(it1, it)
            }
        }
    }

    /**
     * Asks for confirmation first. On confirm it clears the login state, then logs out, and only
     * opens the diverter route when the logout observable emits.
     */
    private fun logout(){

        val dialogConfig = CommonDialogConfig().apply {
            content = "确定退出登录吗"
            cancelText = "取消"
            confirmText = "确定"

            confirmClickListener = View.OnClickListener {
                AccountController.getInstance(context).clearLoginState(true)
                AccountController.getInstance(context).logout(context).subscribe {
                    RouterHelper.getInstance().build("/app/diverter").navigation(context)
                }
            }
        }
        CommonDialogUtils.showDialog(context, dialogConfig)
    }

    /**
     * The name text and the icon both open the switcher. When the switcher is hidden, both
     * listeners are removed so tapping the name does nothing.
     */
    private fun setChangeKidVisible(visible: Boolean) {
        if (visible){
            mUserNameView.setOnClickListener{
                showChangeKidDialog()
            }
            mUserChangeKid.setOnClickListener{
                showChangeKidDialog()
            }
            mUserChangeKid.visibility = View.VISIBLE
        }else{
            mUserChangeKid.visibility = View.GONE
            mUserNameView.setOnClickListener(null)
            mUserChangeKid.setOnClickListener(null)
        }
    }

    /**
     * The list holds only stored students whose adultIdentify is "1", in studentIds order. With
     * ids A, B, C where B is not "1", the list is [A, C], and a tap at position 1 selects C. The
     * callback's position therefore indexes this filtered list, not studentIds.
     */
    private fun showChangeKidDialog() {
        val babysIds: Iterable<String>? = mAccountManager.studentIds
        val list: ArrayList<ChangeKidBean<StudentInfo>> = arrayListOf()
        studentId = mAccountManager.currentStudentId
        babysIds?.forEach {
            val babysDataInfo = mAccountManager.getStudentInfo(it)
            if ("1" == babysDataInfo.adultIdentify) {
                list.add(ChangeKidBean(
                        babysDataInfo.englishName,
                        babysDataInfo.avatar,
                        studentId == babysDataInfo.id,
                        babysDataInfo
                ))
            }
        }
        val listener = ChangeKidDialog.SelectDialogListener { _, position ->
            val changeKidBean: ChangeKidBean<StudentInfo> = list[position]
            // Picking the child already selected does nothing. Otherwise both account stores are
            // updated before the reload, so getMineData reads the new id.
            if (studentId != changeKidBean.bean.id) {
                studentId = changeKidBean.bean.id
                mAccountManager.setCurrentStudentId(changeKidBean.bean.id)
                AccountManager.changeCurrentBaby(changeKidBean.bean.id)
                getMineData()
                EventBus.getDefault().post(StudentChangedEvent())
            }
        }
        ChangeKidDialog(
                activity,
                R.style.CommonDialogTheme,
                list,
                listener
        ).show()
    }

    /**
     * Network availability decides the error type. The flag is reset so that the next retry, which
     * comes from the error view, shows the loading dialog again.
     */
    private fun showErrorView() {
        val hasNetWork = NetworkUtils.isNetworkAvailable(context)
        if (!hasNetWork){
            mErrorView.setCommonType(2)
        }else{
            mErrorView.setCommonType(0)
        }

        mErrorView.visibility = View.VISIBLE
        mRootView.visibility = View.INVISIBLE

        mIsShowLoading = true
        mLoadingDialogUtils.dismissDialog()
    }
    
    /**
     * The fade runs only when the content was hidden, so repeated successful loads don't replay
     * the animation.
     */
    private fun dismissErrorView(){
        mLoadingDialogUtils.dismissDialog()
        mIsShowLoading = false
        mErrorView.visibility = View.GONE
        if (mRootView.visibility != View.VISIBLE ) AnimUtils.fade(mRootView, 100, 0, 0f, 1f)
        mRootView.visibility = View.VISIBLE
    }

    /**
     * The error view is hidden first so a retry doesn't show error and loading at the same time.
     */
    private fun showProgress(){
        mErrorView.visibility = View.GONE
        if (mIsShowLoading) mLoadingDialogUtils.showDialog(activity)
    }

    override fun onGetMineDataFailed(message: String?) {
        showErrorView()
    }


    /**
     * A null model returns before any view changes, leaving the page as it was.
     */
    override fun onGetMineDataSuccess(model: MineHomeModel?) {
        if (model == null) return
        dismissErrorView()

        // A null result is not true, so it falls through to loading the remote avatar.
        val defaultRole: Boolean? = AvatarImageHelper.isDefaultAvatar(model.avatar)
        if (defaultRole == true) {
            mAvatarView.setImageResource(R.drawable.m_ucenter_avatar_default_icon)
        } else {
            val context = ApplicationHelper.getAppContext()
            // The border transform is built from the application context, with 100, white and a
            // 2.0f width.
            val roundedBorderTransform = RoundedBorderTransform(context, 100, "#FFFFFF", 2.0f)
            Glide.with(getActivitySafely())
                    .load(model.avatar)
                    .transform(CenterCrop(), roundedBorderTransform)
                    .placeholder(R.drawable.m_ucenter_avatar_default_icon)
                    .into(mAvatarView)
        }

        mUserNameView.text = model.name
    }

    @SuppressLint("InflateParams")
    override fun onGetMineMenuDataSuccess(menuArray: ArrayList<ArrayList<MineItemData?>>?) {
        if (menuArray == null || menuArray.size == 0){
            mActionContainer.visibility = View.INVISIBLE
            return
        }
        mActionContainer.visibility = View.VISIBLE
        // Clearing the old rows first stops repeated loads from appending duplicate rows.
        mActionContainer.removeAllViews()
        menuArray.let {
            for(position in 0 until menuArray.size){
                val containerView = LayoutInflater.from(context).inflate(R.layout.m_ucenter_item_layout_level1, null) as LinearLayoutCompat
                val containerParam = LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                )
                mActionContainer.addView(containerView, containerParam)

                val group = menuArray[position]
                group?.let {
                    for (kid in group){
                        val view = LayoutInflater.from(context).inflate(R.layout.m_ucenter_item_layout_level2, null)
                        val mineItemIconImageView: AppCompatImageView = view.findViewById(R.id.mine_item_icon_imageView)
                        val mineItemNameTextView: AppCompatTextView = view.findViewById(R.id.mine_item_name_textView)
                        val mineArrowTextView: TextView = view.findViewById(R.id.mine_arrow_textView)
                        
                        val drawableResId = kid!!.icon
                        Glide.with(mineItemIconImageView).load(drawableResId).into(mineItemIconImageView)
                        val title = kid.title
                        mineItemNameTextView.text = title
                        mineArrowTextView.text = kid.subtitle

                        view.setOnClickListener {

                        // The check uses the displayed title. A row whose title matches this fixed
                        // text opens the privacy agreement in the web view instead of its own url.
                        if ("DoDo英语隐私政策" == mineItemNameTextView.text) {
                            RouterHelper
                                    .getInstance()
                                    .build("/webview/controller")
                                    .withString("url", WebUrls.PRIVACY_AGREEMENT_URL)
                                    .navigation()
                        } else {
                            // A row with a null url does nothing when clicked. Otherwise the tap
                            // is tracked with the row's title and the url is opened.
                            kid.url?.run {
                                EventTracker.track(context, title, this)
                                UrlNavigator.openUrl(this, context)
                            }
                        }
                        }

                        val param = LinearLayoutCompat.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ScreenUtils.dp2px(getActivitySafely(), 56f)
                                )
                        containerView.addView(view, param)
                    }
                    // The spacer sits inside the group's null check, so a null group still adds
                    // its empty container but gets no spacer after it.
                    if (position < menuArray.size - 1){
                        val space = View(context)
                        val spaceParam = LinearLayoutCompat.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ScreenUtils.dp2px(getActivitySafely(), 10f)
                        )
                        mActionContainer.addView(space, spaceParam)
                    }
                }
            }
        }
    }

    /**
     * A failed menu request leaves any rows from an earlier load in place.
     */
    override fun onGetMineMenuDataFailed(message: String?) {

    }

    /**
     * The switcher is shown only when the server lists more than one child.
     */
    override fun onGetStudentInfoSuccess(info: BabysDataInfo?) {
        setChangeKidVisible((info?.babys?.size ?: 0) > 1)
    }

    override fun onGetStudentInfoError(errorMsg: String) {

    }

    /**
     * The base fragment calls this to create the presenter that the mPresenter calls in
     * getMineData go to.
     */
    override fun createPresenter(): MinePresenter {
        return MinePresenter()
    }
}
