/*
 * Shows a pre-class choice dialog of one or two options, fetched from the server for the current
 * student and the onlineClassId passed in by route. handleView binds the views, and business then
 * starts the request. On success the response is kept in the inherited alertBean and fillViews
 * draws it; a failed or empty response ends the screen through showLoadError. clickEvent then
 * navigates to the route of the first or second item, or closes the dialog. alertBean stays null
 * until a response with at least one item arrives, so option clicks navigate nowhere before that.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import io.reactivex.schedulers.Schedulers;

import kids.KidsManager;

import cn.com.cyvonex.lessonpath.R;
import cn.com.cyvonex.widget.router.RouterHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.lessonpath.entity.TwoLaunageBean;
import com.lorsanex.bobbyclass.lessonpath.http.LessonPathService;
import com.cyvonex.study.utils.ScreenUtil;
import com.lorsanex.bobbyclass.lessonpath.util.LpSensorUtil;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseHttpServer;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.FrescoUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import io.reactivex.android.schedulers.AndroidSchedulers;

//双语调起
@Route(path = "/common/prevideoalert")
public class TwoLanuageAty extends VideoAlertActivity implements IView {

    /**
     * Route parameters read from the launching intent's extras; onlineClassId is sent with the
     * request, and both ids go into every analytics event.
     */
    @Autowired(name = "onlineClassId")
    public String onlineClassId = "";
    @Autowired(name = "courseId")
    public String courseId = "";

    /**
     * Copied into displayMode in handleView; a value of 1 makes adjustDensity convert density when
     * the dialog closes.
     */
    @Autowired(name = "isSmall")
    public int isSmall = 0;

    @Override
    public int setLayoutRes() {
        return R.layout.aty_twolanuage;
    }

    @Override
    public void business() {
        requestTwoLanguageMsg();
    }

    @Override
    public void clickEvent(@NotNull View view) {
        // The root is hidden before density is converted and the activity finishes, the same order
        // that onBackPressed uses in the base class.
        if(view == closeIcon){
            frameRoot.setVisibility(View.GONE);
            adjustDensity();
            finish();
        }else if(view == leftText || view == leftFrame){
            // The click is logged before the null check, so a tap before the data arrives is still
            // reported but navigates nowhere; true marks the left option.
            LpSensorUtil.preVideoDialogBtnClick(onlineClassId, courseId, true);
            if(alertBean!= null){
                // The left side always opens the first item's route; alertBean is only assigned
                // when the list has at least one item, so index 0 exists here.
                RouterHelper.navigation(alertBean.getItems().get(0).getRoute(), this);
                finish();
            }
        }else if(view == rightText || view == rightFrame){
            LpSensorUtil.preVideoDialogBtnClick(onlineClassId, courseId, false);
            if(alertBean!= null){
                // This is only reachable with two or more items, because fillViews hides
                // rightFrame and rightText when there is a single item.
                RouterHelper.navigation(alertBean.getItems().get(1).getRoute(), this);
                finish();
            }
        }
    }

    @Override
    public void handleView() {
        RouterHelper2.getInstance().inject(this);
        // displayMode is the value that adjustDensity in the base class tests.
        displayMode = isSmall;
        // The base class binds all the view fields here; fillViews and clickEvent rely on them
        // being set.
        super.handleView();
    }

    public final void requestTwoLanguageMsg() {
        // The progress dialog is dismissed in both onFailure and onSuccess, so each outcome closes
        // it once.
        showProgressDialog();
        LessonPathService service = BaseHttpServer.createBaseService(LessonPathService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("studentId", KidsManager.INSTANCE.getStudentId());
        params.put("onlineClassId", onlineClassId);
        // The request runs on a worker thread and delivers on the main thread, because both
        // callbacks touch views and may finish the activity.
        service.getTwoLanguageMsg(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<TwoLaunageBean>>() {
                    @Override
                    public void onFailure(@NotNull Throwable ex, boolean isNetWorkError) {
                        dismissProgressDialog();
                        showLoadError();
                    }

                    @Override
                    public void onSuccess(BaseModle<TwoLaunageBean> pojo) {
                        dismissProgressDialog();
                        TwoLaunageBean result = pojo.getData();
                        // A null body, a null item list or an empty list is treated like a
                        // failure: a toast, a density restore and finish.
                        if (result == null || result.getItems() == null || result.getItems().size() <= 0) {
                            showLoadError();
                        } else {
                            // alertBean is set before drawing because fillViews and the later
                            // clicks both read it.
                            alertBean = result;
                            refreshViews(TwoLanuageAty.this);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }


    public final void fillViews() {
        // Any list of two or more items reports "2"; with three items the third is never shown.
        String moduleSize = alertBean.getItems().size() == 1 ? "1" : "2";
        LpSensorUtil.preVideoDialogShow(onlineClassId, courseId, moduleSize);
        titleView.setText(alertBean.getTitle());
        List<TwoLaunageBean.ItemsBean> items = alertBean.getItems();

        TwoLaunageBean.ItemsBean firstItem = items.get(0);
        // Despite the name, the radius is 20 dp converted to pixels and is applied to all four
        // corners of both images.
        float px14 = ScreenUtil.dip2px(this, 20);
        FrescoUtil.loadCornersView(FrescoUtil.getUriByNet(firstItem.getImg()), firstImage, px14, px14, px14, px14, -1, -1);
        // A subtitle is only made visible when it is non-empty; otherwise the layout's own
        // visibility stays.
        if (!TextUtils.isEmpty(firstItem.getSubtitle())) {
            firstSubtitle.setText(firstItem.getSubtitle());
            firstSubtitle.setVisibility(View.VISIBLE);
        }
        leftText.setText(firstItem.getText());
        frameRoot.setVisibility(View.VISIBLE);
        // With one item, the right option is hidden and the left frame and text are re-centred by
        // dropping their left margin. The method then returns before it reaches items.get(1).
        if (items.size() == 1) {
            rightFrame.setVisibility(View.GONE);
            RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) leftFrame.getLayoutParams();
            leftLayoutParams.leftMargin = 0;
            leftLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            leftFrame.setLayoutParams(leftLayoutParams);

            rightText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams textPar = (RelativeLayout.LayoutParams) leftText.getLayoutParams();
            textPar.leftMargin = 0;
            textPar.addRule(RelativeLayout.CENTER_HORIZONTAL);
            leftText.setLayoutParams(textPar);

            return;
        }

        TwoLaunageBean.ItemsBean secondItem = items.get(1);
        FrescoUtil.loadCornersView(FrescoUtil.getUriByNet(secondItem.getImg()), secondImage, px14, px14, px14, px14, -1, -1);
        if (!TextUtils.isEmpty(secondItem.getSubtitle())) {
            secondSubtitle.setText(secondItem.getSubtitle());
            secondSubtitle.setVisibility(View.VISIBLE);
        }
        rightText.setText(secondItem.getText());
    }

    /**
     * Static entry point used from the request observer, which passes the enclosing instance.
     */
    public static void refreshViews(TwoLanuageAty aty) {
        aty.fillViews();
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> cacheList) {
        // Appends the five views that clickEvent compares against and returns the same list.
        cacheList.add(closeIcon);
        cacheList.add(leftText);
        cacheList.add(rightText);
        cacheList.add(leftFrame);
        cacheList.add(rightFrame);
        return cacheList;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void error() {

    }

    @NotNull
    @Override
    public IView getIView() {
        // Returns this activity, whereas the base class returns null.
        return this;
    }
}
