/*
 * Shows an ad image inside a host container and reports its exposure, click and close events to
 * tracking. The host builds it with the constructor and then calls init to create the image view
 * and add it. Clicking the image reports, navigates to the message route and asks the ad view to
 * finish, while onCloseClick only reports. Every report carries the same fields, taken from the
 * constructor arguments.
 */
package popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.app.uicomponents.utils.ImageUtils;
import com.cyvonex.vipdodo.home.popup.iview.IAdsView;
import com.cyvonex.vipdodo.home.popup.iview.IDialogPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;
import router.RouterHelper2;
import track.PageClickTrack;
import track.PageTriggerTrack;

public class AdsPopupPresenter implements IDialogPresenter {
    /**
     * Always holds the application context, so the presenter never holds an activity.
     */
    public Context context;
    public ImageView adImage;
    /**
     * Passed to ImageUtils.load as the image source, and also sent with the click and report
     * events.
     */
    public String contentId;
    /**
     * Route used for navigation on click; when it is empty, a click does nothing except the
     * auto-track call.
     */
    public String message;
    public ViewGroup container;
    public IAdsView adsView;
    public String content;

    public String eventContent;
    public String contentTitle;
    public String traceId;


    @Override
    public void init() {
        // Must be called after construction because it relies on the context, contentId and
        // container set there.
        adImage = new ImageView(context);
        // -1 is MATCH_PARENT in both directions, so the image fills the container and FIT_CENTER
        // keeps its aspect ratio.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setOnClickListener(clickListener);
        // Loads the image from contentId and passes the same default drawable for both drawable
        // arguments.
        ImageUtils.load(context, contentId, adImage, R.drawable.m_sub_icon_default, R.drawable.m_sub_icon_default);
        // Exposure is reported once per init call, before the view is attached.
        reportExposure();
        container.addView(adImage, layoutParams);
    }

    @Override
    public void onCloseClick() {
        // Only reports the close; dismissing the ad is left to the caller.
        reportCloseClick();
    }

    public AdsPopupPresenter(Context context,
                             String contentId, String message,
                             String content, ViewGroup container,
                             String eventContent, String contentTitle,
                             String traceId, IAdsView adsView) {
        // Stores only the application context, and a null context throws here.
        this.context = context.getApplicationContext();
        this.contentId = contentId;
        this.message = message;
        this.container = container;
        this.adsView = adsView;
        this.content = content;
        this.eventContent = eventContent;
        this.contentTitle = contentTitle;
        this.traceId = traceId;
    }

    /**
     * Attached to the image in init; the whole click flow runs only when message is non-empty.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (!TextUtils.isEmpty(message)) {
                PageClickTrack.Builder.create("parent_app_launchpage_click")
                        .put("content_id", contentId)
                        .put("content", content)
                        .build().track(context);
                // A separate JSON event with the click id and the route is sent through Analytics,
                // in addition to the builder-based track above.
                JSONObject sensor = new JSONObject();
                try {
                    sensor.put("click_id", "parent_app_launchpage_click");
                    sensor.put("click_content", message);
                } catch (JSONException ignored) {
                }
                Analytics.trackEvent(context, "app_click", sensor);

                // Order on click: the H5 click report, then navigation with message as the route,
                // then finishAds on the host view.
                reportH5Click();
                RouterHelper2.getInstance().build(message).navigation(context);
                adsView.finishAds();
            }
            // Called on every click, even when message is empty, so auto-tracking still records
            // the tap.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * The three report methods send the same field set and differ only in event name and builder;
     * the content_id key carries content and the content key carries contentId.
     */
    public final void reportH5Click() {
        PageClickTrack.Builder.create("adv_h5_click")
                .put("event_content", eventContent)
                .put("content_id", content)
                .put("content", contentId)
                .put("message", message)
                .put("content_title", contentTitle)
                .put("tTraceId", traceId)
                .build().track(context);
    }

    /**
     * Uses PageTriggerTrack, like reportExposure, whereas reportH5Click uses PageClickTrack.
     */
    public final void reportCloseClick() {
        PageTriggerTrack.Builder.create("adv_h5_click_close")
                .put("event_content", eventContent)
                .put("content_id", content)
                .put("content", contentId)
                .put("message", message)
                .put("content_title", contentTitle)
                .put("tTraceId", traceId)
                .build().track(context);
    }

    /**
     * Called from init each time the image view is set up.
     */
    public final void reportExposure() {
        PageTriggerTrack.Builder.create("adv_h5_expo")
                .put("event_content", eventContent)
                .put("content_id", content)
                .put("content", contentId)
                .put("message", message)
                .put("content_title", contentTitle)
                .put("tTraceId", traceId)
                .build().track(context);
    }
}
