/*
 * Fixed table from a screen's class name (Activity.getLocalClassName) to its business key, the
 * route path the screen is registered under. BaseActivity looks the key up here and then asks
 * FeedBackRouterMapData, filled from the server's feedback configuration, for the route its
 * feedback button opens. The table is static, so getInstance only gives a handle to it.
 */
package com.cyvonex.study.baseelement.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys are full class names matched exactly, so a screen whose name is absent here or differs in
 * any character gets null from getPath and therefore no business key.
 */
public class FeedBackMapData {

    /**
     * Holds no state of its own; both the table and getPath are static, so the instance matters
     * only to callers that want an object handle.
     */
    private static final FeedBackMapData INSTANCE = new FeedBackMapData();

    /**
     * A plain HashMap is enough here because it is filled once by the static initializer when the
     * class loads and after that is only read through get.
     */
    private static final Map<String, String> paths = new HashMap<>();

    static {
        // Each put links one screen to one route, and all 29 keys are distinct, so no entry
        // replaces another. A repeated key would keep only the later route. For example, the
        // ManualAudioActivity key gives "/reviewbook/moreroot" while its Detail sibling gives
        // "/reviewbook/root".
        paths.put("com.cyvonex.vipdodo.ucenter.activity.AboutVipEnglishActivity", "/app/about");
        paths.put("com.cyvonex.studypad.aicourse.backplay.activity.AiCourseBackPlayWebActivity", "/padPlayback/root");
        paths.put("com.cyvonex.vipdodo.course.AllCourseActivity", "/app/allcourse");
        paths.put("com.lorsanex.bobbyclass.home.func.allcourse.ui.AllCourseClassActivity", "/courseplanet/entercourseplanet");
        paths.put("com.lorsanex.bobbyclass.module_hyper.backdoor.BackDoorInstanceActivity", "/common/openUrl");
        paths.put("com.cyvonex.study.user_manager.ui.ChangeKidActivity", "/user/changekid");
        paths.put("com.cyvonex.module_account.activity.ChooseAgeActivity", "/account/choosage");
        paths.put("com.lorsanex.bobbyclass.lessonpath.activity.CourseWareAty", "/class/courseware");
        paths.put("com.lorsanex.bobbyclass.home.func.dynamic.ui.DynamicPlayerActivity", "/class/interactiveVideo");
        paths.put("com.lorsanex.bobbyclass.home.func.expand.ui.ExpandActivity", "/extension/playextendedvideo");
        paths.put("com.lorsanex.bobbyclass.home.func.expand.ui.ExpandMoreActivity", "/extension/moreextendedvideo");
        paths.put("com.cyvonex.study.user_manager.ui.ForgetPasswordActivity", "/user/forgetpassword");
        paths.put("com.lorsanex.bobbyclass.lessonpath.activity.LessonDetailAty", "/coursedetail/newcoursedetail");
        paths.put("com.cyvonex.study.user_manager.ui.LibraryResActivity", "/user/library");
        paths.put("com.lorsanex.bobbyclass.lessonpath.activity.MajorExtendAty", "/extension/majorextended");
        paths.put("com.lorsanex.bobbyclass.home.func.expand.ui.ManualAudioActivity", "/reviewbook/moreroot");
        paths.put("com.lorsanex.bobbyclass.home.func.expand.ui.ManualAudioDetailActivity", "/reviewbook/root");
        paths.put("com.lorsanex.bobbyclass.home.func.home.ui.MedalAnimatorActivity", "/ironman/medalUpgrade");
        paths.put("com.lorsanex.bobbyclass.lessonpath.activity.NewChangeLessonAty", "/class/switchcourses");
        paths.put("com.lorsanex.bobbyclass.home.func.newHome.NewHomePageActivity", "/learningcenter/home");
        paths.put("com.lorsanex.bobbyclass.lessonpath.activity.NewLandCardActivity", "/class/newadventurejournals");
        paths.put("com.cyvonex.study.user_manager.ui.NotLoggedResActivity", "/user/freeResources");
        paths.put("com.lorsanex.bobbyclass.lessonpath.activity.PdfViewAty", "/common/pdfviewer");
        paths.put("com.lorsanex.bobbyclass.lessonpath.activity.ProjectDemoAty", "/class/projectdemo");
        paths.put("com.cyvonex.appengine.videoshooting.ui.RecordVideoActivity", "/shortvideo/coproductionvideo");
        paths.put("com.lorsanex.bobbyclass.home.func.home.ui.TakePrideActivity", "/ironman/receiveTaskRewardAnimation");
        paths.put("com.lorsanex.bobbyclass.home.func.taskdialog.ui.TaskDialogActivity", "/common/taskline");
        paths.put("com.cyvonex.study.user_manager.ui.TestActivity", "/user/getimage");
        paths.put("com.cyvonex.study.user_manager.ui.WebDialogActivity", "/web/dialog");
    }

    /**
     * Returns the same object every time; creating it costs nothing beyond class loading.
     */
    public static FeedBackMapData getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the screen has no business key.
     */
    public static String getPath(String localClassName) {
        // A null argument also returns null, since no entry is stored under a null key.
        return paths.get(localClassName);
    }
}
