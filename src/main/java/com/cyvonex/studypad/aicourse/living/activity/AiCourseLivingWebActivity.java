/*
 * Hosts the AI course live class in a web container, routed at /padAicourse/root. business()
 * injects the route parameters, copies them into the base activity's fields and reads a remote
 * config flag. When the flag equals "true", the class URL is handed to a newer container route and
 * this activity finishes; otherwise the base setup runs. Most work goes to an AiLivingPresenter:
 * recording events and debug buttons reach its handleJsMethod, while back presses and stops reach
 * its exitroom. Each lifecycle callback records its stage in RoomStatusManager and sends a
 * tracking event, and onDestroy resets those static fields.
 */
package com.cyvonex.studypad.aicourse.living.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyvonex.h5media.fragment.H5MediaView;
import cn.com.cyvonex.libs.rookieconfig.RookieConfigHolder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.module_hyper.data.ConfigRecode;
import com.lorsanex.bobbyclass.module_hyper.data.ErrorRecode;
import com.lorsanex.bobbyclass.module_hyper.data.ResetAudio;
import com.lorsanex.bobbyclass.module_hyper.data.StartRecode;
import com.lorsanex.bobbyclass.module_hyper.data.StopRecode;
import com.lorsanex.bobbyclass.module_hyper.data.UpdateRes;
import com.lorsanex.bobbyclass.module_hyper.util.PadUaUtils;
import com.cyvonex.study.baseelement.BackVideoParamType;
import com.cyvonex.study.baseelement.RoomStatusType;
import com.cyvonex.study.utils.ApplicationHelper;
import com.cyvonex.study.utils.RouterUtil;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;
import com.cyvonex.study.utils.Vklogger;
import com.cyvonex.studypad.aicourse.R;
import com.cyvonex.studypad.aicourse.base.AiCourseBasePresenter;
import com.cyvonex.studypad.aicourse.base.AiCourseBaseWebActivity;
import com.cyvonex.studypad.aicourse.living.RaptorEnum.RoomStatusManager;
import com.cyvonex.studypad.aicourse.living.bean.LivingVideoData;
import com.cyvonex.studypad.aicourse.living.bean.ResetRoomExit;
import com.cyvonex.studypad.aicourse.living.model.AiCourseLivingModule;
import com.cyvonex.studypad.aicourse.living.presenter.AiLivingPresenter;
import com.cyvonex.studypad.aicourse.living.presenter.MixPresenter;
import com.cyvonex.studypad.aicourse.living.view.AiCourseLivingPlayView;

import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

@Route(path = "/padAicourse/root")
public class AiCourseLivingWebActivity extends AiCourseBaseWebActivity implements AiCourseLivingPlayView {

    /**
     * These fields are filled when business() calls RouterHelper2.getInstance().inject(this), and
     * the initializers give their values before injection.
     */
    @Autowired(name = "url")
    public String murl;
    @Autowired(name = "autoHideLoadingHud")
    public String mautoHideLoadingHud = "1";

    @Autowired(name = "addBackButtonForWebView")
    public String maddBackButtonForWebView = "0";

    @Autowired(name = "supportNativeVideo")
    public String msupportNativeVideo = "0";

    @Autowired(name = "supportEvaluator")
    public String msupportEvaluator ;
    @Autowired(name = "sensorsEvent")
    public String msensorsEvent ;
    @Autowired(name = "supportHearBeat")
    public String msupportHearBeat = "1";
    @Autowired(name = "appType")
    public String appType ;
    @Autowired(name = "isFromLogin")
    public String misFromLogin;
    /**
     * Both are looked up in business(), so the getters below return them only after that has run.
     */
    public LinearLayout cmd_text,cmd_text_h5_na;
    @NotNull
    @Override
    public LinearLayout getCmd_text() {
        return cmd_text;
    }
    @NotNull
    @Override
    public LinearLayout getCmd_text_h5_na() {
        return cmd_text_h5_na;
    }

    /**
     * Binds the H5MediaView from the layout and calls setType with 2, the presenter's callback and
     * stuhybird_hyperView. The cast requires presenter to already be an AiLivingPresenter.
     */
    @Override
    public void initVideo() {
        mWebMedia = (H5MediaView) findViewById(R.id.fragment_wrapper_video);
        mWebMedia.setType(2,((AiLivingPresenter)presenter).getCallBack(),stuhybird_hyperView);
    }

    public String Tag ="AiCourse-Living:";
    @Override
    public void handleView() {
        super.handleView();
    }

    @Override
    public int setLayoutRes() {
        // Sets the user agent as a side effect each time the layout id is requested.
        PadUaUtils.setUa(this);
        return R.layout.activity_ai_course_living_play;
    }

    @Override
    public AiCourseBasePresenter setPresenter() {
        // Passes this activity for all three constructor arguments. business() also calls this on
        // the redirect path.
        return new AiLivingPresenter(this,this,this);
    }

    @Override
    public void business() {
        // This must run before the copies below, which move the injected route values into the
        // base class's fields that super.business() works from.
        RouterHelper2.getInstance().inject(this);
        url = murl;
        autoHideLoadingHud = mautoHideLoadingHud;
        addBackButtonForWebView = maddBackButtonForWebView;
        supportNativeVideo = msupportNativeVideo;
        supportEvaluator = msupportEvaluator;
        sensorsEvent = msensorsEvent;
        supportHearBeat = msupportHearBeat;
        isFromLogin= misFromLogin;
        // The second view's id is cmd_text_ht_na, not cmd_text_h5_na.
        cmd_text = (LinearLayout) findViewById(R.id.cmd_text);
        cmd_text_h5_na = (LinearLayout) findViewById(R.id.cmd_text_ht_na);
        RookieConfigHolder.getInstance().forceCheckUpdate();
        RookieConfigHolder.getInstance().getConfig("roomkit_gray", "open", "0");
        RookieConfigHolder.getInstance().getConfig("VKStudyAICourseRouterFlag", "RouteToAppEngine", "false");
        RookieConfigHolder.getInstance().getConfig("VKStudyAICourseRouterFlag", "RouteToAppEngine", "false");
        RookieConfigHolder.getInstance().getConfig("VKStudyAICourseRouterFlag", "RouteToAppEngine", "false");
        // Only this call's result decides the branch.
        String  config= RookieConfigHolder.getInstance().getConfig("VKStudyAICourseRouterFlag", "RouteToAppEngine", "false");
        HashMap<String,String> fourParams = new HashMap<>();
        // The flag's raw value is logged and reported in a tracking event whichever branch is
        // taken.
        Vklogger.e("容器是否灰度"+config);
        fourParams.put("msg","aicourse老容器:orign value:"+config+" recodeCourse=yes");
        sensorData("study_center_routeto_appengine","超级课堂上课容器灰度",fourParams);
        // The comparison is exact and case-sensitive: "true" redirects, while "TRUE", "false" or
        // any other string runs the old flow.
        if (config.equals("true")){//要灰度
            // The presenter is assigned here because super.business() is skipped on this path, and
            // onStop and onDestroy look at presenter.
            presenter = setPresenter();
            try {
                // Encoding keeps the class URL's own query inside one parameter; for example
                // "a?b=1&c=2" becomes "a%3Fb%3D1%26c%3D2", so its "&" cannot split the outer
                // query.
                String encodeUrl = URLEncoder.encode(url, "utf-8");
                RouterUtil.navigation("vkstudy://appengine/roomkit?url="+ encodeUrl +"&appType="+appType+"&recodeCourse="+"yes", this);
                Vklogger.e("被灰中，跳转新容器"+encodeUrl);
                // This closes the activity once the new route has started. If encoding or
                // navigation throws, the catch skips finish and the activity stays open without
                // super.business() having run.
                finish();
            } catch (Exception e) {
            }
        }else{//不灰度走老流程
            // Flag not set: the base class performs the normal page setup.
            super.business();
        }

    }
    /**
     * Sends a StartRecode built from a fixed JSON string to the presenter. The View parameter lets
     * it serve as a layout click handler.
     */
    public void pcStsrt(View v) {
        ((AiLivingPresenter)presenter).handleJsMethod(new StartRecode("{\"audioFormat\":1,\"text\":\"pink*\",\"prons\":[]}","","101"));
    }
    /**
     * Sends an empty StopRecode the same way.
     */
    public void pcStop(View v) {

        ((AiLivingPresenter)presenter).handleJsMethod(new com.lorsanex.bobbyclass.module_hyper.data.StopRecode());
    }
    /**
     * Builds LivingVideoData with code leaveRoomTo1V1 and a fixed router string, then routes it
     * through handleLogic as if the page had asked to leave for a 1v1 class.
     */
    public void toOTo(View v){
        LivingVideoData d=new LivingVideoData();
        d.setCode(BackVideoParamType.leaveRoomTo1V1);
        d.setLeaveRoomRouter("vkstudy://classroom/normalclassroom?studentId=123&onlineClassId=456");
        handleLogic(d);
    }
    /**
     * Passes the data unchanged to the presenter's handleJsMethod.
     */
    public void handleLogic(LivingVideoData d){
        ((AiLivingPresenter)presenter).handleJsMethod(d);

    }

    /**
     * A page-initiated back uses the same path as the system back key, through exitRoomAlert
     * rather than exiting at once.
     */
    @Override
    public void pageBack() {
        noNetExitRoom(false);
    }

    @Override
    public void clickEvent(@NotNull View view) {
        int id = view.getId();
        // Only the on-screen back button takes the direct exit path, with noNet set to true.
        if (id == R.id.btn_sthybird_back) {
            noNetExitRoom(true);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back is consumed by returning true. Other keys return false without calling super, so
        // the default key handling does not run here.
        if ((event.getKeyCode()) == KeyEvent.KEYCODE_BACK) {
            noNetExitRoom(false);
            return true;
        }
        return false ;
    }

    /**
     * true skips the alert and exits directly through noNetExitRoomHandle; false goes through
     * exitRoomAlert.
     */
    @Override
    public void noNetExitRoom(boolean noNet) {
        if (noNet) noNetExitRoomHandle();
        else exitRoomAlert();

    }
    @Override
    public void noNetExitRoomHandle() {
        // exitroom returning true means an exit is now under way, so the activity waits behind a
        // progress dialog. false means the room was already left, so the activity finishes at
        // once.
        boolean exitRoomResult = ((AiLivingPresenter)presenter).exitroom(RoomStatusType.isActivityKeyBack);
        if (exitRoomResult) {
            showToastView("正在退出教室");
            HashMap<String, String> fourParams = new HashMap<>();
            fourParams.put("state_msg", "正在退出教室，等待关闭activity");
            sensorData("study_center_webview_aicourse", "双优上课状态记录", fourParams);
            showProgressDialog();
        } else {
            HashMap<String, String> fourParams = new HashMap<>();
            fourParams.put("state_msg", "发现已经退出教室，之间finish activity");
            sensorData("study_center_webview_aicourse", "双优上课状态记录", fourParams);
            finish();
        }
    }

    @Override
    public void onStop() {
        try {
            // super.onStop() runs first, and the whole body is inside the try block, so an
            // exception from it also skips the steps below.
            super.onStop();
            HashMap<String, String> fourParams = new HashMap<>();
            fourParams.put("state_msg", "执行操作stop，发送给h5（applicationState 4）");
            sensorData("study_center_webview_aicourse", "双优上课状态记录", fourParams);
            RoomStatusManager.actvityStatus = RoomStatusType.onStop;
            Vklogger.e("教室执行操作stop");
            // Every stop asks the presenter to leave the room with reason isActivityStop, not only
            // a stop caused by a back press.
            if (presenter != null) {
                ((AiLivingPresenter) presenter).exitroom(RoomStatusType.isActivityStop);
            }
        }catch (Exception e){
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        HashMap<String, String> fourParams = new HashMap<>();
        fourParams.put("state_msg", "执行操作start 发送给h5（applicationState 3）");
        sensorData("study_center_webview_aicourse", "双优上课状态记录", fourParams);
        Vklogger.e("教室执行操作start");
        RoomStatusManager.actvityStatus = RoomStatusType.onStart;
        // onStartHandle runs only when isPause from the base class is set; a first start does not
        // call it.
        if (isPause) {
            ((AiLivingPresenter) presenter).onStartHandle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HashMap<String, String> fourParams = new HashMap<>();
        fourParams.put("state_msg", "执行操作Pause 发送给h5（applicationState 2）");
        sensorData("study_center_webview_aicourse", "双优上课状态记录", fourParams);
        RoomStatusManager.actvityStatus = RoomStatusType.onPause;
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> fourParams = new HashMap<>();
        fourParams.put("state_msg", "执行操作Resume 发送给h5（applicationState 1）");
        sensorData("study_center_webview_aicourse", "双优上课状态记录", fourParams);
        // Resume stores onStart, the same value as onStart(), so after a pause the status returns
        // to onStart.
        RoomStatusManager.actvityStatus = RoomStatusType.onStart;
    }

    @Override
    public void onDestroy() {
        try {
            if (presenter != null) {
                // Pending downloads are cancelled before super.onDestroy(). Without a presenter
                // this step is skipped.
                MixPresenter mixPresenter = ((AiLivingPresenter) presenter).getMixPresenter();
                if (mixPresenter != null) mixPresenter.cancelDownLoad();
            }
            // This clears the stored speech-status flag so a later class does not read true from
            // this one.
            WidgetSharePreUtil.saveBooleanData(ApplicationHelper.getmAppContext(), AiCourseLivingModule.Companion.getSpeechStatusInAiCourse(), false);
            super.onDestroy();
            // The H5MediaView is destroyed after super.onDestroy(). If this throws, the catch also
            // skips the reset below.
            mWebMedia.onDestroy();
            // These assignments restore every RoomStatusManager field to the initial values
            // declared in that class.
            RoomStatusManager.classRoomStatus = RoomStatusType.exitRoomSuccess;
            RoomStatusManager.mreadyEvent = null;
            RoomStatusManager.mreadyEvent = new RoomStatusManager.readyEvent();
            RoomStatusManager.readyStatus = RoomStatusType.onReadyNull;
            RoomStatusManager.closeType = RoomStatusType.isActivityStop;
            RoomStatusManager.interRoomJson = "";
            RoomStatusManager.interClassRoomCallback = "";
            RoomStatusManager.actvityStatus = RoomStatusType.onStop;
            HashMap<String,String> fourParams=new HashMap<>();
            fourParams.put("state_msg","执行操作Destory");
            sensorData("study_center_webview_aicourse","双优上课状态记录",fourParams);
        }catch (Exception e){

        }
    }
    /**
     * eventbus 事件，交给 presenter 处理
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startpc(com.lorsanex.bobbyclass.module_hyper.data.StartRecode s) {
        ((AiLivingPresenter)presenter).handleJsMethod(s);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopre(com.lorsanex.bobbyclass.module_hyper.data.StopRecode s) {
        ((AiLivingPresenter)presenter).handleJsMethod(s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void configRecode(com.lorsanex.bobbyclass.module_hyper.data.ConfigRecode s) {
        ((AiLivingPresenter)presenter).handleJsMethod(s);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdateRes s) {
        ((AiLivingPresenter)presenter).handleJsMethod(s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reset(com.lorsanex.bobbyclass.module_hyper.data.ResetAudio s) {
        ((AiLivingPresenter)presenter).handleJsMethod(s);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void error(ErrorRecode s) {
        ((AiLivingPresenter)presenter).handleJsMethod(s);
    }
    /**
     * The exit reason is the one stored in RoomStatusManager.mreadyEvent, so it is null after
     * onDestroy's reset unless something sets it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetRoomExit(ResetRoomExit s) {
        ((AiLivingPresenter)presenter).exitroom(RoomStatusManager.mreadyEvent.getExitFromActivty());
    }

}
