/*
 * Turns lesson-path screen actions into analytics events. Each method fills a fresh string map
 * with the keys its event expects and passes it to SensorHelper as a page view or a click, with a
 * fixed event name and sometimes a fixed description. Booleans become fixed string codes and
 * numeric ids become decimal strings. Lesson and course ids taken from a lesson bean go through
 * getLDLessonId and getLDCourseId, which return an empty string for a null bean. No method keeps
 * state, so calls can come in any order.
 */
package com.lorsanex.bobbyclass.lessonpath.util;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import com.lorsanex.bobbyclass.lessonpath.entity.LessonDetailEntity;

import java.util.HashMap;
import java.util.Map;

public class LpSensorUtil {

    /**
     * Page view for entering the lesson detail page. type goes under num1, and the lesson and
     * course ids come from curLesson; both are empty strings when it is null.
     */
    public static void lessonDetailsPage(LessonDetailEntity.OnlineClassBean curLesson, String type) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("num1", type);
        properties.put("lesson_id", getLDLessonId(curLesson));
        properties.put("course_id", getLDCourseId(curLesson));
        SensorHelper.sensorsPageView(
                "study_center_v3_subpage_dp_enter", null, properties);

    }

    /**
     * Click on the enter-classroom control: type true is reported as GRAY_CLICK and false as SHOW,
     * and content becomes the click description.
     */
    public static void lessonDetailEnterClass(String content, LessonDetailEntity.OnlineClassBean curLesson, boolean type) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("course_id", getLDCourseId(curLesson));
        properties.put("lesson_id", getLDLessonId(curLesson));
        properties.put("behavior", type ? "GRAY_CLICK" : "SHOW");
        SensorHelper.sensorsClick(
                "study_center_pad_app_v3_subpage_dp_classroom", content, properties);
    }


    public static void newPathCardClick(long courseId) {
        Map<String, String> properties = new HashMap<String, String>();
        // The long id becomes text by string concatenation, so 1024 is sent as "1024".
        properties.put("course_id", courseId + "");
        SensorHelper.sensorsClick(
                "study_center_pad_sl_lesson_card_click", "卡片点击", properties);
    }


    public static void newPathBtnClick(String title, long courseId, boolean disabled) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("course_id", courseId + "");
        // disabled true is sent as disabled-true and false as disabled-false; title is the click
        // description.
        properties.put("behavior", disabled ? "disabled-true" : "disabled-false");
        SensorHelper.sensorsClick(
                "study_center_pad_sl_lesson_button_click", title, properties);
    }

    public static void lessonDetailResUpload(String type, String content, LessonDetailEntity.OnlineClassBean curLesson, Boolean behaviour, String content_title) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("course_id", getLDCourseId(curLesson));
        properties.put("lesson_id", getLDLessonId(curLesson));
        properties.put("num1", type);
        properties.put("content_title", content_title);
        // The behavior key is added only for a non-null behaviour, true as lock and false as
        // unlock, so a null argument leaves the key out of the event.
        if (behaviour != null) {
            properties.put("behavior", behaviour ? "lock" : "unlock");
        }
        SensorHelper.sensorsClick(
                "study_center_pad_app_v3_subpage_dp_click", content, properties);
    }

    /**
     * Click with action as the description and lock mapped to lock or unlock under behavior.
     */
    public static void majorExtendClick(String action, boolean lock) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("behavior", lock ? "lock" : "unlock");
        SensorHelper.sensorsClick(
                "study_center_pad_app_v3_subpage_ps_click", action, properties);
    }


    /**
     * courseId arrives as a ready-made string, unlike newPathCardClick, which converts a long.
     */
    public static void backVideoDialogShow(String courseId) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("course_id", courseId);
        SensorHelper.sensorsPageView(
                "study_center_pad_app_v3_playback_enter", null, properties);
    }

    /**
     * The second argument goes under the content key, and the click description is null.
     */
    public static void backVideoDialogBtnClick(String courseId, String putong) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("course_id", courseId);
        properties.put("content", putong);
        SensorHelper.sensorsClick(
                "study_center_pad_app_v3_subpage_dp_playback", null, properties);
    }

    public static void landCardBottomClick(String content, boolean isSale) {
        Map<String, String> properties = new HashMap<String, String>();
        // isSale is sent as the digit 1 or 0, not as the GRAY_CLICK/SHOW codes used by
        // landCardBtnclick.
        properties.put("behavior", isSale ? "1" : "0");
        SensorHelper.sensorsClick(
                "study_center_pad_app_v3_index_cp_lb_click", content, properties);
    }

    public static void landCardBtnclick(String content, String lesson_id, boolean isSale) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("lesson_id", lesson_id);
        // Same mapping as lessonDetailEnterClass: true gives GRAY_CLICK and false gives SHOW.
        properties.put("behavior", isSale ? "GRAY_CLICK" : "SHOW");
        SensorHelper.sensorsClick(
                "study_center_pad_app_v3_index_cp_status_click", content, properties);
    }

    public static void landCardOutSizeclick(String lesson_id) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("lesson_id", lesson_id);
        SensorHelper.sensorsClick(
                "study_center_pad_app_v3_index_cp_more_click", null, properties);
    }


    public static void rewardpage(String id, String title) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("content_id", id);
        properties.put("content_title", title);
        SensorHelper.sensorsPageView(
                "study_center_v3_cr_item_enter", "奖励道具详情弹窗加载", properties);
    }

    public static void rewardokClick(String id, String title) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("content_id", id);
        // The content value is a fixed Chinese label, not taken from the arguments.
        properties.put("content", "收下了");
        properties.put("content_title", title);
        SensorHelper.sensorsClick(
                "study_center_v3_cr_item_btn_click", "奖励道具详情内，点击按钮", properties);
    }

    public static void rewardClick(String contentTitle, String num1) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("content_title", contentTitle);
        // num1 is passed through unchanged as the behavior value.
        properties.put("behavior", num1);
        SensorHelper.sensorsClick(
                "study_center_v3_subpage_cr_item_click", "点击课程节点的奖励道具", properties);
    }

    public static void voiceOpenClick(String contentId, String num1) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("content_id", contentId);
        // The num1 argument is sent as content_title here and in voiceCloseClick.
        properties.put("content_title", num1);
        SensorHelper.sensorsClick(
                "study_center_v3_cr_item_volon", "奖励道具详情内，点击打开音频播放", properties);
    }

    public static void voiceCloseClick(String contentId, String num1) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("content_id", contentId);
        properties.put("content_title", num1);
        SensorHelper.sensorsClick(
                "study_center_v3_cr_item_voloff", "奖励道具详情内，点击关闭音频播放", properties);
    }

    public static void cartoonpage(String num1, String contentId) {
        Map<String, String> properties = new HashMap<String, String>();
        // The arguments are stored crosswise to their names: num1 under type and contentId under
        // num1.
        properties.put("type", num1);
        properties.put("num1", contentId);
        SensorHelper.sensorsPageView(
                "study_center_v3_cr_story_enter", "漫画页面加载", properties);
    }

    public static void caroonNextClick(String contentId, String contentTitle, String behhavor) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("content_id", contentId);
        // behhavor goes under content and contentTitle under num1, unlike the content_title key
        // used by the reward events.
        properties.put("content", behhavor);
        properties.put("num1", contentTitle);
        SensorHelper.sensorsClick(
                "study_center_v3_cr_story_next", "漫画页面点击按钮", properties);

    }

    public static void caroonVoiceOpenClick(String contentId, String contentTitle) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("content_id", contentId);
        properties.put("num1", contentTitle);
        SensorHelper.sensorsClick(
                "study_center_v3_cr_story_volon", "漫画页面点击打开音频播放", properties);
    }

    public static void caroonVoiceCloseClick(String contentId, String contentTitle) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("content_id", contentId);
        properties.put("num1", contentTitle);
        SensorHelper.sensorsClick(
                "study_center_v3_cr_story_voloff", "漫画页面点击关闭音频播放", properties);
    }

    public static void nodeMarksClick(String contentId, String contentTitle) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("content_id", contentId);
        properties.put("content", contentTitle);
        SensorHelper.sensorsClick(
                "study_center_v3_subpage_crm_plate_enter", "点击地标建筑", properties);
    }


    public static void mappage(String str1, String str2) {
        Map<String, String> properties = new HashMap<String, String>();
        // str1 and str2 are sent under keys of the same names, as in mapPath.
        properties.put("str1", str1);
        properties.put("str2", str2);
        SensorHelper.sensorsPageView(
                "study_center_v3_subpage_crm_enter", "课程地图页面加载", properties);
    }


    public static void smallMapClick() {
        // Clicks without properties use the two-argument sensorsClick overload, as do the map zoom
        // and level clicks below.
        SensorHelper.sensorsClick(
                "study_center_v3_subpage_cr_map_click", "点击进入地图按钮");
    }

    public static void smallClick() {
        SensorHelper.sensorsClick(
                "study_center_v3_subpage_crm_pv_enter", "点击切换地图缩放按钮，进入局部模式，进入远景模式");
    }

    public static void bigClick() {
        SensorHelper.sensorsClick(
                "study_center_v3_subpage_crm_ov_enter", "点击切换地图缩放按钮，进入远景模式");
    }

    public static void levelClick() {
        SensorHelper.sensorsClick(
                "study_center_v3_subpage_crm_level_enter", "点击切换到其他Level");
    }


    public static void mapPath(String str1, String str2) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("str1", str1);
        properties.put("str2", str2);
        SensorHelper.sensorsPageView(
                "study_center_v3_subpage_cr_enter", "课程路径岛页面加载", properties);
    }

    public static void nodesClick(String type, String contentTitle, String bihavor) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("type", type);
        properties.put("content_title", contentTitle);
        properties.put("behavior", bihavor);
        SensorHelper.sensorsClick(
                "study_center_v3_subpage_cr_click", "点击路径节点", properties);

    }

    /**
     * num2 carries the type argument, and the page view has no description.
     */
    public static void preVideoDialogShow(String num1, String courseId, String type) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("num1", num1);
        properties.put("course_id", courseId);
        properties.put("num2", type);
        SensorHelper.sensorsPageView(
                "study_center_v3_prevideo_dpa_window_enter", null, properties);

    }

    public static void preVideoDialogBtnClick(String num1, String courseId, boolean behavior) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("num1", num1);
        properties.put("course_id", courseId);
        // behavior true reports left and false reports right, under the type key.
        properties.put("type", behavior ? "left" : "right");
        SensorHelper.sensorsClick(
                "study_center_v3_prevideo_dpa_window_click", null, properties);
    }

    public static void mapGoClick(String contentId, String type) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("content_id", contentId);
        properties.put("behavior", type);
        SensorHelper.sensorsClick(
                "study_center_v3_crm_intro_click", "地标建筑详情弹窗内点击Go按钮", properties);
    }

    public static void newResRecommendClick(String type, String openId) {
        Map<String, String> properties = new HashMap<String, String>();
        // type goes under content and openId under content_id, with a null description.
        properties.put("content",  type);
        properties.put("content_id", openId);
        SensorHelper.sensorsClick(
                "study_center_pad_show_click", null, properties);
    }

    public static String getLDLessonId(LessonDetailEntity.OnlineClassBean curLesson) {
        // A null lesson gives an empty string; otherwise the id is concatenated into text, so 57
        // becomes "57". getLDCourseId follows the same rule for the course id.
        return curLesson != null ? curLesson.getLessonId() + "" : "";
    }

    public static String getLDCourseId(LessonDetailEntity.OnlineClassBean curLesson) {
        return curLesson != null ? curLesson.getCourseId() + "" : "";
    }
}
