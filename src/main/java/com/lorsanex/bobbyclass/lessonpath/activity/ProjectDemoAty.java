/*
 * Shows a unit's project demo with a video tab, a teaching-material list tab, and an overlay panel
 * for uploading a photo of the project. handleView injects unitId, binds the views and creates a
 * PhotoChooseUtils whose chosen file goes to uploadPhotos. business then calls fetchProjectDemo,
 * and fillProjectDemo stores the result in projectDemoEntity, which showUploadPanel and
 * applyBindResult later read and update. An upload has two stages: UploadManager posts the file,
 * then bindUploadedPicture sends the returned URL with studentId and unitId and applyBindResult
 * updates the panel. onActivityResult feeds the chooser, and back closes an open panel before it
 * leaves.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kids.KidsManager;

import cn.com.cyvonex.lessonpath.R;
import cn.com.cyvonex.media.bean.VideoData;
import cn.com.cyvonex.media.fragment.CyvoNexMediaFragment;
import cn.com.cyvonex.widget.func.photo.PhotoChooseUtils;
import cn.com.cyvonex.widget.func.photo.UploadManager;
import cn.com.cyvonex.widget.func.photo.bean.FileUploadParams;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.lessonpath.adapter.ItemCommonSpace;
import com.lorsanex.bobbyclass.lessonpath.adapter.PDInnerAdapter;
import com.lorsanex.bobbyclass.lessonpath.entity.BindPdVosBean;
import com.lorsanex.bobbyclass.lessonpath.entity.ProjectDemoEntity;
import com.lorsanex.bobbyclass.lessonpath.http.LessonPathService;
import com.cyvonex.study.utils.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseHttpServer;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.ToastHelper;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @desc 项目展示
 */
@Route(path = "/class/projectdemo")
public class ProjectDemoAty extends BaseActivity implements IView, CustomAdapt {
    /**
     * Read from the "unitId" long extra at injection, keeping 0 when the extra is absent, and sent
     * with both the fetch and the bind request.
     */
    @Autowired(name = "unitId")
    public long unitId;
    public ImageView closeButton;
    public TextView uploadButton;
    public RecyclerView innerRecycler;
    public RelativeLayout groupLayout;
    /**
     * Created in fillProjectDemo, so it is null until a fetch succeeds; clickEvent checks for that
     * before pausing, but switchTab(false) needs it set.
     */
    public CyvoNexMediaFragment mediaFragment;
    public FrameLayout videoFrame, teachingMaterialFrame;
    public TextView projectDemoTab, teachingMaterialTab, subTitleText;

    //PD 业务数据
    public ProjectDemoEntity projectDemoEntity;
    //图片上传相关
    public RelativeLayout uploadRoot, uploadingLayout;
    public TextView noPhotoText, uploadProgressText, descriptionText;
    public SimpleDraweeView photoView;
    public Button chooseButton, takeButton;
    public ProgressBar uploadProgressBar;
    public LinearLayout uploadSuccessLayout, customButtonLayout;
    //图片选择及上传
    public UploadManager uploadManager;
    /**
     * Created in handleView, and onActivityResult depends on it being there.
     */
    public PhotoChooseUtils photoChooser;

    @Override
    @NotNull
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> al) {
        // Only the two tabs and the upload button go through clickEvent; back, close, choose and
        // take use clickListener instead.
        al.add(projectDemoTab);
        al.add(teachingMaterialTab);
        al.add(uploadButton);
        return al;
    }


    @Override
    public void handleView() {
        // Has to come first so that unitId is set before business sends the fetch.
        RouterHelper2.getInstance().inject(this);

        // The back view is not kept in a field, and its click is handled by clickListener.
        findViewById(R.id.iv_pd_back).setOnClickListener(clickListener);
        projectDemoTab = findViewById(R.id.tv_tab_pd);
        teachingMaterialTab = findViewById(R.id.tv_tab_tm);
        subTitleText = findViewById(R.id.tv_sub_title);
        innerRecycler = findViewById(R.id.recycle_inner);
        groupLayout = findViewById(R.id.rel_group);
        videoFrame = findViewById(R.id.frame_video);
        teachingMaterialFrame = findViewById(R.id.frame_tm);
        uploadButton = findViewById(R.id.tv_right_upload);

        uploadRoot = findViewById(R.id.rel_upload_root);
        closeButton = findViewById(R.id.iv_close_window);
        noPhotoText = findViewById(R.id.tv_no_photo);
        descriptionText = findViewById(R.id.tv_description);
        photoView = findViewById(R.id.sd_photo);
        uploadSuccessLayout = findViewById(R.id.linear_upload_success);
        customButtonLayout = findViewById(R.id.linear_custom_btn);
        chooseButton = findViewById(R.id.btn_choose);
        takeButton = findViewById(R.id.btn_take);
        uploadingLayout = findViewById(R.id.rel_uploading);
        uploadProgressText = findViewById(R.id.tv_upload_progress);
        uploadProgressBar = findViewById(R.id.pg_bar_pd);

        closeButton.setOnClickListener(clickListener);
        chooseButton.setOnClickListener(clickListener);
        takeButton.setOnClickListener(clickListener);

        // Each album or camera result becomes a one-item list for uploadPhotos, and error codes
        // are ignored.
        photoChooser = new PhotoChooseUtils(this, new PhotoChooseUtils.ChooseListener() {
            @Override
            public void onGetPhotoPath(File path) {
                List<String> filePaths = new ArrayList<>();
                filePaths.add(path.getAbsolutePath());
                uploadPhotos(filePaths);
            }

            @Override
            public void onError(int code) {

            }
        });
    }

    @Override
    public void business() {
        // Starts the load after handleView has bound the views that fillProjectDemo and the error
        // placeholder use.
        fetchProjectDemo();
    }

    @Override
    @NotNull
    public IView getIView() {
        return this;
    }

    @Override
    public int setLayoutRes() {
        return R.layout.aty_project_demo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwarded before super so the chooser receives the album or camera result.
        photoChooser.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the upload panel is visible, back only hides it and the activity stays.
        if (uploadRoot.getVisibility() == View.VISIBLE) {
            hideUploadPanel();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the upload callback after super.onDestroy so no progress or result updates
        // reach the destroyed views.
        if (uploadManager != null) {
            uploadManager.clearCallback();
        }
    }

    /**
     * Handles the views not returned by returnOnClickView; the comments on the branches mark album
     * and camera.
     */
    public OnClickAudioListener clickListener = new OnClickAudioListener() {
        @Override
        public void click(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_pd_back) {
                finish();
            } else if (viewId == R.id.iv_close_window) {
                hideUploadPanel();
            } else if (viewId == R.id.btn_choose) {//打开相册
                photoChooser.openPhotoAlbum();
            } else if (viewId == R.id.btn_take) {//打开相机
                photoChooser.openCameraWithPermission();
            }
        }
    };

    @Override
    public void clickEvent(@NotNull View v) {
        if (v == teachingMaterialTab) {
            // A tab's tag holds whether it is selected, and null counts as unselected.
            // teachingMaterialTab starts with no tag, so its first tap switches. Tapping the tab
            // that is already selected does nothing.
            Boolean isChecked = (Boolean) teachingMaterialTab.getTag();
            if (isChecked == null || !isChecked) {
                switchTab(false);
                teachingMaterialTab.setTag(true);
                projectDemoTab.setTag(false);
            }
        } else if (v == projectDemoTab) {
            Boolean isChecked = (Boolean) projectDemoTab.getTag();
            if (isChecked == null || !isChecked) {
                switchTab(true);
                teachingMaterialTab.setTag(false);
                projectDemoTab.setTag(true);
            }
        } else if (v == uploadButton) {
            // The video is paused before the panel opens; before a successful fetch there is no
            // fragment to pause.
            if (mediaFragment != null) {
                mediaFragment.onVideoPause();
            }
            showUploadPanel();
        }
    }

    /**
     * The selected tab gets alpha 1 and the other 0.4. The frames become INVISIBLE rather than
     * GONE, so both keep their layout space. Leaving the demo tab pauses the video, which needs
     * mediaFragment from fillProjectDemo.
     */
    public final void switchTab(boolean isShowProjectDemo) {
        if (isShowProjectDemo) {
            teachingMaterialTab.setAlpha(0.4f);
            projectDemoTab.setAlpha(1f);
        } else {
            projectDemoTab.setAlpha(0.4f);
            teachingMaterialTab.setAlpha(1f);
            mediaFragment.onVideoPause();
        }
        videoFrame.setVisibility(isShowProjectDemo ? View.VISIBLE : View.INVISIBLE);
        teachingMaterialFrame.setVisibility(isShowProjectDemo ? View.INVISIBLE : View.VISIBLE);
    }

    public final void fetchProjectDemo() {
        // The dialog is dismissed on both success and failure below.
        showProgressDialog();
        LessonPathService server = BaseHttpServer.createBaseService(LessonPathService.class);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The studentId comes from KidsManager and the unitId from the injected field.
        params.put("studentId", KidsManager.INSTANCE.getStudentId());
        params.put("unitId", unitId);
        // Requests run on the io scheduler, and results arrive on the main thread, tied to the
        // activity lifecycle through bindToLifecycle.
        server.getProjectDemo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<ProjectDemoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseModle<ProjectDemoEntity> response) {
                        dismissProgressDialog();
                        ProjectDemoEntity data = response.getData();
                        if (data != null) {
                            fillProjectDemo(data);
                        } else {
                            // A response whose data is null is shown as a load failure, not as a
                            // network error.
                            showLoadError(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable, boolean isNetWorkError) {
                        dismissProgressDialog();
                        showLoadError(isNetWorkError);
                    }
                });

    }

    public final void showLoadError(boolean isNoNetwork) {
        // The placeholder shows noNet or loadingFail with no message text, and tapping it
        // dismisses it and fetches again.
        showEmpty(isNoNetwork ? BaseSubstituteEnum.noNet : BaseSubstituteEnum.loadingFail, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissEmpty();
                fetchProjectDemo();
            }
        });
    }

    public final void fillProjectDemo(ProjectDemoEntity response) {
        // Kept for the later panel and bind steps, which read and change this entity.
        projectDemoEntity = response;
        subTitleText.setText(projectDemoEntity.getSerialNumberString());
        groupLayout.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(projectDemoEntity.isShowUploadProjectDemoButton() ? View.VISIBLE : View.GONE);

        VideoData videoData = new VideoData();
        videoData.url = projectDemoEntity.getProjectDemoVideoUrl();
        // String concatenation turns the id into text; a null boxed id would become "null".
        videoData.videoId = projectDemoEntity.getProjectDemoVideoId() + "";
        mediaFragment = CyvoNexMediaFragment.newInstance(videoData);
        // replace swaps in the new fragment, and commitAllowingStateLoss lets the commit go ahead
        // even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_video, mediaFragment).commitAllowingStateLoss();
        // Marks the demo tab as selected, so tapping it does not run switchTab again.
        projectDemoTab.setTag(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        innerRecycler.setLayoutManager(layoutManager);
        // Adds the list spacing as values converted from 20dp and 15dp to pixels.
        innerRecycler.addItemDecoration(new ItemCommonSpace(
                ScreenUtil.dip2px(this, 20),
                ScreenUtil.dip2px(this, 15), true));
        PDInnerAdapter adapter = new PDInnerAdapter();
        adapter.setData(projectDemoEntity.getProjectDemoContentDTOS());
        innerRecycler.setAdapter(adapter);
    }

    public final void hideUploadPanel() {
        // Hiding also resets any visible progress and detaches the uploader's callback, so the
        // next open starts with no upload showing.
        uploadRoot.setVisibility(View.GONE);
        resetUploadProgress();
        if (uploadManager != null) {
            uploadManager.clearCallback();
        }
    }

    public final void showUploadPanel() {
        // Needs projectDemoEntity from a successful fetch. The panel counts as overtime whenever
        // the server says no upload is allowed.
        boolean isOvertime = !projectDemoEntity.isCanUploadProjectDemoPicture();
        uploadRoot.setVisibility(View.VISIBLE);
        uploadingLayout.setVisibility(View.GONE);
        int status = projectDemoEntity.getProjectDemoPictureStatus();
        // There is a picture only when the status is 0 or 2 and the URL is non-empty. For example,
        // status 2 with a URL gives true, status 1 gives false, and status 0 with an empty URL
        // gives false.
        boolean hadPicture = (status == 0 || status == 2) && !TextUtils.isEmpty(projectDemoEntity.getProjectDemoPictureUrl());
        // Overtime hides the choose and take buttons, but an existing picture is still shown
        // below.
        if (isOvertime) {
            customButtonLayout.setVisibility(View.GONE);
            descriptionText.setText(getText(R.string.pd_upload_tip_overtime).toString());
        } else {
            int txtId = hadPicture ? R.string.pd_upload_tip_has_pic : R.string.pd_upload_tip_no_pic;
            descriptionText.setText(getText(txtId).toString());
            customButtonLayout.setVisibility(View.VISIBLE);
        }
        if (hadPicture) {
            noPhotoText.setVisibility(View.GONE);
            uploadSuccessLayout.setVisibility(View.VISIBLE);
        } else {
            noPhotoText.setVisibility(View.VISIBLE);
            uploadSuccessLayout.setVisibility(View.GONE);
        }
        // A 20dp radius converted to pixels and used for all four corners of the photo.
        float dp20 = ScreenUtil.dip2px(this, 20);
        // A network picture when one exists, otherwise the bundled no-picture drawable.
        Uri uri = hadPicture ? FrescoUtil.getUriByNet(projectDemoEntity.getProjectDemoPictureUrl()) : FrescoUtil.getUriByRes(R.drawable.ic_pd_no_pic);
        FrescoUtil.loadCornersView(uri, photoView, dp20, dp20, dp20, dp20, -1, -1);
    }

    public final void uploadPhotos(List<String> filePaths) {
        // A new selection drops the earlier uploader and its callback, so only one upload reports
        // to the panel.
        if (uploadManager != null) {
            uploadManager.clearCallback();
            uploadManager = null;
        }
        uploadManager = new UploadManager();
        FileUploadParams fileUploadParams = new FileUploadParams();
        fileUploadParams.setFilePaths(filePaths);
        // The upload params take studentId as a String, while the request maps store the raw
        // value.
        fileUploadParams.setStudentId(String.valueOf(KidsManager.INSTANCE.getStudentId()));
        uploadManager.postFile(this, fileUploadParams, new UploadManager.UploadListener() {
            @Override
            public void onSuccess(List<String> data) {
                // Only the first returned URL is bound, matching one photo per selection.
                if (filePaths != null && filePaths.size() > 0 && data != null && !data.isEmpty()) {
                    bindUploadedPicture(data.get(0));
                }
            }

            @Override
            public void uploadingProgress(int progress) {
                // The first progress update reveals the uploading layout; a value of 45 shows
                // "45%" and sets the bar to 45.
                uploadingLayout.setVisibility(View.VISIBLE);
                uploadProgressText.setText(progress + "%");
                uploadProgressBar.setProgress(progress);
            }

            @Override
            public void uploadFinish() {
                // Both finishing and failing reset the progress display, so the panel never stays
                // stuck in the uploading state.
                resetUploadProgress();
            }

            @Override
            public void onFail(String msg) {
                resetUploadProgress();
                ToastHelper.showLong("图片上传失败,请重试");
            }
        });
    }

    public final void resetUploadProgress() {
        // Only acts while the layout is visible; a hidden layout keeps whatever values it last
        // had.
        if (uploadingLayout.getVisibility() == View.VISIBLE) {
            uploadingLayout.setVisibility(View.GONE);
            uploadProgressText.setText("0%");
            uploadProgressBar.setProgress(0);
        }
    }

    public final void bindUploadedPicture(String imageUrl) {
        LessonPathService server = BaseHttpServer.createBaseService(LessonPathService.class);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("studentId", KidsManager.INSTANCE.getStudentId());
        params.put("unitId", unitId);
        // The URL returned by UploadManager, which the server links to this student and unit.
        params.put("projectDemoUrl", imageUrl);
        server.bindVosProjectDemoPic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<BindPdVosBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseModle<BindPdVosBean> response) {
                        BindPdVosBean data = response.getData();
                        if (data != null) {
                            applyBindResult(data);
                        } else {
                            // Null data, a request failure and an unsuccessful bind all end in the
                            // same toast.
                            ToastHelper.showLong("图片上传失败,请重试");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable, boolean isNetWorkError) {
                        ToastHelper.showLong("图片上传失败,请重试");
                    }
                });
    }

    public final void applyBindResult(BindPdVosBean data) {
        // When the upload window has closed, the server's tip is shown and the panel switches to
        // the overtime text without buttons. Clearing the flag on the entity makes the next
        // showUploadPanel treat it as overtime as well.
        if (!data.isCanUploadProjectDemo()) {
            ToastHelper.showLong(data.getUploadProjectDemoExpireTips());
            descriptionText.setText(getString(R.string.pd_upload_tip_overtime));
            customButtonLayout.setVisibility(View.GONE);
            projectDemoEntity.setCanUploadProjectDemoPicture(false);
            return;
        }

        if (data.isBindResult()) {
            String picture = data.getShowImage();
            projectDemoEntity.setProjectDemoPictureUrl(picture);
            // Status 2 together with the new URL makes showUploadPanel see a picture when the
            // panel is reopened.
            projectDemoEntity.setProjectDemoPictureStatus(2);
            Uri uri = FrescoUtil.getUriByNet(picture);
            float dp20 = ScreenUtil.dip2px(this, 20);
            FrescoUtil.loadCornersView(uri, photoView, dp20, dp20, dp20, dp20, -1, -1);
            uploadSuccessLayout.setVisibility(View.VISIBLE);
            noPhotoText.setVisibility(View.GONE);
            descriptionText.setText(getString(R.string.pd_upload_tip_has_pic));
        } else {
            ToastHelper.showLong("图片上传失败,请重试");
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void error() {
    }

    @Override
    public void noNetwork() {
    }

    @Override
    public float getSizeInDp() {
        // AutoSize scales this screen to a 768dp design size measured on height, since
        // isBaseOnWidth returns false.
        return 768;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
