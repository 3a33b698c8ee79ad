/*
 * Turns one APM event into a record (common params, ids from the config, event type, page, time and
 * the caller's properties) and writes it to ApmStorage on a single background thread, in the order
 * the events were sent.
 */
package apmreport;

import android.content.Context;

import com.cyvonex.apm.bean.APMConfig;
import com.cyvonex.apm.eventenum.EventType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import app.apm.ActivityPageTracker;

public class EventSender {

    /**
     * The instance is created eagerly when the class loads, so every caller shares one executor.
     */
    private static final EventSender INSTANCE = new EventSender();

    /**
     * With a single worker thread, events are appended in the order record queued them, and no two
     * appends overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private EventSender() {
    }

    public static EventSender getInstance() {
        return INSTANCE;
    }

    public void send(Context context, ActivityPageTracker tracker, APMConfig config, EventType type,
                     String pageName, JSONObject extProperties) {
        // Takes the page session from the tracker at the moment of the call.
        record(context, tracker, tracker.getPageSessionId(), config, type, pageName, extProperties);
    }

    public void sendForPage(Context context, ActivityPageTracker tracker, String pageSession, APMConfig config,
                            EventType type, String pageName, JSONObject extProperties) {
        // Uses the session the caller passes instead of the tracker's current one; page URL is
        // still read from the tracker.
        record(context, tracker, pageSession, config, type, pageName, extProperties);
    }

    private void record(final Context context, ActivityPageTracker tracker, String pageSession, APMConfig config,
                        EventType type, String pageName, JSONObject extProperties) {
        // The event is built on the calling thread, so time and pageUrl belong to the moment of
        // sending and not to the later write. A null tracker or config throws here, before
        // anything is queued.
        final JSONObject event = new JSONObject();
        try {
            event.put("common", ApmStorage.getCommonParams());
            event.put("productId", config.getProductId());
            event.put("serviceId", config.getServiceId());
            event.put("userId", config.getUserId());
            event.put("type", type == null ? "" : type.name());
            event.put("page", pageName);
            event.put("pageSession", pageSession);
            event.put("pageUrl", tracker.getPageUrl());
            event.put("time", System.currentTimeMillis());
            // org.json's put removes the key when the value is null, so a null pageName or ext
            // leaves that field out of the record.
            event.put("ext", extProperties);
        } catch (JSONException e) {
            e.printStackTrace();
            // An event that can't be built is dropped and nothing is queued.
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ApmStorage.append(context, event);
            }
        });
    }
}
