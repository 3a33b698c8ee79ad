/*
 * Plays an interactive lesson video and reports how much of it the learner watched. The video
 * comes either straight from the url extra or from a record-info request. The request path puts
 * record points on the timeline and pauses playback for a speaking exercise at each point. It also
 * counts down the required watch time and saves the seen status when that time runs out. When that
 * save fails, it retries on a timer. Lifecycle callbacks pause and resume the player, the
 * countdown and a page chronometer. The chronometer ticks feed a page-duration analytics event
 * that is sent on destroy.
 */
package com.lorsanex.bobbyclass.home.func.dynamic.ui;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.media.R;
import cn.com.cyvonex.media.callback.CommonVideoCallBack;
import cn.com.cyvonex.media.constant.ScaleType;
import cn.com.cyvonex.media.net.bean.RecordInfo;
import cn.com.cyvonex.media.net.http.MediaNetUtils;
import cn.com.cyvonex.media.net.http.MediaServiceUtil;
import cn.com.cyvonex.media.player.DynamicPlayer;
import cn.com.cyvonex.widget.bean.CommonDialogData;
import cn.com.cyvonex.widget.bean.EventTaskDialogClose;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.CommonDialogUtils;
import cn.com.cyvonex.widget.utils.CommonRouterConstant;
import cn.com.cyvonex.widget.utils.VLog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.home.callback.PrepareRecodeCallBack;
import com.lorsanex.bobbyclass.home.func.recode.bean.RecodeParam;
import com.lorsanex.bobbyclass.home.func.recode.ui.fragment.PrepareRecodeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.Vklogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kids.KidsManager;

import router.RouterHelper2;


@Route(path = "/class/interactiveVideo")
public class DynamicPlayerActivity extends BaseActivity implements IView {
    @Autowired(name = "videoId")
    public long videoId;
    @Autowired(name = "type")
    public int type;
    @Autowired(name = "lessonId")
    public String lessonId;
    @Autowired(name = "url")
    public String url;
    @Autowired(name = "title")
    public String title;
    @Autowired(name = "curriculumVersion")
    public String curriculumVersion;
    @Autowired(name = "courseId")
    public String courseId;

    /**
     * Left null when there is no current kid, and then init stops before anything is played or
     * loaded.
     */
    public Long studentId;
    public int materialId;
    public DynamicPlayer player;

    public PrepareRecodeFragment prepareRecodeFragment;
    public View fragmentWrapper;
    public Chronometer chronometer;
    /**
     * Remaining required watch time for the countdown. Each tick lowers it, so a restart after
     * onPause continues from what is left instead of starting over.
     */
    public long finishTime;
    public RecordInfo recordInfo;
    public CountDownTimer countDownTimer;

    public static final String TAG = "DynamicPlayerActivity";
    /**
     * While true, resumePlayerIfAllowed will not restart the video, so the speaking exercise keeps
     * the video paused across onResume.
     */
    public boolean recording;
    public View backView;
    public Timer retryTimer;
    /**
     * Set only after a successful save, and it lets confirmExit leave without the warning dialog.
     */
    public boolean seenSaved;
    /**
     * True while the exit warning dialog is showing, and it keeps onResume from restarting
     * playback behind the dialog.
     */
    public boolean exitDialogShown;
    /**
     * Starts at 2 and drops by one per scheduled retry, so a save is tried at most three times:
     * the first attempt plus two retries.
     */
    public double retryCount = 2.0;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Filled with the start time in init and with the ids, duration and end time in reportPageEnd,
     * then sent as a single event.
     */
    public HashMap<String,String> eventParams = new HashMap<>();
    /**
     * Counts chronometer ticks, about one per second, and only while the page is resumed.
     */
    public long pageTime = 0;
    public boolean progress50Reported;
    public boolean progress80Reported;

    /**
     * Static, so every new instance of this screen passes the next number to its player.
     */
    public static int playPosition = 1;

    private void handleSaveResult(boolean success) {
        // A retry is only scheduled while the activity is still alive, so a late failure after
        // finishing does not start a timer.
        if (!success && !isFinishing() && !isDestroyed()) {
            scheduleRetry();
        }
        if (success) {
            seenSaved = true;
        }
    }

    /**
     * Each call schedules one attempt about 3 seconds later, and does nothing once retryCount
     * reaches 0. The timer is created lazily, shared by all retries, and cancelled in onDestroy.
     */
    public final void scheduleRetry() {
        VLog.d("DynamicPlayer", "重试剩余次数：" + retryCount);
        if (retryCount > 0) {
            if (retryTimer == null) {
                retryTimer = new Timer();
            }
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    VLog.d("DynamicPlayer", "重试：上报完成度");
                    saveSeenStatus();
                }
            };
            retryTimer.schedule(timerTask, 3000);
            retryCount = retryCount - 1;
        }
    }

    public final void saveSeenStatus() {
        MediaNetUtils.saveSeenStatus(this, String.valueOf(videoId), this::handleSaveResult);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        loadRecordInfo();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPlayProgress(int progress, int secProgress, int currentPosition, int duration) {
        VLog.e(TAG, "progress:" + progress);

        // The bounds are strict, so progress of exactly 50 or 80 reports nothing. A jump from 40
        // straight to 85 sends only the 80 report, and the flags in the report methods keep each
        // one to a single send.
        if (progress > 50 && progress < 80) {
            reportProgress50();
        } else if (progress > 80) {
            reportProgress80();
        }
    }

    /**
     * Called by the player when playback reaches a record point. It pauses the video and opens the
     * recording fragment. speechEnd in applyRecordInfo undoes both.
     */
    private void startRecording(RecordInfo.RecordVideosBean record) {
        player.onVideoPause();
        long lesson = 0;
        // A null or non-numeric lessonId falls back to 0 instead of throwing.
        try {
            lesson = Long.parseLong(lessonId);
        } catch (Exception e) {

        }


        int version = 0;
        try {
            version = Integer.parseInt(curriculumVersion);
        } catch (Exception e) {

        }
        RecodeParam param = new RecodeParam(studentId, lesson, version, materialId);
        prepareRecodeFragment.startRecode(record, param);
        fragmentWrapper.setVisibility(View.VISIBLE);
        recording = true;
    }

    public final void pausePlayer() {
        if (player != null) {
            player.onVideoPause();
        }
    }

    /**
     * Sets up playback from a record-info response. Once the player is prepared, the required
     * watch time comes from the video duration times finishedRatio. For example, a duration of
     * 200000 with a ratio of 0.6 gives 120000, which the countdown treats as milliseconds.
     */
    public final void applyRecordInfo(final RecordInfo info) {
        hideEmptyState();
        materialId = info.materialId;
        player.setVisibility(View.VISIBLE);
        final List<RecordInfo.RecordVideosBean> recordVideos = info.recordVideos;
        player.setVideoAllCallBack(new CommonVideoCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                int duration = player.getDuration();
                VLog.d("DynamicPlayer", "视频长度：" + duration);
                player.addPoint(recordVideos);
                finishTime = (long) (duration * info.finishedRatio);
                startCountdown();
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
                super.onTouchScreenSeekPosition(url, objects);
                VLog.d("DynamicPlayer", "onTouchScreenSeekPosition");
                // Any seek the user makes, by touch or on the seekbar, calls the player's
                // clearRecordInfo.
                player.clearRecordInfo();
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
                super.onClickSeekbar(url, objects);
                VLog.d("DynamicPlayer", "onClickSeekbar");
                player.clearRecordInfo();
            }
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // When the video ends, the app navigates to the task-line route for this lesson,
                // marked as the pre-class video product.
                Map<String,String> params = new HashMap<>();
                params.put("lessonId",lessonId);
                params.put("isFromNative","true");
                params.put("productType", "PRECLASS_VIDEO");
                RouterHelper.navigation(CommonRouterConstant.buildRouterUrl("/common/taskline", params), DynamicPlayerActivity.this);
            }
        });
        // The recording fragment and the record-point callback are only set up when there are
        // record videos. With none, prepareRecodeFragment stays null and startRecording is never
        // triggered.
        if (recordVideos != null && recordVideos.size() > 0) {
            PrepareRecodeCallBack callback = new PrepareRecodeCallBack() {
                @Override
                public void speechStart() {

                }

                @Override
                public void speechEnd(int level, int shouldLevel) {
                    player.onVideoResume();
                    fragmentWrapper.setVisibility(View.INVISIBLE);
                    recording = false;
                }
            };
            prepareRecodeFragment = PrepareRecodeFragment.Companion.newInstance(callback);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_wrapper, prepareRecodeFragment);
            // commitAllowingStateLoss lets the transaction go through even when the response
            // arrives after the activity has saved its state.
            fragmentTransaction.commitAllowingStateLoss();
            player.setVideoRecordCallBack(record -> startRecording(record));
        }
        player.startPlay(info.materialUrl, ScaleType.TYPE_MATCH);
    }

    public final void loadRecordInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("lessonId", lessonId);
        params.put("curriculumVersion", curriculumVersion);
        params.put("videoId", videoId);
        // The request runs on the IO scheduler and its results are handled on the main thread,
        // because they touch views.
        MediaServiceUtil.get().getRecordInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<RecordInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseModle<RecordInfo> response) {
                        recordInfo = response.getData();
                        // A successful response with no data is treated the same as a failed one.
                        if (recordInfo != null) {
                            applyRecordInfo(recordInfo);
                        } else {
                            showLoadFailed();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable e, boolean isNetWorkError) {
                        showLoadFailed();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void handleView() {

    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void error() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @NonNull
    @Override
    public ArrayList<View> returnOnClickView(@NonNull ArrayList<View> views) {
        return views;
    }

    @Override
    public void clickEvent(@NonNull View v) {

    }

    @NonNull
    @Override
    public IView getIView() {
        return this;
    }

    /**
     * Reached through business(). The view lookups must come before the kid check, because onPause
     * and onResume use chronometer and the failure views use backView even when init returns
     * early.
     */
    public final void init() {
        Vklogger.d("current page start time:" + dateFormat.format(System.currentTimeMillis()));
        eventParams.put("str4" , dateFormat.format(System.currentTimeMillis()));
        player = findViewById(R.id.video_player);
        player.setTag("dynamic_player");
        player.setPlayPosition(playPosition);
        playPosition++;
        player.setVisibility(View.INVISIBLE);
        fragmentWrapper = findViewById(R.id.fragment_wrapper);
        fragmentWrapper.setVisibility(View.INVISIBLE);
        chronometer = findViewById(R.id.cm_timer);
        player.getBackButton().setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                onBackPressed();
            }
        });
        backView = findViewById(R.id.ic_common_back);
        backView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                onBackPressed();
            }
        });
        Kids kid = KidsManager.INSTANCE.getCurrentKid();
        if (kid == null) {
            return;
        }
        studentId = kid.getKidId();

        // A direct url skips record info, so recordInfo stays null, no countdown runs, and
        // confirmExit exits without a dialog. Only this path reports the 50 and 80 progress
        // events.
        if (!TextUtils.isEmpty(url)) {
            player.setVisibility(View.VISIBLE);
            player.setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> onPlayProgress(progress, secProgress, currentPosition, duration));
            player.startPlay(url, ScaleType.TYPE_MATCH);
        } else {
            loadRecordInfo();
        }
        chronometer.setBase(0);
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                pageTime++;
                Vklogger.d("current pagetime: " + pageTime);
            }
        });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onDestroy() {
        // The page-end event is sent first, while all the fields it reads are still set.
        reportPageEnd();
        super.onDestroy();
        if (player != null) {
            player.releaseVideos();
        }
        if (retryTimer != null) {
            retryTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
        cancelCountdown();
        chronometer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayerIfAllowed();
        startCountdown();
        chronometer.start();
    }

    public final void resumePlayerIfAllowed() {
        // Playback resumes only when no speaking exercise and no exit dialog is holding the video
        // paused.
        if (player != null && !recording && !exitDialogShown) {
            player.onVideoResume();
        }
    }

    // Reports completion once the remaining required watch time has elapsed.
    public final void startCountdown() {
        // The countdown is skipped when type is 0, or when no watch time is left or the time has
        // not been computed yet. A finishTime of 0 after onFinish therefore stops onResume from
        // saving again.
        if (type == 0) {
            return;
        }
        if (finishTime <= 0) {
            return;
        }
        // Any earlier timer is cancelled first, so at most one countdown runs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(finishTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                finishTime = millisUntilFinished;
                VLog.d("DynamicPlayer", "mFinishTime:" + finishTime);
            }

            @Override
            public void onFinish() {
                finishTime = 0;
                VLog.d("DynamicPlayer", "上报完成度");
                saveSeenStatus();
            }
        };
        countDownTimer.start();
    }

    public final void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void hideEmptyState() {
        dismissEmpty();
        // The player has its own back button, so the page's back view is only shown on the failure
        // screen, where it lets the user leave.
        backView.setVisibility(View.INVISIBLE);
    }

    public final void showLoadFailed() {
        // Tapping the failure screen calls loadRecordInfo again.
        showEmpty(BaseSubstituteEnum.loadingFail, view -> onRetryClick(view));
        backView.setVisibility(View.VISIBLE);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.activity_dynamic_play;
    }

    @Override
    public void business() {
        RouterHelper2.getInstance().inject(this);
        init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveClose(EventTaskDialogClose event) {
        // Finishes the page two seconds after the close event arrives. The event is delivered on
        // the main thread, so the Handler posts to the main looper.
        new Handler().postDelayed(() -> finish(), 2000);
    }

    public final void confirmExit() {
        // The page exits straight away when there is no record info, when the status is 1, or when
        // the seen status is already saved. Otherwise the video is paused and a confirmation
        // dialog is shown.
        if (recordInfo == null || recordInfo.status == 1 || seenSaved) {
            super.onBackPressed();
        } else {
            pausePlayer();
            CommonDialogUtils dialog = new CommonDialogUtils();
            CommonDialogData data = new CommonDialogData();
            data.type = CommonDialogData.DialogType.SHOW_IMG;
            data.isBig = false;
            data.title = "退出提醒";
            data.content = recordInfo.tipsContent;
            data.showClose = true;
            data.canCancel = false;
            data.isBig = false;
            data.left = "退出";
            data.leftClick = new OnClickAudioListener() {
                @Override
                public void click(View v) {
                    SensorHelper.sensorsClick("study_center_pad_preclassvideo_gobackalertview_confirmbutton", "预习视频未完成时pad中止弹窗-确认按钮");
                    finish();
                }
            };
            data.right = "取消";
            data.rightClick = new OnClickAudioListener() {
                @Override
                public void click(View v) {
                    SensorHelper.sensorsClick("study_center_pad_preclassvideo_gobackalertview_cancelbutton", "预习视频未完成时pad返回提示页-取消按钮");
                    // Cancel and close do the same thing: dismiss the dialog, clear the flag and
                    // resume playback if nothing else is holding it paused.
                    dialog.dismissLoadingDialog();
                    exitDialogShown = false;
                    resumePlayerIfAllowed();
                }
            };
            data.closeClick = new OnClickAudioListener() {
                @Override
                public void click(View v) {
                    SensorHelper.sensorsClick("study_center_pad_preclassvideo_gobackalertview_closebutton", "预习视频未完成时pad返回提示页-关闭按钮");
                    dialog.dismissLoadingDialog();
                    exitDialogShown = false;
                    resumePlayerIfAllowed();
                }
            };
            dialog.showCommonDialog(this, data);
            exitDialogShown = true;
            SensorHelper.sensorsPageView("study_center_pad_preclassvideo_gobackalertview", "预习视频未完成pad端退出提醒页");
        }
    }

    public final void reportPageEnd(){
        if (studentId != null){
            eventParams.put("student_id",studentId.toString());
        }
        if (!TextUtils.isEmpty(lessonId)) {
            eventParams.put("lesson_id",lessonId);
        }
        eventParams.put("duration",String.valueOf(pageTime));
        eventParams.put("str2","AndroidPad");
        eventParams.put("str3",dateFormat.format(System.currentTimeMillis()));
        // The content type is chosen by url: an empty url means record-info playback, reported as
        // preclassvideo, and any url is reported as unitsong.
        eventParams.put("str5",TextUtils.isEmpty(url)? "preclassvideo":"unitsong");
        Vklogger.d("current page end time:" + dateFormat.format(System.currentTimeMillis()));
        SensorHelper.sensorsClick("learningcenter_preclassvideo_playstamp","event_content",eventParams);
    }

    public final void reportProgress50(){
        // Sent at most once for each instance of this activity.
        if (!progress50Reported) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("course_id", courseId);
            params.put("num1", 50);
            SensorHelper.sensorsTrigger("study_center_index_enterclass_play_video", title, params);
            progress50Reported = true;
        }
    }


    public final void reportProgress80(){
        if (!progress80Reported) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("course_id", courseId);
            params.put("num1", 80);
            SensorHelper.sensorsTrigger("study_center_index_enterclass_play_video", title, params);
            progress80Reported = true;
        }
    }
}
