/*
 * Sends click and page-view analytics events for the study center through SensorHelper, with one
 * static method per UI action. Each method picks an event name, an optional element-content string
 * and an optional property map, then makes a single sensorsClick or sensorsPageView call. The
 * class holds no state, so its methods can be called in any order. Card-based methods read course
 * and lesson ids from the card's onlineClass and leave them null when it is absent.
 * registerDefaultSuperProperties sets default values for common fields.
 */
package app.cytalia;

import android.text.TextUtils;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import com.lorsanex.bobbyclass.home.func.course.bean.NewCourseBean;
import com.lorsanex.bobbyclass.home.func.home.bean.HomeMedalBean;
import com.lorsanex.bobbyclass.home.func.home.bean.HomeUpgradeMedal;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.task.AwardStatus;
import com.lorsanex.bobbyclass.home.func.newHome.bean.task.Status;
import com.lorsanex.bobbyclass.home.func.newHome.bean.task.SubTaskStatus;
import com.lorsanex.bobbyclass.home.func.taskdialog.bean.TaskLineBean;

import java.util.HashMap;

/**
 * 学习中心埋点统计
 */
public class CytaLiaTracker {

  /**
   * Element content falls back to "unknown" when awardStatus is null or empty, and the task name
   * travels only as the content_title property.
   */
  public static void trackAwardClick(String taskName, HomeCardBean.CourseCardsBean.TaskAwardBean taskAward) {
    String status = TextUtils.isEmpty(taskAward.awardStatus) ? "unknown" : taskAward.awardStatus;
    HashMap<String, String> properties = new HashMap<>();
    properties.put("content_title", taskName);
    SensorHelper.sensorsClick("study_center_index_specialcard_award_click", status, properties);
  }

  /**
   * buttonType is sent as content_title, with null element content.
   */
  public static void trackSpecialCardButtonClick(String buttonType) {
    HashMap<String, String> properties = new HashMap<>();
    properties.put("content_title", buttonType);
    SensorHelper.sensorsClick("study_center_index_specialcard_button_click", null, properties);
  }

  /**
   * Sends nothing unless both card and taskAward are non-null. The raw awardStatus and status go
   * in as properties, possibly null, which HashMap accepts. Element content uses the same
   * "unknown" fallback as trackAwardClick.
   */
  public static void trackClassAwardClick(HomeCardBean.CourseCardsBean card,
                                          HomeCardBean.CourseCardsBean.TaskAwardBean taskAward) {
    if (taskAward != null && card != null) {
      String courseId = null;
      String lessonId = null;
      HomeCardBean.CourseCardsBean.OnlineClassBean onlineClass = card.onlineClass;
      // Without onlineClass, the course_id and lesson_id properties are still put, with null
      // values.
      if (onlineClass != null) {
        courseId = String.valueOf(onlineClass.courseId);
        lessonId = String.valueOf(onlineClass.lessonId);
      }

      HashMap<String, String> properties = new HashMap<>();
      properties.put("course_id", courseId);
      properties.put("lesson_id", lessonId);
      properties.put("awardStatus", taskAward.awardStatus);
      properties.put("status", taskAward.status);
      String eventType = "study_center_index_classaward_click";// 课堂奖励入口点击
      String elementContent =
        TextUtils.isEmpty(taskAward.awardStatus) ? "unknown" : taskAward.awardStatus;
      SensorHelper.sensorsClick(eventType, elementContent, properties);
    }
  }

  /**
   * The id becomes the element content and no property map is sent; for example, certificate 12 is
   * sent as "12".
   */
  public static void trackCertificateClick(int certificateId) {
    SensorHelper.sensorsClick("Lc_Achievement_Certificate_Click", String.valueOf(certificateId), null);
  }

  /**
   * 点击荣誉堂入口
   */
  public static void trackHonorHallClick() {
    SensorHelper.sensorsClick("learningcenter_honorhall_enterclick", null, null);
  }

  /**
   * medalId becomes the element content, the same way as in trackCertificateClick.
   */
  public static void trackMedalClick(int medalId) {
    SensorHelper.sensorsClick("Lc_Achievement_medal_Click", String.valueOf(medalId), null);
  }


  public static void trackRefreshClick() {
    SensorHelper.sensorsClick("study_center_index_refresh_click", null, null);
  }

  /**
   * Returns early only for a null courseTask; card is read without a check. Properties carry the
   * ids and the task name, plus taskId, awardStatus and status when taskAward exists.
   */
  public static void trackClassTaskClick(HomeCardBean.CourseCardsBean card,
                                         HomeCardBean.CourseCardsBean.CourseInfoBean.TasksBean courseTask) {
    if (courseTask == null) {
      return;
    }

    String courseId = null;
    String lessonId = null;
    HomeCardBean.CourseCardsBean.OnlineClassBean onlineClass = card.onlineClass;
    if (onlineClass != null) {
      courseId = String.valueOf(onlineClass.courseId);
      lessonId = String.valueOf(onlineClass.lessonId);
    }

    HashMap<String, String> properties = new HashMap<>();
    properties.put("course_id", courseId);
    properties.put("lesson_id", lessonId);
    properties.put("content_title", courseTask.taskName);
    HomeCardBean.CourseCardsBean.TaskAwardBean taskAward = courseTask.taskAward;
    if (taskAward != null) {
      properties.put("content_id", String.valueOf(taskAward.taskId));
      properties.put("awardStatus", taskAward.awardStatus);
      properties.put("status", taskAward.status);
    }

    String eventType = "study_center_index_classtask_click";// 课堂任务入口点击
    String elementContent;
    // Element content is chosen in priority order, and a task whose status equals the string form
    // of SubTaskStatus.LOCK gives "未解锁" whatever its award data. Otherwise, with an award, RECEIVE
    // gives "已领取". NOT_RECEIVE gives "可领奖" when the award's status matches Status.COMPLETE and
    // "未完成" otherwise. Any other awardStatus, null included, gives "没有奖励". A missing taskAward
    // gives "没有下发奖励数据".
    if (SubTaskStatus.LOCK.toString().equals(courseTask.status)) {
      elementContent = "未解锁";
    } else if (taskAward != null) {
      elementContent = AwardStatus.RECEIVE.toString().equals(taskAward.awardStatus) ? "已领取" :
        AwardStatus.NOT_RECEIVE.toString().equals(taskAward.awardStatus) ?
          (Status.COMPLETE.toString().equals(taskAward.status) ? "可领奖" : "未完成") : "没有奖励";
    } else {
      elementContent = "没有下发奖励数据";
    }

    SensorHelper.sensorsClick(eventType, elementContent, properties);
  }

  /**
   * Does nothing for null. productType is the element content, and lesson_id plus content_title
   * are the properties.
   */
  public static void trackPublicWindowTaskClick(TaskLineBean taskLineBean) {
    if (taskLineBean == null) {
      return;
    }
    HashMap<String, String> properties = new HashMap<>();
    properties.put("lesson_id", String.valueOf(taskLineBean.lessonId));
    properties.put("content_title", String.valueOf(taskLineBean.taskName));

    String eventType = "study_center_publicwindow_classtask_click";// 公共窗口-课堂任务入口点击
    String elementContent = taskLineBean.productType;
    SensorHelper.sensorsClick(eventType, elementContent, properties);
  }

  /**
   * Same shape as trackPublicWindowTaskClick but without content_title, so the click and open
   * events carry the same lesson_id.
   */
  public static void trackPublicWindowTaskOpen(TaskLineBean taskLineBean) {
    if (taskLineBean == null) {
      return;
    }
    HashMap<String, String> properties = new HashMap<>();
    properties.put("lesson_id", String.valueOf(taskLineBean.lessonId));

    String eventType = "study_center_publicwindow_classtask_open";// 公共窗口-课堂任务入口打开
    String elementContent = taskLineBean.productType;
    SensorHelper.sensorsClick(eventType, elementContent, properties);
  }

  /**
   * The url itself is sent as element content.
   */
  public static void trackClassNoticeClick(String url) {
    SensorHelper.sensorsClick("study_center_index_classnotice_click", url, null);
  }

  public static void trackUserInfoEnterClick() {
    SensorHelper.sensorsClick("study_center_index_userinfo_enter_click", null, null);
  }

  public static void trackCourseViewTabClick(String courseViewTabName) {
    SensorHelper.sensorsClick("study_center_v4_other_courseview_tabclick", courseViewTabName, null);
  }

  /**
   * Registers "unknown" as the value of the common fields sub_type and clt_id through
   * SensorHelper.registerSuperProperties; nothing in this class sets them to another value.
   */
  public static void registerDefaultSuperProperties() {
    // 注册公共字段
    HashMap<String, String> registerProperties = new HashMap<>();
    registerProperties.put("sub_type", "unknown");
    registerProperties.put("clt_id", "unknown");
    SensorHelper.registerSuperProperties(registerProperties); // 注册公共字段
  }

  /**
   * isNew maps to the element content "有未读" when true and "无未读" when false;
   * trackIndexMessageCenterClick uses the same mapping for a different event.
   */
  public static void trackActivityTaskEnterClick(boolean isNew) {
    SensorHelper.sensorsClick("study_center_index_activitytask_enter_click", isNew ? "有未读" : "无未读", null);
  }

  /**
   * A tap on an entry of the home's top-right row; the entry name is the element content.
   */
  public static void trackTopRightEntryClick(String entryName) {
    SensorHelper.sensorsClick("study_center_index_topright_entry_click", entryName, null);
  }

  public static void trackCourseEnterClick() {
    SensorHelper.sensorsClick("study_center_index_course_enter_click", null, null);
  }

  /**
   * Uses the same onlineClass id extraction as the other card methods, and card must be non-null.
   * The button title is sent as element content.
   */
  public static void trackEnterClassClick(HomeCardBean.CourseCardsBean card, String classBtnTitle) {
    String courseId = null;
    String lessonId = null;
    HomeCardBean.CourseCardsBean.OnlineClassBean onlineClass = card.onlineClass;
    if (onlineClass != null) {
      courseId = String.valueOf(onlineClass.courseId);
      lessonId = String.valueOf(onlineClass.lessonId);
    }

    String eventType = "study_center_index_enterclass_click";// 进入课堂按钮click
    String elementContent = classBtnTitle;
    HashMap<String, String> properties = new HashMap<>();
    properties.put("course_id", courseId);
    properties.put("lesson_id", lessonId);
    SensorHelper.sensorsClick(eventType, elementContent, properties);
  }

  /**
   * Works like trackEnterClassClick but sends no element content.
   */
  public static void trackClassInfoClick(HomeCardBean.CourseCardsBean card) {
    String courseId = null;
    String lessonId = null;
    HomeCardBean.CourseCardsBean.OnlineClassBean onlineClass = card.onlineClass;
    if (onlineClass != null) {
      courseId = String.valueOf(onlineClass.courseId);
      lessonId = String.valueOf(onlineClass.lessonId);
    }

    String eventType = "study_center_index_classinfo_click";// 课堂信息click
    HashMap<String, String> properties = new HashMap<>();
    properties.put("course_id", courseId);
    properties.put("lesson_id", lessonId);
    SensorHelper.sensorsClick(eventType, null, properties);
  }

  /**
   * 课表中-星球-点击
   */
  public static void trackCoursePlanetClick(NewCourseBean.SubCourseTagBean.SubCoursePadTabPOSBean.SubCoursePOSBean subCoursePOSBean) {
    // subCoursePOSBean must be non-null; its getChName value is the element content.
    String eventType = "study_center_v4_all_courseview_courseplanet_click";// 课表中-星球-点击
    SensorHelper.sensorsClick(eventType, subCoursePOSBean.getChName(), null);
  }

  /**
   * 课表中-科目-点击
   */
  public static void trackSubjectClick(String subjectName) {
    String eventType = "study_center_v4_all_courseview_subjectclick";// 课表中-科目-点击
    SensorHelper.sensorsClick(eventType, subjectName, null);
  }

  /**
   * 课表中-课程类型-点击
   */
  public static void trackCourseTypeClick(NewCourseBean.SubCourseTagBean.SubCoursePadTabPOSBean subCoursePadTabPOSBean) {
    // getTitleCH supplies the element content, and the bean must be non-null.
    String eventType = "study_center_v4_all_courseview_coursetype_click";// 课表中-课程类型-点击
    SensorHelper.sensorsClick(eventType, subCoursePadTabPOSBean.getTitleCH(), null);
  }

  public static void trackParadiseEnterClick() {
    SensorHelper.sensorsClick("study_center_index_paradise_enter_click", null, null);
  }

  public static void trackObClick(String obName) {
    SensorHelper.sensorsClick("study_center_pad_app_v3_index_ob_click", obName, null);
  }

  /**
   * Page-view event with neither element content nor properties; the event name is sent exactly as
   * written.
   */
  public static void trackLearningCyclePageView() {
    SensorHelper.sensorsPageView("studey_center_get_learningcycle", null, null);
  }

  /**
   * Does nothing for null. The current level score, converted with String.valueOf, goes in
   * content_id, and dimension is the element content.
   */
  public static void trackAchievementGrow(HomeMedalBean homeMedalBean) {
    if (homeMedalBean == null) {
      return;
    }
    HashMap<String, String> properties = new HashMap<>();
    properties.put("content_id", String.valueOf(homeMedalBean.currentLevelScore));

    String eventType = "study_center_index_achievement_grow";// 成长值模块-点击
    String elementContent = homeMedalBean.dimension;
    SensorHelper.sensorsClick(eventType, elementContent, properties);
  }

  /**
   * medalLevel goes into content_id without conversion, alongside showText, and dimension is the
   * element content.
   */
  public static void trackAchievementUpgrade(HomeUpgradeMedal homeUpgradeMedal) {
    if (homeUpgradeMedal == null) {
      return;
    }
    HashMap<String, String> properties = new HashMap<>();
    properties.put("content_id", homeUpgradeMedal.medalLevel);
    properties.put("showText", homeUpgradeMedal.showText);
    String eventType = "study_center_index_achievement_upgrade";
    String elementContent = homeUpgradeMedal.dimension;
    SensorHelper.sensorsClick(eventType, elementContent, properties);
  }

  /**
   * The caller's unread string is passed through as element content.
   */
  public static void trackMessageCenterEnterClick(String unread) {
    SensorHelper.sensorsClick("study_center_messagecenter_enter_click", unread, null);
  }

  /**
   * pageFrom travels as the content_title property of a page-view event.
   */
  public static void trackAppV4PageView(String pageFrom) {
    HashMap<String, String> eventProperties = new HashMap<>();
    eventProperties.put("content_title", pageFrom);
    SensorHelper.sensorsPageView("study_center_apad_app_v4_enter", null, eventProperties);
  }

  /**
   * Uses the two-argument sensorsClick form, passing only the event name and element content.
   */
  public static void trackOpenClassTypeClick(String levelName) {
    SensorHelper.sensorsClick("study_center_v3_apad_openclass_classtype", levelName);
  }

  /**
   * Maps the screen index to element content: 0 gives "切到第一屏", 1 gives "切到第二屏", and any other
   * index leaves an empty string. It shares its event name with trackObClick, so the two are told
   * apart only by element content.
   */
  public static void trackPadSwitchScreenClick(int newScreenIndex) {
    String pageTabName = "";
    if (newScreenIndex == 0) {
      pageTabName = "切到第一屏";
    } else if (newScreenIndex == 1) {
      pageTabName = "切到第二屏";
    }
    SensorHelper.sensorsClick("study_center_pad_app_v3_index_ob_click", pageTabName);
  }

  public static void trackPadPageView() {
    SensorHelper.sensorsPageView("study_center_pad_app_v3_page_enter", null);
  }

  public static void trackIndexMessageCenterClick(boolean isNew) {
    SensorHelper.sensorsClick("study_center_index_messagecenter_enter_click", isNew ? "有未读" : "无未读", null);
  }

  /**
   * The tab name goes in content_title, with no element content.
   */
  public static void trackIndexTabClick(String tabName) {
    HashMap<String, String> properties = new HashMap<>();
    properties.put("content_title", tabName);
    SensorHelper.sensorsClick("study_center_index_tab_click", null, properties);
  }

  /**
   * openClassType is the element content and channelCardTitle is the content_title property.
   */
  public static void trackOpenClassClick(String openClassType, String channelCardTitle) {
    HashMap<String, String> properties = new HashMap<>();
    properties.put("content_title", channelCardTitle);
    SensorHelper.sensorsClick("study_center_v3_apad_openclass_click", openClassType, properties);
  }

  public static void trackOpenClassIntroPageView(String openClassType) {
    // openClassType is the element content of the page view.
    SensorHelper.sensorsPageView("study_center_v3_apad_openclassintro_enter", openClassType);
  }

  public static void trackOpenClassPageView() {
    SensorHelper.sensorsPageView("study_center_v3_apad_openclass_enter", null);
  }

  /**
   * Each pay and book popup method sends one fixed event name with no content or properties; the
   * click and page-view pairs differ only in event name.
   */
  public static void trackPayOcPopupClick() {
    SensorHelper.sensorsClick("study_center_v3_apad_payoc_popup_click", null);
  }

  public static void trackBookOcPopupClick() {
    SensorHelper.sensorsClick("study_center_v3_apad_bookoc_popup_click", null);
  }

  public static void trackPayOcPopupPageView() {
    SensorHelper.sensorsPageView("study_center_v3_apad_payoc_popup_enter", null);
  }

  public static void trackBookOcPopupPageView() {
    SensorHelper.sensorsPageView("study_center_v3_apad_bookoc_popup_enter", null);
  }

  /**
   * Two-argument click with the level name as element content; trackOpenClassTypeClick has the
   * same shape under another event name.
   */
  public static void trackOpenClassLevelClick(String levelName) {
    SensorHelper.sensorsClick("study_center_v3_apad_openclass_leveltype", levelName);
  }
}
