/*
 * Shows a guest promotion screen with one image and one entry button. It fills the screen from a
 * local cache first, then refreshes it from the server. handleView binds the views and calls
 * loadFromLocal, which parses cached JSON into mBean and shows either the cached bitmap or a
 * bundled drawable. business sends logged-in users onward and otherwise calls getResDetail; a
 * successful response replaces mBean and loads the remote image through Fresco. The postprocessor
 * hands the decoded bitmap to storeMessage, which caches both the bitmap and the bean's JSON for
 * the next launch; the JSON key is shared with NotLoggedResActivity, while the bitmap key differs.
 */
package com.cyvonex.study.user_manager.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.baseappfk.utils.StartActivityUtils;
import cn.com.cyvonex.widget.bean.NotLoggedResBean;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.UserPreferenceUtil;
import cn.com.cyvonex.widget.utils.WelcomeResUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.user_manager.R;
import com.cyvonex.study.user_manager.http.HttpServer;
import com.cyvonex.study.user_manager.utils.UserSensorUtils;
import com.cyvonex.study.utils.FrescoUtil;

import kids.KidsManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import router.RouterHelper2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@Route(path = "/user/library")
public class LibraryResActivity extends BaseActivity implements IView {


    private SimpleDraweeView sd_icon;
    /**
     * Preference key for the cached image. It differs from the key NotLoggedResActivity uses, so
     * each screen keeps its own bitmap.
     */
    public static final String NO_LOGIN_LIBRARY_BITMAP = "no_login_library_bitmap";
    /**
     * Current screen data, set from the cache or from a non-null server payload. fillData
     * dereferences it without a check, so it is only called once mBean is known to be non-null.
     */
    private NotLoggedResBean mBean;

    private Button btn_enter_cytalia;

    /**
     * Passing the existing controller lets Fresco reuse it. retainImageOnFailure keeps the image
     * already shown if this request fails.
     */
    private void customLoadDrawerView(Uri img) {

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(img)
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
                        return super.process(sourceBitmap, bitmapFactory);
                    }

                    @Override
                    public void process(Bitmap sourceBitmap, Bitmap destBitmap) {
                        super.process(sourceBitmap, destBitmap);

                    }

                    // Fresco runs postprocessors off the UI thread and passes the decoded bitmap
                    // here, so this is the hook that caches what was actually loaded.
                    @Override
                    public void process(Bitmap bitmap) {
                        super.process(bitmap);
                        if (bitmap != null) {
                            storeMessage(bitmap);
                        }

                    }

                }).build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(sd_icon.getController())
                .setRetainImageOnFailure(true)
                .build();
        sd_icon.setController(controller);
    }


    /**
     * When isLocal is true, the cached bitmap, or the bundled drawable if none was stored, becomes
     * the hierarchy background and no network image is requested. When it is false, the server
     * image is requested and later cached by the postprocessor. The button title changes only when
     * the bean supplies a non-empty one; otherwise the current text stays.
     */
    private void fillData(boolean isLocal) {

        NotLoggedResBean.ButtonBean button = mBean.getButton();
        if (button != null && !TextUtils.isEmpty(button.getTitle())) {
            btn_enter_cytalia.setText(button.getTitle());
        }
        if (isLocal) {
            Bitmap bitmap = UserPreferenceUtil.getNotloggedBitmap(getApplicationContext(), NO_LOGIN_LIBRARY_BITMAP);
            if (bitmap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                sd_icon.getHierarchy().setBackgroundImage(bitmapDrawable);
            } else {
                sd_icon.getHierarchy().setBackgroundImage(getDrawable(R.drawable.ic_no_login_library_bg));
            }
        } else {

            Uri mainBg = FrescoUtil.getUriByNet(mBean.getDigitalLibraryReferralImage());
            customLoadDrawerView(mainBg);

        }


    }

    /**
     * A null payload leaves the cached content on screen, and failures are ignored.
     */
    private void getResDetail() {
        ApiObserver<BaseModle<NotLoggedResBean>> observer = new ApiObserver<BaseModle<NotLoggedResBean>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(BaseModle<NotLoggedResBean> notLoggedResBeanBaseModle) {

                NotLoggedResBean notLoggedResBean = notLoggedResBeanBaseModle.getData();
                if (notLoggedResBean != null) {
                    mBean = notLoggedResBean;
                    fillData(false);
                }
            }

            @Override
            public void onFailure(@NotNull Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onComplete() {

            }
        };

        // Work is subscribed on the io scheduler and delivered on the main thread, so onSuccess
        // can touch views directly.
        HttpServer.INSTANCE.get().getNotLoggedResDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * If the cached JSON is missing, is empty, or parses to null, the screen falls back to the
     * bundled background and the default button string.
     */
    private void loadFromLocal() {
        String json = UserPreferenceUtil.getNotLoggedJson(getApplicationContext(), "no_login_common_json");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            mBean = gson.fromJson(json, NotLoggedResBean.class);
            if (mBean != null) {
                fillData(true);
                return;
            }
        }

        sd_icon.getHierarchy().setBackgroundImage(getDrawable(R.drawable.ic_no_login_library_bg));
        btn_enter_cytalia.setText(R.string.user_no_login_default_btn);
    }


    /**
     * Posting to sd_icon moves both writes onto the UI thread. The JSON written is mBean as it
     * stands when the runnable runs.
     */
    private void storeMessage(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        sd_icon.post(new Runnable() {
            @Override
            public void run() {
                UserPreferenceUtil.storeNotloggedBitmap(getApplicationContext(), NO_LOGIN_LIBRARY_BITMAP, bitmap);
                Gson gson = new Gson();
                String json = gson.toJson(mBean);
                UserPreferenceUtil.storeNotloggedJson(getApplicationContext(), "no_login_common_json", json);
            }
        });
    }

    @Override
    public int setLayoutRes() {
        return R.layout.user_activity_no_login_library;
    }

    @Override
    public void handleView() {
        RouterHelper2.getInstance().inject(this);
        sd_icon = (SimpleDraweeView) findViewById(R.id.sd_icon);

        btn_enter_cytalia = (Button) findViewById(R.id.btn_enter_cytalia);
        // Cached content is shown as soon as the views are bound; getResDetail later overwrites
        // it.
        loadFromLocal();

    }

    @Override
    public void clickEvent(@NotNull View v) {
        // The click is recorded before the network check, so it is counted even when navigation is
        // aborted. Without a bean, button or route, the user is sent to login; otherwise the
        // bean's route is opened.
        if (v == btn_enter_cytalia) {
            UserSensorUtils.onNotLoginLibraryItemClick();
            if (WelcomeResUtils.NetError()) {
                return;
            }
            if (mBean == null || mBean.getButton() == null || TextUtils.isEmpty(mBean.getButton().getRoute())) {
                KidsManager.INSTANCE.goToLogin();
            } else {
                RouterHelper.navigation(mBean.getButton().getRoute(), this);
            }
        }
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> arrayList) {
        // clickEvent reacts only to this button.
        arrayList.add(btn_enter_cytalia);
        return arrayList;
    }

    @Override
    public void business() {
        // Logged-in users skip this screen, so the server fetch runs only for guests.
        if (KidsManager.INSTANCE.isLoggedIn(false)) {
            StartActivityUtils.enterHomeOrKid(this, true, null);
            return;
        }
        getResDetail();
    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @Override
    public void noNetwork() {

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports a page view each time the activity is created.
        SensorHelper.sensorsPageView("study_center_pad_app_v3_udl_enter", "");
    }
}
