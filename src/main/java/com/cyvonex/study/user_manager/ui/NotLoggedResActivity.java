/*
 * Shows a guest screen with a title, a text block, a login button, a server-driven video card and
 * a fixed second card. handleView binds the views and calls loadFromLocal, which first sets the
 * fixed card and the default button text through loadLetter, then fills the rest from cached JSON
 * or falls back to bundled labels and a drawable. For guests, business fetches fresh data, and
 * fillData(false) shows the first free resource and loads its image. The Fresco postprocessor
 * hands the decoded bitmap to storeMessage, which caches it together with mBean's JSON.
 * localeVideoRouter carries the video card's route from whichever source filled it to clickEvent,
 * and the JSON key is shared with LibraryResActivity, so either screen may read data the other
 * wrote.
 */
package com.cyvonex.study.user_manager.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
import com.facebook.imagepipeline.common.ResizeOptions;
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
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Route(path = "/user/freeResources")
public class NotLoggedResActivity extends BaseActivity implements IView {


    private SimpleDraweeView sd_icon;
    private TextView tv_item_name_en;
    private TextView tv_item_name_cn;
    private TextView tv_top_title;
    private TextView tv_bottom_content;

    private SimpleDraweeView sd_letter_icon;
    private TextView tv_letter_name_en;
    private TextView tv_letter_name_cn;

    /**
     * Preference key for the video card's cached image, separate from LibraryResActivity's key.
     */
    public static final String SHARE_KEY_BITMAP = "no_login_common_bitmap";
    /**
     * Set only from the cache or from a non-null server payload. fillData reads it without a null
     * check.
     */
    private NotLoggedResBean mBean;

    private Button btn_enter_cytalia;

    /**
     * Default target for the video card. It is replaced by the first free resource's route once
     * one is loaded.
     */
    private String localeVideoRouter = "vkstudy://common/hybridwebviewcontroller?url=https%3A%2F%2Flc.example%2Fnewextension%2Fvideo_zone";
    /**
     * Target for the fixed card; nothing in this class reassigns it.
     */
    private String localeLetterSongUrl = "vkstudy://extension/playplanetbook";

    private void customLoadDrawerView(Uri img) {
        // Resizing happens only when the layout gives fixed pixel sizes. MATCH_PARENT (-1),
        // WRAP_CONTENT (-2) and zero all fail the > 0 test and leave resizeOptions null, so the
        // image decodes at full size; with 400 by 300 params, Fresco can downsample the decode
        // toward 400x300.
        ViewGroup.LayoutParams layoutParams = sd_icon.getLayoutParams();

        ResizeOptions resizeOptions = null;
        if (layoutParams != null && layoutParams.width > 0 && layoutParams.height > 0) {
            resizeOptions = new ResizeOptions(layoutParams.width, layoutParams.height);
        }

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(img)
                .setResizeOptions(resizeOptions)
                .setPostprocessor(new BasePostprocessor() {
                    @Override
                    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
                        return super.process(sourceBitmap, bitmapFactory);
                    }

                    @Override
                    public void process(Bitmap sourceBitmap, Bitmap destBitmap) {
                        super.process(sourceBitmap, destBitmap);

                    }

                    // Runs off the UI thread on the processed bitmap. storeMessage does its own
                    // null check.
                    @Override
                    public void process(Bitmap bitmap) {
                        super.process(bitmap);
                        storeMessage(bitmap);

                    }

                }).build();
        // Unlike in LibraryResActivity, this controller does not retain the image on failure.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(sd_icon.getController())
                .build();
        sd_icon.setController(controller);
    }


    /**
     * Title and info are replaced only when non-empty, so the layout text stays otherwise. In both
     * branches, only the first element of freeResource feeds the video card.
     */
    private void fillData(boolean isLocal) {

        if (!TextUtils.isEmpty(mBean.getTitle())) {
            tv_top_title.setText(mBean.getTitle());
        }
        if (!TextUtils.isEmpty(mBean.getInfo())) {
            tv_bottom_content.setText(mBean.getInfo());
        }

        NotLoggedResBean.ButtonBean button = mBean.getButton();
        if (button != null && !TextUtils.isEmpty(button.getTitle())) {
            btn_enter_cytalia.setText(button.getTitle());
        }

        if (isLocal) {
            Bitmap bitmap = UserPreferenceUtil.getNotloggedBitmap(getApplicationContext(), SHARE_KEY_BITMAP);
            if (bitmap != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                sd_icon.getHierarchy().setBackgroundImage(bitmapDrawable);
            }
            // The cached route replaces the default video route only when the first cached entry
            // is present.
            List<NotLoggedResBean.FreeResourceBean> freeResource = mBean.getFreeResource();
            if (freeResource != null && freeResource.size() > 0) {
                NotLoggedResBean.FreeResourceBean bean = freeResource.get(0);
                if (bean != null) {
                    localeVideoRouter = bean.getRoute();
                    tv_item_name_en.setText(bean.getTitle());
                    tv_item_name_cn.setText(bean.getSubTitle());
                }
            }

            // Returning here keeps the local path from starting a network image load.
            return;
        }
        List<NotLoggedResBean.FreeResourceBean> freeResource = mBean.getFreeResource();
        if (freeResource != null && freeResource.size() > 0) {
            NotLoggedResBean.FreeResourceBean bean = freeResource.get(0);
            tv_item_name_en.setText(bean.getTitle());
            tv_item_name_cn.setText(bean.getSubTitle());
            // The request is sized from sd_icon's layout. Once decoded, the image and the current
            // mBean are cached by storeMessage.
            customLoadDrawerView(FrescoUtil.getUriByNet(bean.getImage()));
            localeVideoRouter = bean.getRoute();
        }

    }

    /**
     * Results arrive on the main thread, so onSuccess can update views. A null payload or a
     * failure leaves the cached or default content in place.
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

        HttpServer.INSTANCE.get().getNotLoggedResDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(observer);
    }

    private void loadFromLocal() {
        // loadLetter runs first so that a cached button title from fillData overwrites its default
        // button text.
        loadLetter();
        String json = UserPreferenceUtil.getNotLoggedJson(getApplicationContext(), "no_login_common_json");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            mBean = gson.fromJson(json, NotLoggedResBean.class);
            if (mBean != null) {
                fillData(true);
                return;
            }
        }

        // With no usable cache, the video card gets a bundled image and fixed labels, and
        // localeVideoRouter keeps its default.
        sd_icon.getHierarchy().setBackgroundImage(getDrawable(R.drawable.user_default_notlogged_video));
        tv_item_name_en.setText("Free Video");
        tv_item_name_cn.setText("视频天地");

    }

    /**
     * Fills the fixed card, whose content never comes from the bean, and sets the default button
     * label.
     */
    private void loadLetter() {

        sd_letter_icon.getHierarchy().setBackgroundImage(getDrawable(R.drawable.user_defaulte_letter));
        tv_letter_name_en.setText("Phonics Songs");
        tv_letter_name_cn.setText("字母欢乐唱");
        btn_enter_cytalia.setText(R.string.user_no_login_default_btn);
    }


    private void storeMessage(final Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Posting runs both writes on the UI thread. mBean is serialized as it stands when the
        // runnable runs.
        sd_icon.post(new Runnable() {
            @Override
            public void run() {
                UserPreferenceUtil.storeNotloggedBitmap(getApplicationContext(), SHARE_KEY_BITMAP, bitmap);
                Gson gson = new Gson();
                String json = gson.toJson(mBean);
                UserPreferenceUtil.storeNotloggedJson(getApplicationContext(), "no_login_common_json", json);
            }
        });
    }

    @Override
    public int setLayoutRes() {
        return R.layout.user_activity_no_login;
    }

    @Override
    public void handleView() {
        sd_icon = (SimpleDraweeView) findViewById(R.id.sd_icon);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_item_name_en = (TextView) findViewById(R.id.tv_item_name_en);
        tv_item_name_cn = (TextView) findViewById(R.id.tv_item_name_cn);
        tv_bottom_content = (TextView) findViewById(R.id.tv_bottom_content);
        btn_enter_cytalia = (Button) findViewById(R.id.btn_enter_cytalia);

        sd_letter_icon = (SimpleDraweeView) findViewById(R.id.sd_letter);
        tv_letter_name_en = (TextView) findViewById(R.id.tv_letter_name_en);
        tv_letter_name_cn = (TextView) findViewById(R.id.tv_letter_name_cn);
        loadFromLocal();

    }


    @Override
    public void clickEvent(@NotNull View v) {
        // Each branch records the click with its own label and then aborts if
        // WelcomeResUtils.NetError() is true, so tracking happens even when navigation does not.
        if (v == btn_enter_cytalia) {
            UserSensorUtils.onNotLoginItemClick("立即登录体验");
            if (WelcomeResUtils.NetError()) {
                return;
            }

            // With no bean, no button or an empty route, the user goes to login; otherwise the
            // server-supplied route is opened.
            if (mBean == null || mBean.getButton() == null || TextUtils.isEmpty(mBean.getButton().getRoute())) {
                KidsManager.INSTANCE.goToLogin();
            } else {
                RouterHelper.navigation(mBean.getButton().getRoute(), this);
            }

        } else if (v == sd_icon) {
            UserSensorUtils.onNotLoginItemClick("视频天地");
            if (WelcomeResUtils.NetError()) {
                return;
            }

            // Opens whichever route was stored last: the default, the cached one, or the server's.
            RouterHelper.navigation(localeVideoRouter, this);
        } else if (v == sd_letter_icon) {
            UserSensorUtils.onNotLoginItemClick("字母歌");
            if (WelcomeResUtils.NetError()) {
                return;
            }
            RouterHelper.navigation(localeLetterSongUrl, this);
        }
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> arrayList) {
        // clickEvent reacts only to these three views.
        arrayList.add(btn_enter_cytalia);
        arrayList.add(sd_icon);
        arrayList.add(sd_letter_icon);
        return arrayList;
    }

    @Override
    public void business() {
        // Logged-in users are sent on before injection and the fetch, so only guests trigger the
        // request.
        if (KidsManager.INSTANCE.isLoggedIn(false)) {
            StartActivityUtils.enterHomeOrKid(this, true, null);
            return;
        }
        RouterHelper2.getInstance().inject(this);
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
        // Reports this screen's page-view event on each creation.
        SensorHelper.sensorsPageView("study_center_pad_app_v3_uer_enter", "");
    }
}
