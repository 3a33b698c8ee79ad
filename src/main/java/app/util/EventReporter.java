/*
 * Turns loosely typed maps into three kinds of tracking event: page view, click and trigger. Each
 * report method reads an identifier and a nested "params" map from the outer map. It silently
 * drops the event if the outer map is null or empty, or if the identifier is empty. Otherwise it
 * copies the nested entries into the matching builder through an add method, then builds the event
 * and tracks it with the context.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import track.PageClickTrack;
import track.PageTriggerTrack;
import track.PageViewTrack;

public class EventReporter {
    public static void reportPage(Context context, Map params) {
        if (params == null || params.size() == 0) {
            return;
        }
        // These casts are unchecked. A value of the wrong type under "pageName", "pageEvent" or
        // "params" throws ClassCastException, and nothing is tracked.
        String pageName = (String) params.get("pageName");
        String pageEvent = (String) params.get("pageEvent");
        Map pageParamsData = (Map) params.get("params");
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // pageEvent may be null. It is passed on as the "behavior" value.
        PageViewTrack.Builder pageViewBuilder = PageViewTrack.Builder.create(pageName);
        addPageParams(pageName, pageEvent, pageViewBuilder, pageParamsData).build().track(context);
    }

    public static void reportClick(Context context, Map params) {
        if (params == null || params.size() == 0) {
            return;
        }
        String clickId = (String) params.get("clickId");
        Map clickParamsData = (Map) params.get("params");
        if (TextUtils.isEmpty(clickId)) {
            return;
        }
        PageClickTrack.Builder builder = PageClickTrack.Builder.create(clickId);
        addParams(builder, clickParamsData).build().track(context);
    }

    public static void reportTrigger(Context context, Map params) {
        if (params == null || params.size() == 0) {
            return;
        }
        String triggerId = (String) params.get("triggerId");
        Map triggerParamsData = (Map) params.get("params");
        if (TextUtils.isEmpty(triggerId)) {
            return;
        }
        PageTriggerTrack.Builder builder = PageTriggerTrack.Builder.create(triggerId);
        addTriggerParams(builder, triggerParamsData).build().track(context);
    }

    /**
     * page_name and behavior are put only when params is non-null; a null map returns the builder
     * without them. Caller keys are put after these two, so a "page_name" or "behavior" key in
     * params is written later.
     */
    public static PageViewTrack.Builder addPageParams(String pageName, String event,
                                                      PageViewTrack.Builder builder, Map params) {
        if (params == null) {
            return builder;
        }
        Iterator<String> keys = params.keySet().iterator();
        builder.put("page_name", pageName);
        builder.put("behavior", event);
        while (keys.hasNext()) {
            String key = keys.next();
            // Every value is cast to String. A non-String value throws ClassCastException partway
            // through the copy.
            String value = (String) params.get(key);
            builder.put(key, value);
        }
        return builder;
    }

    /**
     * Copies every entry as-is, adding no extra fields. A null map leaves the builder untouched.
     */
    public static PageClickTrack.Builder addParams(@Nonnull PageClickTrack.Builder builder, Map params) {
        if (params == null) {
            return builder;
        }
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = (String) params.get(key);
            builder.put(key, value);
        }
        return builder;
    }

    /**
     * Iterates the raw key set as Object and casts each key and value to String.
     */
    public static PageTriggerTrack.Builder addTriggerParams(@Nonnull PageTriggerTrack.Builder builder, Map params) {
        if (params == null) {
            return builder;
        }
        Set keys = params.keySet();
        for (Object key : keys) {
            String value = (String) params.get(key);
            builder.put((String) key, value);
        }
        return builder;
    }
}
