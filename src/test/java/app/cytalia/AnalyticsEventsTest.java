/*
 * Part P2, job P2-38: the analytics event builders (CytaLiaTracker, CytaLiaLogger, EventReporter
 * over track/*, UpgradeSensorUtils), after consent; the events are seen where the Sensors SDK
 * hands them to its track callback (the app's filter). Own class: the SDK keeps its first instance.
 */
package app.cytalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.util.EventReporter;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;

import com.allenliu.versionchecklib.utils.UpgradeSensorUtils;
import com.cyvonex.app.application.BaseApplication;
import com.google.gson.Gson;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean.CourseInfoBean.TasksBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean.CourseCardsBean.TaskAwardBean;
import com.lorsanex.bobbyclass.track.TrackInterceptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apphost.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    /** The Sensors SDK keeps, for the whole JVM, the instance of the first Application it was
     *  started with; a builder that hands it a context reaches that instance through this one. */
    private static Application sdkApp;
    private final Gson gson = new Gson();
    private final List<JSONObject> events = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean armed;
    private Application app;

    @Before
    public void start() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        if (sdkApp == null) {
            sdkApp = RuntimeEnvironment.getApplication();
        }
        app = sdkApp;
        // Events the start queued are passed over: recording begins after this test's marker.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> {
            if ("test_marker".equals(properties.optString("event_id"))) {
                armed = true;
            } else if (armed && (name.endsWith("_viptrack") || name.equals("$pageview"))) {
                try {
                    events.add(new JSONObject(properties.toString()).put("name", name));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return TrackInterceptor.getInstance().onTrackEvent(name, properties);
        });
        SensorHelper.sensorsTrigger("test_marker", null);
    }

    /** Waits for n events (the SDK tracks on its own thread) and returns them. */
    private List<JSONObject> await(int n) {
        AppDriver driver = new AppDriver();
        for (int i = 0; i < 40 && events.size() < n; i++) {
            driver.settle(100);
        }
        assertEquals(n, events.size());
        return new ArrayList<>(events);
    }

    private String show(JSONObject e, String... keys) {
        StringBuilder sb = new StringBuilder(e.optString("name") + " " + e.optString("event_id"));
        for (String key : keys) {
            sb.append(' ').append(key).append('=').append(e.opt(key));
        }
        return sb.toString();
    }

    private TasksBean task(String json) {
        return gson.fromJson(json, TasksBean.class);
    }

    /** P2-38: a home task click (as TaskListAdapter sends it), a web page report and an upgrade
     *  download error each reach the SDK with the properties their builders make. */
    @Test
    public void p2_38_eventsReachTheSdk() {
        CourseCardsBean card = gson.fromJson(
                "{\"cardType\":\"COURSE\",\"onlineClass\":{\"courseId\":7,\"lessonId\":42}}", CourseCardsBean.class);
        CytaLiaTracker.trackClassTaskClick(card, task("{\"taskName\":\"Read\",\"status\":\"UNFINISH\","
                + "\"taskAward\":{\"taskId\":5,\"awardStatus\":\"NOT_RECEIVE\",\"status\":\"COMPLETE\"}}"));

        Map<String, Object> page = new HashMap<>();
        page.put("pageName", "lesson");
        page.put("pageEvent", "enter");
        page.put("params", Collections.singletonMap("lesson_id", "42"));
        EventReporter.reportPage(app, page);

        UpgradeSensorUtils.onDownError();

        List<JSONObject> got = await(3);
        assertEquals("page_click_viptrack study_center_index_classtask_click event_content=可领奖 course_id=7"
                        + " lesson_id=42 content_title=Read content_id=5 awardStatus=NOT_RECEIVE status=COMPLETE",
                show(got.get(0), "event_content", "course_id", "lesson_id", "content_title", "content_id",
                        "awardStatus", "status"));
        assertEquals("$pageview  $url=lesson page_name=lesson behavior=enter lesson_id=42",
                show(got.get(1), "$url", "page_name", "behavior", "lesson_id"));
        assertEquals("page_trigger_viptrack study_center_upgrade_down_error_null event_content=更新下载进度异常",
                show(got.get(2), "event_content"));
    }

    /** A task's element content: a locked task says so whatever its award; then received, not
     *  done (done, not received: job test), an unknown award state and no award data. An award
     *  click without a state says "unknown"; a card without its online class sends no ids. */
    @Test
    public void taskAndAwardContentRules() {
        CourseCardsBean card = new CourseCardsBean();
        CytaLiaTracker.trackClassTaskClick(card, task("{\"status\":\"LOCK\",\"taskAward\":{\"awardStatus\":\"RECEIVE\"}}"));
        CytaLiaTracker.trackClassTaskClick(card, task("{\"taskAward\":{\"awardStatus\":\"RECEIVE\"}}"));
        CytaLiaTracker.trackClassTaskClick(card, task("{\"taskAward\":{\"awardStatus\":\"NOT_RECEIVE\",\"status\":\"DOING\"}}"));
        CytaLiaTracker.trackClassTaskClick(card, task("{\"taskAward\":{\"awardStatus\":\"NONE\"}}"));
        CytaLiaTracker.trackClassTaskClick(card, task("{\"taskName\":\"Sing\"}"));
        CytaLiaTracker.trackAwardClick("Sing", gson.fromJson("{\"awardStatus\":\"\"}", TaskAwardBean.class));

        List<String> contents = new ArrayList<>();
        for (JSONObject e : await(6)) {
            contents.add(e.optString("event_content"));
        }
        assertEquals("[未解锁, 已领取, 未完成, 没有奖励, 没有下发奖励数据, unknown]", contents.toString());
        JSONObject noAward = events.get(4);
        assertFalse(noAward.has("course_id") || noAward.has("lesson_id") || noAward.has("content_id"));
        assertEquals("Sing", noAward.optString("content_title"));
    }

    /** The harmless mistake: a report with an empty map, no map or an empty id, and an empty home
     *  error, are dropped; only the event sent after them arrives. */
    @Test
    public void emptyIdOrMapIsDropped() {
        EventReporter.reportClick(app, new HashMap<>());
        EventReporter.reportClick(app, null);
        EventReporter.reportClick(app, Collections.singletonMap("clickId", ""));
        EventReporter.reportPage(app, Collections.singletonMap("params", new HashMap<>()));
        EventReporter.reportTrigger(app, Collections.singletonMap("triggerId", null));
        CytaLiaLogger.logHomeError("");
        CytaLiaTracker.trackClassAwardClick(null, new TaskAwardBean());

        EventReporter.reportClick(app, Collections.singletonMap("clickId", "after"));
        List<JSONObject> got = await(1);
        new AppDriver().settle(300);
        assertEquals(1, events.size());
        assertEquals("page_click_viptrack after", show(got.get(0)));
    }

    /** The home card dump goes out in 2000-character pieces (msg0, msg1, ...) that join to the
     *  whole, after the located card (past the first) is reported with its position. */
    @Test
    public void cardDumpIsSentInPieces() {
        ArrayList<CourseCardsBean> cards = new ArrayList<>();
        StringBuilder longType = new StringBuilder();
        for (int i = 0; i < 1500; i++) {
            longType.append('x');
        }
        for (int i = 0; i < 3; i++) {
            CourseCardsBean card = new CourseCardsBean();
            card.cardType = longType.toString();
            card.locate = i == 2;
            cards.add(card);
        }
        CytaLiaLogger.logCourseCards(cards);

        List<JSONObject> got = await(4);
        assertEquals("page_trigger_viptrack study_center_new_home_info event_content=card_info_current current=  当前位置:2",
                show(got.get(0), "event_content", "current"));
        StringBuilder joined = new StringBuilder();
        for (int i = 1; i < 4; i++) {
            String piece = got.get(i).optString("msg" + (i - 1));
            assertTrue(piece.length() == 2000 || i == 3);
            joined.append(piece);
        }
        assertTrue(joined.toString().startsWith("0           :  cardType:xxx"));
        assertTrue(joined.toString().endsWith("2           :  cardType:" + longType));
        assertEquals(3 * (longType.length() + "0           :  cardType:".length()), joined.length());
    }
}
