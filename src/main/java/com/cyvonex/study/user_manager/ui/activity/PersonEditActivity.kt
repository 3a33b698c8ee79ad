/*
 * Shows a child's profile edit screen and hands each field's editing to a pop-up view placed in
 * the user_edit_window frame. Every onResume shows a progress dialog and asks the presenter for
 * the user info. The presenter answers through showData, noNetwork or error. showData fills the
 * rows and keeps the UserInfo that setWindow needs before it opens an editor. Only one editor can
 * be open at a time: the back key and removeUser_edit_window empty the frame, which lets setWindow
 * open another.
 */
package com.cyvonex.study.user_manager.ui.activity

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import cn.com.cyvonex.baseappfk.sensor.SensorHelper
import cn.com.cyvonex.widget.utils.RoundGlideUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.drawee.view.SimpleDraweeView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.cyvonex.study.baseelement.BaseSubstituteEnum
import com.cyvonex.study.baseelement.IView
import com.cyvonex.study.baseelement.basemvp.BaseMvpActivity
import com.cyvonex.study.user_manager.R
import com.cyvonex.study.user_manager.bean.UserInfo
import com.cyvonex.study.user_manager.enmu.InfoTypeEnum
import com.cyvonex.study.user_manager.ui.model.PersonEditActivityModel
import com.cyvonex.study.user_manager.ui.presenter.PersonEditActivityPresenter
import com.cyvonex.study.user_manager.ui.view.PersonEditActivityView
import com.cyvonex.study.user_manager.widget.UserEditViewFactory
import com.cyvonex.study.utils.FrescoUtil
import com.cyvonex.study.utils.NetWorkUtils
import com.cyvonex.study.utils.OnClickAudioListener

import java.text.SimpleDateFormat
import java.util.Date

import router.RouterHelper2

@Route(path = "/spiderman/editBabyInfo")
class PersonEditActivity : BaseMvpActivity<PersonEditActivityModel, PersonEditActivityPresenter>()
  , PersonEditActivityView{

  /**
   * Set only by showData and null until the first load completes; setWindow shows an error toast
   * instead of an editor while it is null.
   */
  var userInfo : UserInfo? = null
  override fun setAppTheme(): Int {
    return R.style.baseThemeEditPerson
  }

  override fun setLayoutRes(): Int {
    return R.layout.user_activity_person_edit
  }

  override fun updateView(t: InfoTypeEnum, content: String) {

  }

  override fun business() {
    // Records the page view, then runs router injection on this activity.
    SensorHelper.sensorsPageView("study_center_pad_app_v3_message_edit_pv", null)
    RouterHelper2.getInstance().inject(this)
  }

  /**
   * Each profile row opens its editor and sends a click event labelled with that row's name; the
   * back button just finishes the activity.
   */
  override fun clickEvent(view: View) {
      when (view.id) {
        R.id.user_btn_back -> finish()
        R.id.user_edit_chinclick -> {
          setWindow(InfoTypeEnum.chineseName)
          sensorClick("中文名")
        }
        R.id.user_edit_engclick -> {
          setWindow(InfoTypeEnum.englishName)
          sensorClick("英文名")

        }
        R.id.user_edit_birthdayclick -> {
          sensorClick("生日")
          setWindow(InfoTypeEnum.birthday)
        }
        R.id.user_edit_sexclick ->
        {
          setWindow(InfoTypeEnum.gender)
          sensorClick("性别")
        }
        R.id.user_edit_hobbyclick ->
        {
          setWindow(InfoTypeEnum.hobby)
          sensorClick("爱好")
        }
        R.id.user_edit_charclick ->
        {

          setWindow(InfoTypeEnum.character)
          sensorClick("性格")
        }
      }
  }


  /**
   * Every row shares one event name, so moduleName is the only thing that tells the rows apart in
   * the data.
   */
  private fun sensorClick(moduleName:String){
    SensorHelper.sensorsClick("study_center_pad_app_v3_message_edit_click",moduleName)
  }

  /**
   * Once the overlay frame is empty, setWindow can add a new editor, since it only adds when
   * childCount is 0.
   */
  override fun removeUser_edit_window() {
    try {
      if (findViewById<FrameLayout>(R.id.user_edit_window).childCount > 0) {
        findViewById<FrameLayout>(R.id.user_edit_window).removeAllViews()
      }
    } catch (e: Exception) {
    }
  }
  override fun hideProgress() {
    dismissProgressDialog()
  }
  override fun showProgress() {
    showProgressDialog()
  }


  /**
   * Supplies the six row containers and the back button, whose ids match the cases handled in
   * clickEvent.
   */
  override fun returnOnClickView(arrayList: ArrayList<View>): ArrayList<View> {
      arrayList.add(findViewById<RelativeLayout>(R.id.user_edit_engclick))
      arrayList.add(findViewById<RelativeLayout>(R.id.user_edit_chinclick))
      arrayList.add(findViewById<RelativeLayout>(R.id.user_edit_birthdayclick))
      arrayList.add(findViewById<RelativeLayout>(R.id.user_edit_sexclick))
      arrayList.add(findViewById<RelativeLayout>(R.id.user_edit_hobbyclick))
      arrayList.add(findViewById<RelativeLayout>(R.id.user_edit_charclick))
      arrayList.add(findViewById<ImageView>(R.id.user_btn_back))
      return arrayList
  }

  override fun createModel(): PersonEditActivityModel {
    return PersonEditActivityModel()
  }

  override fun createPresenter(): PersonEditActivityPresenter {
    return PersonEditActivityPresenter()
  }
  /**
   * Loads the same arrow drawable through Fresco into each row's indicator view.
   */
  override fun handleView() {
    FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.user_edit_gonext), findViewById<SimpleDraweeView>(R.id.user_edit_EngName_show))
    FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.user_edit_gonext), findViewById<SimpleDraweeView>(R.id.user_edit_chn_show))
    FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.user_edit_gonext), findViewById<SimpleDraweeView>(R.id.user_edit_birthday_show))
    FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.user_edit_gonext), findViewById<SimpleDraweeView>(R.id.user_edit_hobby_show))
    FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.user_edit_gonext), findViewById<SimpleDraweeView>(R.id.user_edit_sex_show))
    FrescoUtil.loadView(FrescoUtil.getUriByRes(R.drawable.user_edit_gonext), findViewById<SimpleDraweeView>(R.id.user_edit_char_show))
  }

  /**
   * While an editor is open, back closes only that editor and returns true so the activity stays;
   * with the frame empty, the default handling runs.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    if (event?.keyCode == KeyEvent.KEYCODE_BACK && (findViewById<FrameLayout>(R.id.user_edit_window).childCount>0)){
      findViewById<FrameLayout>(R.id.user_edit_window).removeAllViews()
      return true
    }
    return super.onKeyDown(keyCode, event)
  }
  var index = 0;
  /**
   * Opens an editor only if none is showing and data has loaded. A second tap while an editor is
   * open, a missing userInfo, or a null view from the factory all show the same retry toast.
   */
  fun setWindow(type: InfoTypeEnum){
    if (findViewById<FrameLayout>(R.id.user_edit_window).childCount==0 && null != userInfo){
      var view = UserEditViewFactory().createEditView(this,presenter,userInfo, type)
      if (null != view){
        findViewById<FrameLayout>(R.id.user_edit_window).addView(view)
      }else{
        showToastView("出错了，重新进入页面试试~")
      }
    }else{
        showToastView("出错了，重新进入页面试试~")
    }
  }

  /**
   * Date(Long) takes milliseconds since the epoch, so the argument is formatted as milliseconds. A
   * null or 0 argument gives today's date, for example "2024-03-05" style output in yyyy-MM-dd.
   */
  fun timeStamp2Date(seconds: Long?): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    if (seconds != null && seconds != 0L) {
      return sdf.format(Date(seconds))
    }
    return sdf.format(Date(System.currentTimeMillis()))
  }

  override fun getIView(): IView {
    return this
  }

  override fun getRxActivity(): RxAppCompatActivity {
    return this
  }

  /**
   * Hides all three content sections and shows the no-network placeholder. Tapping it retries only
   * when a connection exists: it fetches again, removes the placeholder and shows progress.
   * Otherwise it only shows a toast.
   */
  override fun noNetwork() {
    dismissProgressDialog()
    findViewById<LinearLayoutCompat>(R.id.acitvity_editinfo).visibility = View.GONE
    findViewById<TextView>(R.id.user_edit_firstTitle).visibility = View.GONE
    findViewById<LinearLayout>(R.id.user_editsecoder).visibility = View.GONE
    showEmpty(BaseSubstituteEnum.noNet, object : OnClickAudioListener() {
      override fun click(view: View?) {
        if (NetWorkUtils.hasNetWorkConection()) {
          presenter?.getUserInfo(this@PersonEditActivity)
          dismissEmpty()
          showProgressDialog()
        } else {
          showToastView("请连接网络")
        }
      }
    })
  }
  /**
   * Same flow as noNetwork, but with the loading-failed placeholder and a different toast when
   * still offline.
   */
  override fun error() {
    dismissProgressDialog()
    findViewById<LinearLayoutCompat>(R.id.acitvity_editinfo).visibility = View.GONE
    findViewById<TextView>(R.id.user_edit_firstTitle).visibility = View.GONE
    findViewById<LinearLayout>(R.id.user_editsecoder).visibility = View.GONE
    showEmpty(BaseSubstituteEnum.loadingFail, object : OnClickAudioListener() {
      override fun click(view: View?) {
        if (NetWorkUtils.hasNetWorkConection()) {
          presenter?.getUserInfo(this@PersonEditActivity)
          dismissEmpty()
          showProgressDialog()
        } else {
          showToastView("请重试")
        }
      }
    })
  }


  /**
   * Makes the sections visible again after a noNetwork or error state. It stores the argument even
   * when it is null, which leaves editors blocked until a later load.
   */
  override fun showData(userInfo: UserInfo?) {
    dismissProgressDialog()
    findViewById<LinearLayoutCompat>(R.id.acitvity_editinfo).visibility = View.VISIBLE
    findViewById<TextView>(R.id.user_edit_firstTitle).visibility = View.VISIBLE
    findViewById<LinearLayout>(R.id.user_editsecoder).visibility = View.VISIBLE
    this.userInfo = userInfo
    userInfo?.run {
      findViewById<TextView>(R.id.user_edit_firstTitle).text = userInfo.title
      //拆分字符
      var secondTitle = ""
      var dotStr = ""
      // Splits the subtitle at the first full-width "（" so the bracketed part can show in its own
      // view. For example, "abc（xyz）" gives indexD 3, secondTitle "abc" and dotStr "（xyz）". A
      // bracket at index 0 fails indexD > 0, so the whole string goes to secondTitle.
      if (null != userInfo.subTitle){
        var indexD = userInfo.subTitle.indexOf("（", 0,false)
        // 判断是否包含
        if (indexD > 0 && indexD < userInfo.subTitle.length){//包含
          dotStr = userInfo.subTitle.substring(indexD)
          secondTitle = userInfo.subTitle.substring(0,indexD)

        }else{
          secondTitle = userInfo.subTitle
        }
      }
      findViewById<TextView>(R.id.user_edit_secondTitle).text = secondTitle
      findViewById<TextView>(R.id.user_edit_secondTitleb).text = dotStr
      findViewById<TextView>(R.id.user_edit_englishName).text = userInfo.englishName
      findViewById<TextView>(R.id.user_edit_chineseName).text = userInfo.chineseName
      RoundGlideUtils.loadCircleUrl(userInfo.avatarUrl,findViewById<SimpleDraweeView>(R.id.user_edit_touxiang))
      // The second element is shown plus one, so it is treated as a zero-based month. An array of
      // [2015, 0, 9] displays "2015-1-9 " with a trailing space. Arrays shorter than three leave
      // the view unchanged.
      val time = UserEditViewFactory.getSelectBirthday(userInfo.birthday)
      if (null != time && time.size >= 3 ) {
        findViewById<TextView>(R.id.user_edit_birthday).text = "${time.get(0)}-${time.get(1) + 1}-${time.get(2)} "
      }
      // Shows the first option marked selected == 1. If none is selected, the view keeps whatever
      // text it had before.
      userInfo.genders?.firstOrNull { bean -> bean.selected == 1 }?.let { bean ->
        findViewById<TextView>(R.id.user_edit_sex).text = bean.chineseDesc
      }
      userInfo.studentCharacterList?.firstOrNull { bean -> bean.selected == 1 }?.let { bean ->
        findViewById<TextView>(R.id.user_edit_char).text = bean.chineseDesc
      }
      // Counts the selected hobbies first, so the code knows whether a comma and an ellipsis are
      // needed. It shows at most two: selected A, B, C gives "A,B...", A and B gives "A,B", only A
      // gives "A", and none gives an empty string.
      if (null != userInfo.studentHobbyList) {
        var hobbyCo = 0 // 已拼接的个数
        var needDot = false // 需不需要点号
        var selectCounts = 0 // 计算选中个数
        userInfo.studentHobbyList.forEach {
            bean -> if (null != bean && bean.selected == 1) {
          selectCounts ++
        }
        }
        if (selectCounts >1) {
          needDot = true
        }
        var hobbyDescrip = ""
        // 最多显示两个
        for (bean in userInfo.studentHobbyList) {
          if (bean.selected != 1) {
            continue
          }
          if (hobbyCo == 2) {
            break
          }
          if (needDot && hobbyCo < 1){
            hobbyDescrip += (bean.chineseDesc + ",")
          }else {
            hobbyDescrip += bean.chineseDesc
          }
          hobbyCo ++
        }
        if (selectCounts > 2){
          hobbyDescrip += "..."
        }
        findViewById<TextView>(R.id.user_edit_hobby).text = hobbyDescrip
      }
    }
  }


  /**
   * Reloads on every resume, so data changed by an editor or on another screen is fetched again
   * when the user returns.
   */
  override fun onResume() {
    super.onResume()
    showProgressDialog()
    presenter?.getUserInfo(this)
  }
}
