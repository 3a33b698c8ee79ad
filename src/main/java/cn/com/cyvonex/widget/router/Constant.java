package cn.com.cyvonex.widget.router;

public class Constant {

    public static final String PAD_SERVER_AI_PLAYBACK = "/playback/root";
    public static final String PAD_NATIVE_AI_PLAYBACK = "/padPlayback/root";
    public static final String PAD_SERVER_AI_COURSE = "/aicourse/root";
    public static final String PAD_NATIVE_AI_COURSE = "/padAicourse/root";

    public static final String ROUTER_PATH_TASK_LINE = "/common/taskline";

    /**
     * Ends with "url=", so a target address is appended straight after it as the query value.
     */
    public static final String VKWEBVIEW = "vkstudy://common/hybridwebviewcontroller?url=";
    public static final String VKSTUDY_TASK_LINE = "vkstudy://common/taskline";
    public static final String VKSTUDY_EASYFLOATE = "vkstudy://common/popupWindow";
    /**
     * RouterHelper turns this route into a RefreshEventBean of 3, and the two refresh routes below
     * into 0 and 1.
     */
    public static final String VKSTUDY_REFRESH_BABY_INFO = "vkstudy://ironman/refreshStudentInfoData";
    public static final String VKSTUDY_WEB_DIALOG = "vkstudy://web/dialog";
    public static final String VKSTUDY_NORMAL_PLAYBACK = "vkstudy://classroom/normalplayback";
    public static final String VKSTUDY_TASK_DETAIL_ALERT = "vkstudy://ironman/jarvisTaskAlert";
    /**
     * Carries a query part. Once RouterHelper strips it, the path equals
     * VKSTUDY_TASK_DETAIL_ALERT, so such a URL reaches onTaskDetailAlert.
     */
    public static final String VKSTUDY_TASK_PACKAGE = "vkstudy://ironman/jarvisTaskAlert?type=PACKAGE_TASK";

    public static final String VKSTUDY_COMMON_ALERT = "vkstudy://common/alert";
    public static final String VKSTUDY_COMMON_TRAIL_ALERT = "vkstudy://common/trailAlert";
    public static final String VKSTUDY_COMMON_UPGRADE = "vkstudy://common/upgrade";
    public static final String VKSTUDY_COMMON_VK_ALERT = "vkstudy://common/vkalert";
    /**
     * RouterHelper matches this route but runs no handler for it, only reporting it as done.
     */
    public static final String VKSTUDY_COMMON_CANCLE_ALERT = "vkstudy://common/alertCancel";
    public static final String VKSTUDY_OPEN = "vkstudy://common/openapp";

    public static final String VKSTUDY_REFRESH_HOME_DATA = "vkstudy://captain/refreshHomeData";// 刷新课程页面接口
    public static final String VKSTUDY_REFRESH_HOME_TASK_DATA = "vkstudy://ironman/jarvisTaskRefresh";// 触发新课程页面的任务列表刷新


    public static final String VKSTUDY_ACTIVITY_SIGN_UP = "vkstudy://ironman/activitySignUp";
    public static final String VKSTUDY_CHECK_UPGRADE = "vkstudy://common/checkUpgrade";
    public static final String VKSTUDY_IRONMAN_RECEIVE_TASK_REWARD = "vkstudy://ironman/receiveTaskReward";
    public static final String VKSTUDY_IRONMAN_RECEIVE_TASK_REWARD_ANIMATION = "vkstudy://ironman/receiveTaskRewardAnimation";

}
