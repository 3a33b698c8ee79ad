/*
 * Keeps a static list of activity simple class names; the network checker shows its offline dialog
 * only while the resumed activity's simple name appears here.
 */
package cn.com.cyvonex.baseappfk.netcheck;

import java.util.ArrayList;
import java.util.List;

class ActList {
    /**
     * Matching uses getSimpleName, so same-named activities in different packages both match; the
     * list starts empty, and nothing matches until initActivityList runs.
     */
    public static List<String> mActivityList = new ArrayList<>();

    public ActList() {
    }

    /**
     * Each call appends every name again; lookups use contains, so a repeated call only grows the
     * list without changing any match result.
     */
    public static void initActivityList() {
        mActivityList.add("LoginActivity");//登录页
        mActivityList.add("LibraryResActivity");
        mActivityList.add("FreeResActivity");//。免费资源
        mActivityList.add("ForgetPwdActivity");//。忘记密码
        mActivityList.add("NotLoggedResActivity");//未登录资源界面
        mActivityList.add("ForgetPasswordActivity");//。忘记密码
        mActivityList.add("ResetPasswordActivity");//.重设密码
        mActivityList.add("ChooseAgeActivity");//。选年龄
        mActivityList.add("PersonActivity");//.选人资料
        mActivityList.add("ChangeKidActivity");//.选儿童
        mActivityList.add("SettingActivity");//。设置
        mActivityList.add("PersonEditActivity");//。个人编辑
        mActivityList.add("NewHomePageActivity");//新首页
        mActivityList.add("CourseActivity");//课程列表
        mActivityList.add("OtherCourseActivity");//课程列表
        mActivityList.add("MajorExtendAty");//专项拓展
        mActivityList.add("ManualAudioDetailActivity");//手册音频详情
        mActivityList.add("ManualAudioActivity");//播客手册
        mActivityList.add("ManualListActivity");//多单元手册列表界面
        mActivityList.add("FMActivity");//播客List
        mActivityList.add("LetterActivity");//书信
        mActivityList.add("ExpandActivity");//课外拓展
        mActivityList.add("ExpandMoreActivity");//课外拓展更多列表
        // Entries are compared exactly, so each must equal the activity's simple class name, case
        // included.
        mActivityList.add("UstOpenPlayerActivity");
        mActivityList.add("UstRecordActivity");
        mActivityList.add("UstVideoPlayerActivity");
        mActivityList.add("PdRecordActivity");//PD录制
        mActivityList.add("PdVideoPlayerActivity");//PD播放
        mActivityList.add("SelectCoverActivity");//PD上传选择封面
        mActivityList.add("VideoUploadActivity");//PD上传

        mActivityList.add("NewLandCardActivity");//着陆卡
        mActivityList.add("LandPathActivity");//着陆路径
        mActivityList.add("ChangeLessonAty");
        mActivityList.add("NewChangeLessonAty");
        mActivityList.add("LessonDetailAty");
        mActivityList.add("ProjectDemoAty");
        mActivityList.add("CourseWareAty");//课件
        mActivityList.add("PdfViewAty");//pdf
        mActivityList.add("FullScreenPlayerActivity");//课程播放
        mActivityList.add("DynamicPlayerActivity");//课程播放
        mActivityList.add("OpenClassDetailActivity");//免费体验课详情
        mActivityList.add("OpenClassActivity");//免费体验课

        // LoginActivity is already listed above; the repeat leaves contains results unchanged.
        mActivityList.add("LoginActivity");//登录
        mActivityList.add("DebugActivity");//debug
    }
}
