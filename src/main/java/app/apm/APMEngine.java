/*
 * Singleton entry point that records APM events, and init must run before anything else. init
 * creates the ActivityPageTracker, registers it for lifecycle callbacks, defaults the user id and
 * seeds ApmStorage with common params. Each accepted track or trackPage call refreshes those
 * params in ApmStorage, then hands the event, tracker and config to EventSender. isInitialized
 * checks the same two fields that buildCommonParams and the track methods require.
 */
package app.apm;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyvonex.apm.bean.APMConfig;
import com.cyvonex.apm.eventenum.EventType;

import java.util.Objects;

import org.json.JSONObject;

import apmreport.ApmStorage;
import apmreport.EventSender;
import apmutil.SessionUtils;

public class APMEngine {
    public static final String TAG = "APMEngine";
    public static final String SEPARATOR = "-";

    public static final String DEFAULT_USER_ID = "00000000";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile APMEngine instance;

    public ActivityPageTracker activityTracker;

    public APMConfig config;

    public String initSessionId = "";

    public Context context;

    private APMEngine() {
    }

    public static APMEngine getInstance() {
        if (instance == null) {
            synchronized (APMEngine.class) {
                if (instance == null) {
                    instance = new APMEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Joins six fields with "-": productId, userId, initSessionId, the tracker's page session id,
     * an empty field and a new event id. With productId "p1" and no user id this gives
     * "p1-00000000-<init>-<page>--<event>", and the page part is empty when no page is current. A
     * user id other than the default is passed through SessionUtils.encode first.
     */
    public String buildCommonParams() {
        if (activityTracker == null || config == null) {
            throw new NullPointerException("请先初始化APMEngine!");
        }

        String productId = config.getProductId();
        String userId = config.getUserId();

        productId = TextUtils.isEmpty(productId) ? "" : productId;
        if (TextUtils.isEmpty(userId) || DEFAULT_USER_ID.equals(userId)) {
            userId = DEFAULT_USER_ID;
        } else {
            userId = SessionUtils.encode(userId);
        }

        StringBuffer sb = new StringBuffer();
        String eventId = SessionUtils.generateId();
        return sb.append(productId).append(SEPARATOR).append(userId).append(SEPARATOR).append(initSessionId)
                .append(SEPARATOR).append(activityTracker.getPageSessionId()).append(SEPARATOR)
                .append("").append(SEPARATOR).append(eventId).toString();
    }

    public void init(@NonNull Application application, @NonNull APMConfig config) throws NullPointerException {
        Objects.requireNonNull(application, "Application is null");
        Objects.requireNonNull(config, "APMConfig is null");

        this.context = application.getApplicationContext();
        this.initSessionId = SessionUtils.generateId();
        this.config = config;

        // The tracker and config must both be set before buildCommonParams runs below, or it
        // throws.
        activityTracker = new ActivityPageTracker();
        application.registerActivityLifecycleCallbacks(activityTracker);
        if (TextUtils.isEmpty(this.config.getUserId())) {
            this.config.setUserId(DEFAULT_USER_ID);
        }
        ApmStorage.init(application, buildCommonParams(), this.config);
    }

    public boolean isInitialized() {
        return activityTracker != null && config != null;
    }

    public void updateConfig(APMConfig config) {
        if (config == null) return;
        this.config = config;

        refreshConfig("");
    }

    public void track(@NonNull EventType sessionType, @NonNull String currentPageName, @NonNull JSONObject extProperties) {
        // Throws only when both are absent; other null arguments pass this check.
        if (sessionType == null && TextUtils.isEmpty(currentPageName)) {
            throw new RuntimeException("EventType and type 不能同时为空!");
        }
        if (activityTracker == null) {
            throw new RuntimeException("请先初始化APMEngine!");
        }

        // An event is dropped without notice when extProperties is null, fails
        // SessionUtils.isValid or storage was last found full. refreshConfig runs first, so the
        // stored common params carry a fresh event id for each event.
        if (extProperties != null && SessionUtils.isValid(extProperties.toString()) && !activityTracker.isStorageFull()) {
            refreshConfig("");
            EventSender.getInstance().send(context, activityTracker, config, sessionType, currentPageName, extProperties);
        }
    }

    public void trackPage(@NonNull String pageSession, @NonNull EventType sessionType, @NonNull String currentPageName, @NonNull JSONObject extProperties) {
        if (sessionType == null && TextUtils.isEmpty(currentPageName)) {
            throw new RuntimeException("EventType and type 不能同时为空!");
        }
        if (activityTracker == null) {
            throw new RuntimeException("请先初始化APMEngine!");
        }
        if (extProperties != null && SessionUtils.isValid(extProperties.toString()) && !activityTracker.isStorageFull()) {
            // A non-empty pageSession is handed to ApmStorage.update as the common params; an
            // empty one makes refreshConfig build them.
            refreshConfig(pageSession);
            EventSender.getInstance().sendForPage(context, activityTracker, pageSession, config, sessionType, currentPageName, extProperties);
        }
    }

    /**
     * Needs config to be set, so a call before init throws a NullPointerException.
     */
    public final void refreshConfig(String commonParams) {
        if (TextUtils.isEmpty(config.getUserId())) {
            config.setUserId(DEFAULT_USER_ID);
        }
        if (TextUtils.isEmpty(commonParams)) commonParams = buildCommonParams();
        ApmStorage.update(context, commonParams, config);
    }
}
