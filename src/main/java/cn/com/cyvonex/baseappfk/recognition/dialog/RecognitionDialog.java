/*
 * Runs a camera check inside a dialog. The user records a clip for a fixed number of seconds. A
 * still frame and the video are encoded to Base64 and posted to the server, and the reply decides
 * whether the dialog closes with success or offers another try, a phone call or a promise. The
 * record button hands off to CameraController, which reports back through startRecognition,
 * errorRecognition or filedRecognition. startRecognition starts a CountDownTimer; when it
 * finishes, the frame is captured and saved, and encoding begins. The encoded strings live in
 * fields shared by both upload requests. The camera folder is emptied on setup, after each server
 * reply and on stop, and moving the app to background abandons a running recording.
 */
package cn.com.cyvonex.baseappfk.recognition.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import kids.KidsManager;

import cn.com.cyvonex.baseappfk.R;
import cn.com.cyvonex.baseappfk.bean.UploadingVideoBean;
import cn.com.cyvonex.baseappfk.http.BaseAppfkService;
import cn.com.cyvonex.baseappfk.netcheck.BaseBackListener;
import cn.com.cyvonex.baseappfk.netcheck.ForeBackStatusUtils;
import cn.com.cyvonex.baseappfk.recognition.iinterface.RecognitionVideoCallBack;
import cn.com.cyvonex.baseappfk.recognition.iinterface.UploadCallBack;
import cn.com.cyvonex.baseappfk.recognition.utils.BitmapUtils;
import cn.com.cyvonex.baseappfk.recognition.utils.CameraController;
import cn.com.cyvonex.baseappfk.recognition.utils.FileUtils;
import cn.com.cyvonex.baseappfk.recognition.view.AutoTextureView;
import cn.com.cyvonex.widget.utils.DialogFullScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseHttpServer;
import com.cyvonex.study.network.BaseModle;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import transformations.ThumbnailTransformation;

/**
 * Implements RecognitionVideoCallBack so CameraController can report recording start, failure and
 * the filed case back to this dialog, which then drives the countdown and the uploads.
 */
public class RecognitionDialog extends Dialog implements View.OnClickListener, RecognitionVideoCallBack {

    /**
     * 主布局
     */
    private ConstraintLayout mlayoutContent;

    /**
     * 取消
     */
    private ImageView mImageCancal;


    /**
     * 预览
     */
    private AutoTextureView mTextureVideo;
    /**
     * 缩略图
     */
    private ImageView mImageVideo;
    /**
     * 开启loading
     */
    private ImageView mImageLoading;
    /**
     * 开始录制
     */
    private TextView mTextRecognition;
    private LinearLayout mLinearFiled;
    /**
     * 不同意
     */
    private TextView mTextAgeNo;
    /**
     * 同意
     */
    private TextView mTextAgeYes;
    /**
     * 人工电话
     */
    private TextView mTextNumber;

    /**
     * 提示语
     */
    private TextView mTextHint;
    /**
     * 附加信息
     */
    private TextView mTextMessage;

    /**
     * 附加信息前的图片
     */
    private ImageView mImageMessage;

    /**
     * 断网断开时候的布局
     */
    private LinearLayout mlayoutEmpty;

    /**
     * 重试按钮
     */
    private Button empty_btn;

    /**
     * Set in onCreate from CameraController.getInstance, so it is null until then. initView,
     * deleteFile and onStop all use it.
     */
    private CameraController mCameraController;
    /**
     * Recording length in seconds. startRecognitionTimer multiplies it by 1000, so 10 gives a
     * 10000 ms countdown.
     */
    private int time;
    /**
     * Holds the latest countdown. Each startRecognitionTimer call replaces it, and onStop and the
     * background listener cancel whichever one is current.
     */
    private CountDownTimer timer;
    /**
     * The foreground/background listener added in onCreate, removed again in onStop.
     */
    private BaseBackListener changeAppListener;
    /**
     * Sent as ocId in both upload request bodies.
     */
    private long ocid;
    /**
     * Passed to CameraController.setPrepareSize before the camera is initialised.
     */
    private String androidBps;

    /**
     * getBase64 fills this only while it is empty, so it has to be null before a new capture.
     * changeStaute resets it when a retry is offered.
     */
    private String imageBase64;
    private String videoBase64;
    private BaseAppfkService service;
    private Disposable uploadDisposable;
    /**
     * Files to encode, in order. setUploadData adds the image before the video, and getBase64
     * depends on that order. It is cleared when encoding completes.
     */
    private List<File> fileList;
    private Context mContext;
    private boolean start;


    /**
     * Public and also set through setUploadCallBack. Every success path checks it for null, and
     * onStop clears it, so later success reports are dropped.
     */
    public UploadCallBack uploadCallBack;

    /**
     * This constructor stores the context, time, ocid and bps. onCreate casts the context to
     * Activity, so an Activity must be passed here.
     */
    public RecognitionDialog(@NonNull Context mContext, int themeResId, int time, long ocid, String androidBps) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.time = time;
        this.ocid = ocid;
        this.androidBps = androidBps;
    }

    public RecognitionDialog(@NonNull Context context) {
        super(context);
    }

    public RecognitionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initChangeApp() {
        // Listener for the app moving between foreground and background, registered once per
        // onCreate and removed in onStop.
        ForeBackStatusUtils.addListener(changeAppListener = new BaseBackListener() {
            @Override
            public void onBackground(Activity activity) {
                super.onBackground(activity);
                if (mCameraController != null) {
                    // A recording in progress is abandoned when the app goes to background.
                    // Cancelling the timer first means onFinish never runs, so the partial clip is
                    // not uploaded, and the button is re-enabled for another try.
                    if (mCameraController.isStart()) {
                        if (timer != null) {
                            timer.cancel();
                            mCameraController.setStart(false);
                            mTextRecognition.setEnabled(true);
                            mCameraController.stopRecordingVideo(true);
                            mTextHint.setText(mContext.getResources().getString(R.string.dialog_recognition_text_recognition_break));
                            mTextRecognition.setText(mContext.getResources().getString(R.string.dialog_recognition_text_recognition_again));
                        }
                    }
                }
            }

            @Override
            public void onForeground(Activity activity, int background) {
                super.onForeground(activity, background);
                // Re-applies the full-screen window settings to this dialog when the app returns.
                DialogFullScreenUtils.setWindow(RecognitionDialog.this);
            }
        });
    }

    private void initView() {

        mImageCancal = findViewById(R.id.dialog_recognition_image_cancal);
        mTextureVideo = findViewById(R.id.dialog_recognition_texture_video);
        mImageVideo = findViewById(R.id.dialog_recognition_image_video);
        mImageLoading = findViewById(R.id.dialog_recognition_image_loading);
        mTextRecognition = findViewById(R.id.dialog_recognition_text_recognition);

        mLinearFiled = findViewById(R.id.dialog_recognition_lin_text);
        mTextAgeNo = findViewById(R.id.dialog_recognition_text_age_no);
        mTextAgeYes = findViewById(R.id.dialog_recognition_text_age_yes);
        mTextNumber = findViewById(R.id.dialog_recognition_text_number);

        mTextHint = (TextView) findViewById(R.id.dialog_recognition_text_hint);
        mTextMessage = (TextView) findViewById(R.id.dialog_recognition_text_message);
        mImageMessage = findViewById(R.id.dialog_recognition_image_message);

        mlayoutContent = (ConstraintLayout) findViewById(R.id.dialog_recognition_con_content);
        mlayoutEmpty = (LinearLayout) findViewById(R.id.dialog_recognition_linear_empty);

        empty_btn = (Button) findViewById(R.id.empty_btn);
        empty_btn.setOnClickListener(this);
        mImageCancal.setOnClickListener(this);
        mTextRecognition.setOnClickListener(this);
        mTextAgeNo.setOnClickListener(this);
        mTextAgeYes.setOnClickListener(this);
        mTextNumber.setOnClickListener(this);

        // Camera setup in order: the size from androidBps first, then initialisation on the
        // texture view, then this dialog registered for the recording callbacks.
        mCameraController.setPrepareSize(androidBps);

        mCameraController.initCamera(mTextureVideo);

        mCameraController.setmRecognitionVideoCallBack(this);

        Glide.with(mContext).load(R.drawable.dialog_reognition_loading).into(mImageLoading);

        // Clears leftover files in the camera folder before anything is recorded.
        deleteFile();
    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_recognition_image_cancal) {

            RecognitionDialog.this.dismiss();
        } else if (v.getId() == R.id.dialog_recognition_text_recognition) {

            // Puts the views into recording layout and shows the loading image. The countdown
            // starts only when CameraController calls startRecognition.
            startStauts();

            mCameraController.startRecordingVideo();

        } else if (v.getId() == R.id.dialog_recognition_text_age_no) {

            RecognitionDialog.this.dismiss();

        } else if (v.getId() == R.id.dialog_recognition_text_age_yes) {


            // The promise request is sent without waiting for its result. When a callback is set,
            // the dialog reports success and closes at once.
            uploadingPromise();

            if (uploadCallBack != null) {

                uploadCallBack.uploadSuccess();

                RecognitionDialog.this.dismiss();
            }


        } else if (v.getId() == R.id.dialog_recognition_text_number) {

            try {

                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_DIAL);

                // ACTION_DIAL only opens the dialer with the number filled in. Any exception, such
                // as no activity to handle the intent, is swallowed.
                intent.setData(Uri.parse(mContext.getResources().getString(R.string.dialog_recognition_text_recognition_number)));

                mContext.startActivity(intent);

            } catch (Exception e) {

            }

        } else if (v.getId() == R.id.empty_btn) {

            // Retry after a failed upload: the main layout is restored and the Base64 strings
            // already held are sent again without recording again.
            mlayoutEmpty.setVisibility(View.GONE);
            mlayoutContent.setVisibility(View.VISIBLE);
            mImageLoading.setVisibility(View.VISIBLE);

            uploadingVideo();

        }
        // Reports the click to the Sensors Data analytics helper for every button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_recognition);

        setCanceledOnTouchOutside(false);

        // The controller must exist before initView runs, because initView configures the camera
        // through it.
        mCameraController = CameraController.getInstance((Activity) mContext);
        service = BaseHttpServer.createBaseService(BaseAppfkService.class);
        // The list is created here, before any countdown can finish and add files to it.
        fileList = new ArrayList<>();
        initView();
        initChangeApp();
    }

    @Override
    public void onStop() {
        super.onStop();
        ForeBackStatusUtils.removeListener(changeAppListener);

        // Dropping the callback first means an upload reply arriving after the stop cannot report
        // success.
        uploadCallBack = null;

        if (mCameraController.isStart()) {
            mCameraController.stopRecordingVideo(false);
            mCameraController.setStart(false);
        }

        if (mCameraController.mMediaRecorder != null) {
            mCameraController.mMediaRecorder = null;
        }

        if (timer != null) {
            timer.cancel();
        }

        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }

        // Removes the recorded files when the dialog stops, whatever state it was in.
        deleteFile();
    }

    public void setUploadCallBack(UploadCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
    }

    /**
     * Removes the whole camera folder with its contents through FileUtils.deleteDirWihtFile.
     */
    public void deleteFile() {

        File file = new File(mCameraController.getmFolderPath());

        FileUtils.deleteDirWihtFile(file);
    }


    /**
     * 准备开启录制
     */
    @Override
    public void startRecognition() {

        // Called by CameraController once recording has begun. The button stays disabled until the
        // recording is aborted or an error is reported, or until changeStaute re-enables it.
        mImageLoading.setVisibility(View.GONE);

        mTextRecognition.setEnabled(false);

        startRecognitionTimer(true, time);

        mTextHint.setText(mContext.getResources().getString(R.string.dialog_recognition_text_recognition_hint));

    }

    @Override
    public void errorRecognition() {

        // Recording failed: the button is re-enabled and relabelled for another try, and the timer
        // is never started.
        mImageLoading.setVisibility(View.GONE);

        mTextRecognition.setEnabled(true);

        mTextRecognition.setText(mContext.getResources().getString(R.string.dialog_recognition_text_recognition_again));

        mTextHint.setText(mContext.getResources().getString(R.string.dialog_recognition_text_recognition_error));
    }

    @Override
    public void filedRecognition() {

        // Treated like success: the callback is told and the dialog closes, but only while a
        // callback is still set.
        if (uploadCallBack != null) {

            uploadCallBack.uploadSuccess();

            RecognitionDialog.this.dismiss();
        }
    }

    /**
     * 开始录制倒计时；ischange 为 false 时倒计时结束后回调成功并关闭
     */
    public void startRecognitionTimer(final boolean ischange, int time) {

        // With ischange true this counts down the recording length. With false it is only a delay
        // before closing; changeStaute passes 1 for one second.
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (ischange) {

                    // Remaining milliseconds are rounded half up to whole seconds. For example,
                    // 9999 ms gives 9.999 and shows 10, and 4400 ms shows 4.
                    double d = millisUntilFinished * 0.001;

                    BigDecimal b = new BigDecimal(d).setScale(0, BigDecimal.ROUND_HALF_UP);

                    mTextRecognition.setText("录制中（" + b + "s)");
                }


            }

            @Override
            public void onFinish() {

                if (ischange) {

                    // Recording is stopped before the frame is captured and the files are read.
                    mCameraController.stopRecordingVideo(false);

                    mTextHint.setText(mContext.getResources().getString(R.string.dialog_recognition_text_recognition_uploading_hint));

                    mTextRecognition.setText(mContext.getResources().getString(R.string.dialog_recognition_text_recognition_uploading));

                    // The preview frame is requested at height by width of the preview size, with
                    // the two swapped. If no frame is available, nothing is uploaded and the view
                    // stays in its uploading state.
                    if (mTextureVideo.getBitmap(mCameraController.getmPreviewSize().getHeight(), mCameraController.getmPreviewSize().getWidth()) == null) {
                        return;
                    }

                    // The image must be saved before setUploadData, which reads it back from
                    // getImagePath.
                    setBitmap();

                    setUploadData();

                } else {

                    if (uploadCallBack != null) {

                        uploadCallBack.uploadSuccess();

                        RecognitionDialog.this.dismiss();
                    }
                }

            }
        };

        timer.start();
    }

    /**
     * 设置录制初始状态
     */
    public void startStauts() {

        // The button is disabled at once so a second tap cannot start another recording while the
        // camera is starting.
        mTextRecognition.setEnabled(false);
        mTextNumber.setVisibility(View.GONE);
        mImageMessage.setVisibility(View.GONE);
        mTextMessage.setVisibility(View.GONE);
        mImageVideo.setVisibility(View.GONE);
        mTextureVideo.setVisibility(View.VISIBLE);
        mTextHint.setVisibility(View.VISIBLE);

        mImageLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 设置缩略图图片
     */
    private void setBitmap() {

        // The preview bitmap is rotated by 270 degrees. The same rotated bitmap is saved for
        // upload and used for the thumbnail.
        Bitmap bitmap = BitmapUtils.rotaingImageView(270, mTextureVideo.getBitmap(mCameraController.getmPreviewSize().getHeight(), mCameraController.getmPreviewSize().getWidth()));

        BitmapUtils.saveBitmap(bitmap, mCameraController.getImagePath());

        RequestOptions options = new RequestOptions().transform(new ThumbnailTransformation(90),
                new CenterCrop());

        // The thumbnail is a 260 by 260 centre crop, then passed through
        // ThumbnailTransformation(90) and CenterCrop.
        Glide.with(mContext).load(BitmapUtils.centerCrop(bitmap, 260, 260)).apply(options).into(mImageVideo);


        // INVISIBLE rather than GONE keeps the texture view's space in the layout while the still
        // image is shown.
        mTextureVideo.setVisibility(View.INVISIBLE);
        mImageVideo.setVisibility(View.VISIBLE);
        mImageLoading.setVisibility(View.VISIBLE);
    }

    private void setUploadData() {

        // Image first, video second: getBase64 assigns the strings by arrival order.
        fileList.add(new File(mCameraController.getImagePath()));
        fileList.add(new File(mCameraController.getVideoPath()));

        getBase64();

    }

    private void setError() {

        // Switches to the offline layout, whose retry button calls uploadingVideo again.
        mlayoutContent.setVisibility(View.GONE);
        mlayoutEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 停止录制后，上传
     */
    public void getBase64() {

        // Each file is encoded on an io thread, and the results are delivered on the main thread.
        // Observable.just inside flatMap emits synchronously, so the strings arrive in list order.
        Observable.from(fileList).flatMap(new Func1<File, Observable<String>>() {
            @Override
            public Observable<String> call(File file) {
                return Observable.just(FileUtils.fileToBase64(file));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                        // FileUtils.fileToBase64 gives "" for a file it cannot read, which ends
                        // as an error too.
                        if (TextUtils.isEmpty(imageBase64) || TextUtils.isEmpty(videoBase64)) {
                            onError(null);
                            return;
                        }

                        // The list is emptied so the next capture starts again from two fresh
                        // entries.
                        fileList.clear();

                        // Line breaks the Base64 encoding may contain are stripped before sending.
                        // This assumes both strings were set in onNext.
                        imageBase64 = imageBase64.replaceAll("(\r\n|\n)", "");

                        videoBase64 = videoBase64.replaceAll("(\r\n|\n)", "");

                        uploadingVideo();
                    }

                    @Override
                    public void onError(Throwable e) {

                        fileList.clear();
                        imageBase64 = null;
                        videoBase64 = null;
                        mCameraController.startPreview();
                        errorRecognition();
                    }

                    @Override
                    public void onNext(String bitmap) {

                        // The first string goes to imageBase64 only while that field is empty;
                        // every later string goes to videoBase64.
                        if (TextUtils.isEmpty(imageBase64)) {
                            imageBase64 = bitmap;
                        } else {
                            videoBase64 = bitmap;
                        }

                    }
                });
    }

    /**
     * 上传
     */
    public void uploadingVideo() {

        // Request body: student id, ocId, both Base64 strings and the current time in epoch
        // milliseconds.
        HashMap<String, Object> map = new HashMap<>();

        map.put("studentId", KidsManager.INSTANCE.getStudentId());
        map.put("ocId", ocid);
        map.put("imageBase64", imageBase64);
        map.put("videoBase64", videoBase64);
        map.put("currentTime", System.currentTimeMillis());

        service.uploadingVideo(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<UploadingVideoBean>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable, boolean b) {

                        // On failure, loading stops and the retry layout is shown. The Base64
                        // strings are kept so the retry can resend them.
                        mImageLoading.setVisibility(View.GONE);

                        setError();
                    }

                    @Override
                    public void onSuccess(BaseModle<UploadingVideoBean> baseModle) {

                        mImageLoading.setVisibility(View.GONE);

                        // The reply's data decides which result screen changeStaute shows.
                        changeStaute(baseModle.getData());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        uploadDisposable = d;
                    }

                });
    }

    /**
     * 确认上传Promise
     */
    public void uploadingPromise() {

        // Sends the same body as uploadingVideo to the promise endpoint. Success and failure are
        // both ignored.
        HashMap<String, Object> map = new HashMap<>();

        map.put("studentId", KidsManager.INSTANCE.getStudentId());
        map.put("ocId", ocid);
        map.put("imageBase64", imageBase64);
        map.put("videoBase64", videoBase64);
        map.put("currentTime", System.currentTimeMillis());

        service.uploadingPromise(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onSuccess(BaseModle baseModle) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                });
    }

    /**
     * 根据上传结果更新界面
     */
    public void changeStaute(UploadingVideoBean bean) {

        // The files are no longer needed once the server has replied, whatever the result.
        deleteFile();

        mTextRecognition.setVisibility(View.GONE);

        mImageLoading.setVisibility(View.GONE);

        mTextHint.setVisibility(View.GONE);

        mImageMessage.setVisibility(View.VISIBLE);

        mTextMessage.setVisibility(View.VISIBLE);

        // Adult result: success is shown, and a one-second countdown with ischange false then
        // reports success and closes.
        if (bean.isAdultFlag()) {
            mImageMessage.setBackgroundResource(R.mipmap.dialog_recognition_image_message_yes);

            mTextMessage.setText(mContext.getResources().getString(R.string.dialog_recognition_text_success));

            startRecognitionTimer(false, 1);


        } else {
            mImageMessage.setBackgroundResource(R.mipmap.dialog_recognition_image_message_no);

            // An empty errMsg leaves the text the message view already had.
            if (!TextUtils.isEmpty(bean.getErrMsg())) {
                mTextMessage.setText(bean.getErrMsg());
            }

            // The contact button is shown independently of the promise choice below.
            if (bean.isContactTipsSwitch()) {

                mTextNumber.setVisibility(View.VISIBLE);
            }


            // When a promise is offered, yes and no buttons are shown and the record button stays
            // hidden. The held Base64 strings are kept for uploadingPromise.
            if (bean.isPromiseSwitch()) {

                mTextAgeNo.setVisibility(View.VISIBLE);
                mTextAgeYes.setVisibility(View.VISIBLE);


            } else {

                // Otherwise the strings are cleared so the next getBase64 fills imageBase64 again.
                // The preview restarts and the record button returns, enabled for another try.
                imageBase64 = null;
                videoBase64 = null;
                mCameraController.startPreview();
                mTextRecognition.setText(mContext.getResources().getString(R.string.dialog_recognition_text_recognition_again));
                mTextRecognition.setVisibility(View.VISIBLE);
                mTextRecognition.setEnabled(true);
            }

        }

    }
}
