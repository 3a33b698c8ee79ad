/*
 * Shows the courseware of an online class in one of two modes, chosen after a network request.
 * handleView binds views and injects the intent fields, and business then calls requestCourseWare.
 * Its result picks a web page (showWebCourseWare) when a preview URL exists, or else a swipeable
 * image pager (showImageCourseWare). courseWare holds the response for both modes and for their
 * retry handlers, and isImageMode tells the switch button whether to scale the pager or the web
 * container. Failures at each stage (request, page load, single image) show an empty view with a
 * retry action, and the web view is released on destroy.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kids.KidsManager;

import cn.com.cyvonex.h5media.ui.CornerRelativeLayout;
import cn.com.cyvonex.lessonpath.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorsanex.bobbyclass.lessonpath.entity.CourseWareEntity;
import com.lorsanex.bobbyclass.lessonpath.http.LessonPathService;
import com.cyvonex.study.utils.ScreenUtil;
import com.lorsanex.bobbyclass.lessonpath.widget.WareWebView;
import com.lorsanex.bobbyclass.module_hyper.config.CustomWebViewClient;
import com.lorsanex.bobbyclass.module_hyper.config.WebViewDisplay;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.ToastUtil;
import com.cyvonex.appengine.utils.DensityUtils;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.BaseSubstituteEnum;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.baseelement.view.EmptyView;
import com.cyvonex.study.database.bean.Kids;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseHttpServer;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.utils.NetWorkUtils;
import com.cyvonex.study.utils.OnClickAudioListener;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import router.RouterHelper2;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 在线课堂-查看课件
 */
@Route(path = "/class/courseware")
public class CourseWareAty extends BaseActivity implements IView, WebViewDisplay {

    /**
     * Filled from the intent by the router injection in handleView and shown as the top title.
     */
    @Autowired(name = "className")
    public String className;
    public TextView topTitle, pageIndicator;

    /**
     * Both onlineClassId and courseWareType are injected from the intent and passed unchanged as
     * request parameters in requestCourseWare.
     */
    @Autowired(name = "onlineClassId")
    public String onlineClassId;

    @Autowired(name = "courseWareType")
    public String courseWareType;

    public ImageView backButton, leftArrow, rightArrow, switchButton;

    public ViewPager viewPager;

    public WareWebView webView;
    public CornerRelativeLayout webViewParent;
    public FrameLayout indicatorFrame, sideFrame;

    /**
     * Set only on a successful request with data; the show methods and the web and image retry
     * handlers read it, so none of them may run before it is set.
     */
    public CourseWareEntity courseWare;
    /**
     * Top margin in pixels (122dp converted in handleView) that enlargeView restores; shrinkView
     * drops it to 0.
     */
    public int collapsedTopMargin = 0;
    /**
     * true means the view is at scale 1.0, so the next switch click runs shrinkView, which scales
     * it up to 1.3816925; false means the next click runs enlargeView back to 1.0. It changes only
     * when an animation ends.
     */
    public boolean isEnlarged = true; // true 表示处于原始大小，点击后放大
    /**
     * Set by whichever show method runs; picks viewPager (true) or webViewParent (false) as the
     * view the switch button animates.
     */
    public boolean isImageMode;

    @Override
    public int setLayoutRes() {
        return R.layout.aty_courseware;
    }

    @Override
    public void handleView() {
        // Must run before topTitle.setText below, since className stays null until the intent
        // extras are injected.
        RouterHelper2.getInstance().inject(this);
        // Converted once here because enlargeView's start listener assigns it directly as a layout
        // margin.
        collapsedTopMargin = ScreenUtil.dip2px(this, 122);
        viewPager = findViewById(R.id.vp_imglist);
        pageIndicator = findViewById(R.id.tv_page_indicator);
        leftArrow = findViewById(R.id.iv_left);
        rightArrow = findViewById(R.id.iv_right);
        backButton = findViewById(R.id.iv_courseware_back);
        sideFrame = findViewById(R.id.frame_side);
        indicatorFrame = findViewById(R.id.frame_indicator);
        topTitle = findViewById(R.id.tv_top_title);
        topTitle.setText(className);
        webView = findViewById(R.id.hy_bird_view);
        webViewParent = findViewById(R.id.hy_bird_view_parent);
        // Hidden until showWebCourseWare makes it visible, so image mode never shows the empty web
        // container.
        webViewParent.setVisibility(View.INVISIBLE);
        switchButton = findViewById(R.id.iv_custom_switch);
        switchButton.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                // Chooses the animation from the state the last finished animation left; a click
                // during a 200 ms animation still sees the old value.
                if (isEnlarged) {
                    shrinkView(isImageMode ? viewPager : webViewParent);
                    switchButton.setImageResource(R.drawable.ic_cw_to_small);
                } else {
                    enlargeView(isImageMode ? viewPager : webViewParent);
                    switchButton.setImageResource(R.drawable.ic_cw_to_big);
                }
            }
        });
    }

    @Override
    public void business() {
        // Until the request answers, the screen shows only the progress dialog.
        requestCourseWare();
    }

    @Override
    public void clickEvent(@NotNull View v) {
        // Arrow taps step the pager by one page; the page listener in showImageCourseWare hides
        // the left arrow on the first page and the right arrow on the last.
        if (v == leftArrow) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (v == rightArrow) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else if (v == backButton) {
            finish();
        }
    }

    @NotNull
    @Override
    public IView getIView() {
        return this;
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> views) {
        // The three views added here are exactly the ones clickEvent tells apart.
        views.add(leftArrow);
        views.add(rightArrow);
        views.add(backButton);
        return views;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseWebViews also nulls the field, so a second call does nothing.
        if (webView != null) {
            releaseWebViews();
        }
    }

    /**
     * Maps the flag to the no-network or loading-failed empty state; the retry clears the empty
     * view and repeats the whole request.
     */
    public final void showErrorState(boolean isNetworkError) {
        showEmpty(isNetworkError ? BaseSubstituteEnum.noNet : BaseSubstituteEnum.loadingFail,
                null, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        dismissEmpty();
                        requestCourseWare();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
    }

    /**
     * 请求课件
     */
    public final void requestCourseWare() {
        showProgressDialog();
        LessonPathService service = BaseHttpServer.createBaseService(LessonPathService.class);
        HashMap<String, Object> map = new HashMap<>();
        // With no current kid, studentId is sent as an empty string rather than left out.
        Kids kid = KidsManager.INSTANCE.getCurrentKid();
        map.put("studentId", kid == null ? "" : kid.getKidId() + "");
        map.put("onlineClassId", onlineClassId);
        map.put("courseWareType", courseWareType);
        // The request runs on the io scheduler and the callbacks run on the main thread so they
        // can touch views; the subscription is composed with bindToLifecycle from the base
        // activity.
        service.getCourseWare(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<CourseWareEntity>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseModle<CourseWareEntity> modle) {
                dismissProgressDialog();
                // Type 0 shows a toast; otherwise a non-empty editorPreviewUrl wins over image
                // URLs, so a response carrying both is shown as a web page. Only the two display
                // branches return early: null data, type 0, or a response with no usable URL list
                // all fall through to showErrorState(false).
                if (modle.getData() != null) {
                    courseWare = modle.getData();
                    if (courseWare.getType() == 0) { // 不支持课件展示，给toast
                        ToastUtil.showLong(CourseWareAty.this, "暂不支持当前课件~");
                    } else if (courseWare.getEditorPreviewUrl() != null && courseWare.getEditorPreviewUrl().size() > 0) {
                        showWebCourseWare();
                        return;
                    } else if (courseWare.getCoursewareUrl() != null && courseWare.getCoursewareUrl().size() > 0
                            && courseWare.getCoursewareUrl().get(0).getMainStatic2Urls() != null) {
                        showImageCourseWare();
                        return;
                    }
                }
                showErrorState(false);
            }

            @Override
            public void onFailure(@NotNull Throwable e, boolean isNetworkError) {
                // isNetworkError from the observer selects the no-network state over the
                // loading-failed one.
                dismissProgressDialog();
                showErrorState(isNetworkError);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 显示网页类课件
     */
    public final void showWebCourseWare(){
        // In web mode the switch button stays hidden until onPageFinished shows it.
        isImageMode = false;
        webViewParent.setVisibility(View.VISIBLE);
        sideFrame.setVisibility(View.VISIBLE);
        // Rounded 32dp corners at the default size; shrinkView sets them to 0 and enlargeView's
        // end listener restores 32dp.
        webViewParent.setRadius(DensityUtils.dp2px(this, 32));
        webView.setVisibility(View.VISIBLE);
        // File access is allowed, but on API 16+ pages loaded from file URLs may not read other
        // file or cross-origin content.
        webView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new CustomWebViewClient(this));
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+ an HTTPS page may not load HTTP subresources.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Every permission request from the page, such as camera or microphone, is
                // refused.
                request.deny();
            }
        });
        // The web view is registered as an observer, so it receives this activity's lifecycle
        // events from here on.
        getLifecycle().addObserver(webView);
        HashMap<String, String> header = new HashMap<>();
        header.put("referer", "http://www.lessons.example");
        // Only the first preview URL is loaded, with a fixed referer header; courseWare must
        // already be set.
        webView.loadUrl(courseWare.getEditorPreviewUrl().get(0), header);
    }

    @Override
    public void weberror() {
        // Called on a page load error; loading about:blank replaces the error page behind the
        // empty view.
        dismissProgressDialog();
        webView.loadUrl("about:blank");
        // This flag is true when a connection exists: then the loading-failed state with a custom
        // title is shown, otherwise the no-network state.
        boolean isNetworkError = NetWorkUtils.hasNetWorkConection();
        showEmpty(isNetworkError ? BaseSubstituteEnum.loadingFail : BaseSubstituteEnum.noNet, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissEmpty();
                // The retry loads the same first preview URL through WareWebView's load method
                // rather than loadUrl with the referer header.
                webView.load(courseWare.getEditorPreviewUrl().get(0));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (isNetworkError) {
            getEmptyView().mTitle.setText("哎呀，课件打不开了");
        }
        getEmptyView().mTitle.setTextColor(Color.parseColor("#6E6680"));
    }

    @Override
    public void onPageStarted(String s, Bitmap bitmap) {
        // Paired with dismissProgressDialog in onPageFinished and weberror.
        showProgressDialog();
    }

    @Override
    public void onPageFinished() {
        // The switch button appears only after a page has finished loading.
        if (switchButton != null) {
            switchButton.setVisibility(View.VISIBLE);
        }
        dismissProgressDialog();
    }

    /**
     * 释放WebView
     */
    public synchronized void releaseWebViews() {
        // Clients are cleared and the view is detached from its parent before destroy;
        // synchronized so two callers cannot release the same instance at once.
        if (webView != null) {
            try {
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            } catch (IllegalArgumentException ignored) {

            }
            // Nulled even if detaching threw IllegalArgumentException, so later calls and
            // onDestroy skip the release.
            webView = null;
        }
    }

    /**
     * 展示图片类课件
     */
    public final void showImageCourseWare(){
        // Image mode shows the switch button, side frame and indicator at once, unlike web mode,
        // which waits for the page to load.
        isImageMode = true;
        switchButton.setVisibility(View.VISIBLE);
        sideFrame.setVisibility(View.VISIBLE);
        indicatorFrame.setVisibility(View.VISIBLE);
        List<String> mainStatic2Urls = courseWare.getCoursewareUrl().get(0).getMainStatic2Urls();
        List<String> mainStatic3Urls = courseWare.getCoursewareUrl().get(0).getMainStatic3Urls();
        // 备用图片数量与主图片不一致时不使用
        if (mainStatic3Urls != null && mainStatic3Urls.size() != mainStatic2Urls.size()) {
            // Alternate URLs are indexed by the main list's positions, so a list of a different
            // length is dropped: 5 main and 4 alternate images leave the data-error retry using
            // the main URLs.
            mainStatic3Urls = null;
        }
        // Captured for the page listener; the indicator shows position+1 over count, e.g. index 2
        // of 5 shows 3/5.
        final int count = mainStatic2Urls.size();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndicator.setText((position + 1) + "/" + count);
                // position 0 is tested first, so with a single page the left arrow hides and the
                // right one shows.
                if (position == 0) {
                    leftArrow.setVisibility(View.GONE);
                    rightArrow.setVisibility(View.VISIBLE);
                } else if (position == count - 1) {
                    rightArrow.setVisibility(View.GONE);
                    leftArrow.setVisibility(View.VISIBLE);
                } else {
                    leftArrow.setVisibility(View.VISIBLE);
                    rightArrow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Set by hand for the first page, since onPageSelected fires only on later page changes.
        pageIndicator.setText("1/" + count);
        rightArrow.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new CoursewarePagerAdapter(mainStatic2Urls, mainStatic3Urls));
    }

    /**
     * Builds one page per main image URL; each page loads its image through Fresco and has its own
     * placeholder and error view, with retry handlers that reuse this adapter's URL lists.
     */
    public class CoursewarePagerAdapter extends PagerAdapter {

        public List<String> urls;
        public List<String> altUrls;

        public CoursewarePagerAdapter(List<String> urls, List<String> altUrls) {
            this.urls = urls;
            this.altUrls = altUrls;
        }

        /**
         * Builds a new controller on each call; the same listener serves both the first load and
         * any reload of a page.
         */
        public final DraweeController buildController(String url, ControllerListener listener) {
            return Fresco.newDraweeControllerBuilder()
                    .setUri(url).setControllerListener(listener).build();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Inflated without a parent and added by hand, then returned itself as the page key,
            // which isViewFromObject compares by identity and destroyItem removes.
            View pageContainer = LayoutInflater.from(CourseWareAty.this)
                    .inflate(R.layout.item_vp_courseware, null);
            container.addView(pageContainer);
            SimpleDraweeView imageView = pageContainer.findViewById(R.id.sd_cw_icon);
            ImageView placeHolder = pageContainer.findViewById(R.id.iv_place_holder);
            // Stays visible until the image is set or fails.
            placeHolder.setVisibility(View.VISIBLE);
            final EmptyView emptyView = pageContainer.findViewById(R.id.empty_view);
            emptyView.mTitle.setTextColor(Color.parseColor("#6E6680"));
            final PageImageListener listener = new PageImageListener(placeHolder, emptyView, imageView, position);
            imageView.setController(buildController(urls.get(position), listener));
            return pageContainer;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages; showImageCourseWare only builds the adapter with a
            // non-null main list.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Per-page Fresco listener that holds that page's views and index, so the retry handlers
         * can reset exactly that page.
         */
        private class PageImageListener implements ControllerListener<ImageInfo> {

            private final ImageView placeHolder;
            private final EmptyView emptyView;
            private final SimpleDraweeView imageView;
            private final int position;

            private PageImageListener(ImageView placeHolder, EmptyView emptyView, SimpleDraweeView imageView, int position) {

                this.placeHolder = placeHolder;
                this.emptyView = emptyView;
                this.imageView = imageView;
                this.position = position;
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                        @Nullable Animatable anim) {
                // Success on any attempt hides both the placeholder and any earlier error view.
                placeHolder.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                emptyView.setVisibility(View.VISIBLE);
                placeHolder.setVisibility(View.GONE);
                // Without a connection the retry reuses the same URL; with a connection the
                // failure counts as a data error and the retry may switch to the alternate URL.
                if (!NetWorkUtils.hasNetWorkConection()) {
                    emptyView.showNetError(new RetryNetClickListener(this));
                } else {
                    emptyView.showDataError("哎呀，课件打不开了", new ReloadDataClickListener(this, this));
                }
            }

            @Override
            public void onRelease(String id) {

            }
        }

        private class RetryNetClickListener implements View.OnClickListener {

            private final PageImageListener pageImageListener;

            private RetryNetClickListener(PageImageListener pageImageListener) {
                this.pageImageListener = pageImageListener;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                pageImageListener.emptyView.setVisibility(View.GONE);
                pageImageListener.placeHolder.setVisibility(View.VISIBLE);
                // Hands the view its current controller again, so this retry keeps the URL that
                // failed.
                pageImageListener.imageView.setController(pageImageListener.imageView.getController());

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        }

        private class ReloadDataClickListener implements View.OnClickListener {

            private final PageImageListener pageImageListener;
            /**
             * The PageImageListener itself, passed in twice so the rebuilt controller reports to
             * it and a second failure shows the error view again.
             */
            private final ControllerListener listener;

            private ReloadDataClickListener(PageImageListener pageImageListener, ControllerListener listener) {
                this.pageImageListener = pageImageListener;
                this.listener = listener;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                pageImageListener.emptyView.setVisibility(View.GONE);
                pageImageListener.placeHolder.setVisibility(View.VISIBLE);
                // Prefers the alternate URL at this page's index; altUrls is non-null only when
                // its size matches urls, so the index is in range.
                pageImageListener.imageView.setController(buildController(
                        altUrls == null ? urls.get(pageImageListener.position) : altUrls.get(pageImageListener.position),
                        listener));

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        }
    }

    /**
     * 动画缩小回原始大小
     * @param view 缩放对象
     */
    public final void enlargeView(final View view){
        // Reverses shrinkView: scales from 1.3816925 back to 1.0 over 200 ms.
        ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("ScaleX", 1.3816925f, 1.0f),
                PropertyValuesHolder.ofFloat("ScaleY", 1.3816925f, 1.0f)
        );
        a.setDuration(200);
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The cast requires the view to sit in a RelativeLayout. The top margin and
                // horizontal centering are restored at the start, so the scale-down runs in the
                // original position.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.topMargin = collapsedTopMargin;
                params.removeRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                view.setLayoutParams(params);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The state flips only at the end, so the switch click handler sees the new state
                // once the animation is over.
                isEnlarged = true;
                // The radius is restored in image mode too, because it always targets
                // webViewParent.
                webViewParent.setRadius(DensityUtils.dp2px(CourseWareAty.this, 32));
                webViewParent.invalidate();
            }
        });
        a.start();
    }

    /**
     * 动画放大
     * @param view 缩放对象
     */
    public final void shrinkView(final View view){
        // Scales the view up to 1.3816925 over 200 ms.
        ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("ScaleX", 1.0f, 1.3816925f),
                PropertyValuesHolder.ofFloat("ScaleY", 1.0f, 1.3816925f)
        );
        a.setDuration(200);
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Margin 0 and centering in the parent let the scaled view grow around the
                // parent's center, and the corners turn square at once.
                params.topMargin = 0;
                params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                view.setLayoutParams(params);
                webViewParent.setRadius(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isEnlarged = false;
            }
        });
        a.start();
    }

    /**
     * The IView callbacks below are empty; request errors and progress are handled by the observer
     * in requestCourseWare and by the web callbacks instead.
     */
    @Override
    public void error() {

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
}
