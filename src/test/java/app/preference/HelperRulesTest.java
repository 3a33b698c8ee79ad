/*
 * Part P2, helper side: the rules of the helpers that no screen calls yet, each called directly
 * as its entry is: preference stores (P2-40), IM parser (P2-44), compression callbacks (P2-48),
 * the upload queue (P2-36), download fan-out (P2-46), metrics (P2-39), storage (P2-49), WAV
 * writing (P2-32), the Raptor JS bridge (P2-14), the string/JSON/file helpers (P2-50), and of two
 * start-up helpers: APM tracing before the start (P2-17), the web-view link route (P2-18) and the
 * process check (P2-20).
 */
package app.preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import apphost.AppDriver;
import com.cyvonex.vipdodo.study.controler.studing.model.StudingInfo;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.quavolio.firebuild.basecore.kt.ext.StringExtKt2Kt;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.common.BatchCompressResult;
import com.zxy.tiny.common.CompressResult;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import com.cyvonex.apm.eventenum.EventType;
import com.cyvonex.app.application.BaseApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.apm.APMEngine;
import app.login.LoginManager;
import app.raptor.RaptorJsBridge;
import app.util.ProcessUtils;
import cn.com.cyvonex.baseappfk.sensor.ApmHelper;
import app.storage.FileDeleter;
import app.storage.StorageFormatter;
import cn.CompressCallbackDispatcher;
import cyvonex.app.uploadsdk.upload.ThreadSchedule;
import download.listener.MultiDownloadListener;
import fileutil.FileUtils2;
import im.parse.ImMessageParser;
import metrics.NetMetric;
import util.io.GsonUtils;
import util.io.WavRecorder;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static StudingInfo info(String id, String hint) {
        StudingInfo info = new StudingInfo();
        info.setId(id);
        info.unPayHint = hint;
        return info;
    }

    /** P2-40: a stored list is found by id and updated in place; text that does not decode gives null. */
    @Test
    public void preferenceListDecodeFailureGivesNull() {
        String list = PreferenceListStore.upsertModel(StudingInfo.class, "a", "", info("a", "one"));
        list = PreferenceListStore.upsertModel(StudingInfo.class, "b", list, info("b", "two"));
        list = PreferenceListStore.upsertModel(StudingInfo.class, "a", list, info("a", "three"));
        assertEquals("three", PreferenceListStore.findModel(StudingInfo.class, "a", list).unPayHint);
        assertEquals("two", PreferenceListStore.findModel(StudingInfo.class, "b", list).unPayHint);
        assertNull(PreferenceListStore.upsertModel(StudingInfo.class, "a", list, info("b", "x")));

        assertNull(PreferenceListStore.findModel(StudingInfo.class, "a", "not base64 json"));
        assertNull(PreferenceJsonDecoder.decodeObject(new com.google.gson.Gson(), StudingInfo.class,
                PreferenceJsonEncoder.encodeBase64("{broken")));
    }

    /** P2-44: empty text gives no message; JSON gives one. */
    @Test
    public void imParserEmptyJsonGivesNull() {
        assertNull(ImMessageParser.parseImMessage(""));
        assertNull(ImMessageParser.parseEmasMessage(null));
        assertNotNull(ImMessageParser.parseImMessage("{}"));
    }

    /** P2-50: parse errors give -1 or null; a missing file has no MD5. */
    @Test
    public void parseErrorsGiveMinusOneOrNull() throws Exception {
        assertEquals(42, StringExtKt2Kt.toIntOrNegative("42"));
        assertEquals(-1, StringExtKt2Kt.toIntOrNegative("4x2"));
        assertEquals(-1, StringExtKt2Kt.toIntOrNegative("3000000000"));
        assertEquals(3000000000L, StringExtKt2Kt.toLongOrNegative("3000000000"));
        assertNull(GsonUtils.fromJson2("{broken", StudingInfo.class));
        assertEquals("", FileUtils2.getFileMd5(new File(folder.getRoot(), "missing").getPath()));
        File file = folder.newFile("abc");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", FileUtils2.getFileMd5(file.getPath()));
    }

    /** P2-48: with no callback the result is dropped; a batch keeps each file at its input's index. */
    @Test
    public void compressResultsDispatched() {
        new CompressCallbackDispatcher<Object>(null).dispatch(new CompressResult(), null);

        List<String[]> files = new ArrayList<>();
        FileBatchCallback callback = (success, outfiles, t) -> files.add(outfiles);
        CompressResult first = new CompressResult();
        first.outfile = "/a.jpg";
        BatchCompressResult batch = new BatchCompressResult();
        batch.success = true;
        batch.results = new CompressResult[]{first, null};
        new CompressCallbackDispatcher<BatchCompressResult>(callback).dispatch(batch, null);
        assertArrayEquals(new String[]{"/a.jpg", null}, files.get(0));
    }

    /** P2-36: lists of different length cancel; seven files start five, the rest one by one. */
    @Test
    public void uploadQueueStartsFiveAndCancelsOnMismatch() {
        List<String> events = new ArrayList<>();
        ThreadSchedule.UploadListener listener = new ThreadSchedule.UploadListener() {
            @Override
            public void doUpload(String path, String key) {
                events.add(key);
            }

            @Override
            public void cancelUpload() {
                events.add("cancel");
            }

            @Override
            public void uploadTotalSize(int size) {
                events.add("total " + size);
            }
        };
        new ThreadSchedule(Arrays.asList("/1", "/2"), Collections.singletonList("k1"), listener).startUploads();
        assertEquals(Collections.singletonList("cancel"), events);

        events.clear();
        List<String> paths = Arrays.asList("/1", "/2", "/3", "/4", "/5", "/6", "/7");
        List<String> keys = Arrays.asList("k1", "k2", "k3", "k4", "k5", "k6", "k7");
        ThreadSchedule schedule = new ThreadSchedule(paths, keys, listener);
        schedule.startUploads();
        assertEquals(Arrays.asList("total 7", "k1", "k2", "k3", "k4", "k5"), events);
        schedule.uploadNext();
        assertEquals("k6", events.get(events.size() - 1));
    }

    /** P2-46: the builder drops null and duplicate listeners; each event reaches every listener once. */
    @Test
    public void downloadFanOutDropsDuplicates() {
        List<String> ends = new ArrayList<>();
        DownloadListener one = new DownloadListener2() {
            @Override
            public void taskStart(DownloadTask task) {
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                ends.add("one " + cause);
            }
        };
        DownloadListener two = new DownloadListener2() {
            @Override
            public void taskStart(DownloadTask task) {
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                ends.add("two " + cause);
            }
        };
        MultiDownloadListener all = new MultiDownloadListener.Builder().add(one).add(null).add(one).add(two).build();
        assertEquals(2, all.listeners.length);
        all.taskEnd(null, EndCause.COMPLETED, null);
        assertEquals(Arrays.asList("one COMPLETED", "two COMPLETED"), ends);
    }

    /** P2-39, P2-49: a request metric leaves out what it was not given; sizes and speeds read as labels. */
    @Test
    public void metricsAndStorageLabels() throws Exception {
        JSONObject payload = new JSONObject(new NetMetric("https://x", null, 200, null, 5L, null, "h2").getContent());
        assertEquals("", payload.getString("method"));
        assertEquals(0, payload.getLong("rtt"));
        assertFalse(new JSONObject(new NetMetric(null, null, null, "h2").getContent()).has("url"));

        assertEquals("0K", StorageFormatter.formatSize(1000));
        assertEquals("4M", StorageFormatter.formatSize(5_000_000));
        assertEquals("1K/s", StorageFormatter.formatSpeed(10));
        assertFalse(FileDeleter.deleteFile(folder.getRoot().getPath()));
        assertTrue(FileDeleter.deleteFile(new File(folder.getRoot(), "gone").getPath()));
    }

    /** P2-32: the WAV file is the 44-byte header with the data sizes, then the samples unchanged; a missing recording fails. */
    @Test
    public void pcmBecomesWav() throws Exception {
        File pcm = folder.newFile("in.pcm");
        Files.write(pcm.toPath(), new byte[]{1, 2, 3, 4});
        File wav = new File(folder.getRoot(), "out.wav");
        assertTrue(new WavRecorder().pcmToWav(pcm.getPath(), wav.getPath()));
        assertFalse(new WavRecorder().pcmToWav(new File(folder.getRoot(), "none.pcm").getPath(), wav.getPath()));
        byte[] out = Files.readAllBytes(wav.toPath());
        assertEquals(48, out.length);
        assertEquals("RIFF", new String(out, 0, 4, "US-ASCII"));
        assertEquals(40, out[4]);
        assertEquals(4, out[40]);
        assertEquals((byte) (16000 & 0xff), out[24]);
        assertEquals(2, out[32]); // block align: one mono 16-bit sample
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Arrays.copyOfRange(out, 44, 48));
    }

    /** P2-14: the page's calls reach the engine; missing JSON keys read as defaults. */
    @Test
    public void raptorBridgeDefaultsMissingKeys() throws Exception {
        List<String> toPage = new ArrayList<>();
        RaptorJsBridge bridge = new RaptorJsBridge(toPage::add);
        bridge.callNative(RaptorJsBridge.createEngine, "{}");
        assertEquals("createEngineCallback", new JSONObject(toPage.get(0)).getString("method"));
        assertNotNull(bridge.classroomCallback);

        JSONObject empty = new JSONObject("{}");
        assertEquals(0, bridge.getIntParam(empty, "port"));
        assertEquals("", bridge.getStringParam(empty, "ip"));
        assertFalse(bridge.getBooleanParam(empty, "enable"));

        bridge.classroomCallback.onClassroomState("joined");
        assertEquals("joined", new JSONObject(toPage.get(1)).getString("data"));
    }

    /** P2-17: before the post-consent start the engine is not initialised and a traced event is dropped. */
    @Test
    public void apmTrackIgnoredUntilInitialised() {
        ApmHelper.setApmEnable(true);
        assertFalse(APMEngine.getInstance().isInitialized());
        ApmHelper.trackWithTraceId("trace", EventType.other, "page", new JSONObject());
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        assertTrue(APMEngine.getInstance().isInitialized());
    }

    /** P2-17: after the start, the screens that open find free storage, and APM keeps a traced event. */
    @Test
    public void apmKeepsEventsAfterTheStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ApmHelper.setApmEnable(true);
        ((BaseApplication) app).init();
        AppDriver driver = new AppDriver();
        router.RouterHelper2.getInstance().build("/setting/root").navigation(app);
        driver.settle(1000);
        assertFalse(driver.started.isEmpty());
        ApmHelper.trackWithTraceId("trace", EventType.other, "page", new JSONObject().put("step", "after start"));
        File log = new File(app.getFilesDir(), "apm/events.log");
        for (int i = 0; i < 20 && !(log.exists() && Files.readString(log.toPath()).contains("after start")); i++) {
            driver.settle(100);
        }
        String events = log.exists() ? Files.readString(log.toPath()) : "";
        assertTrue(events, events.contains("after start"));
        assertFalse(events, events.contains("storage is full"));
    }

    /** P2-20: without an activity service the process name is "", so this is not the main process. */
    @Test
    public void processNameEmptyWithoutService() {
        Context noService = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        assertEquals("", ProcessUtils.getProcessName(noService));
        assertFalse(ProcessUtils.isMainProcess(noService));
        assertTrue(ProcessUtils.isMainProcess(RuntimeEnvironment.getApplication()));
    }

    /** P2-18: the web-view link opens the route its url names; without a url nothing opens. */
    @Test
    public void webViewLinkWithoutUrlOpensNothing() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // earlier starts are not this test's
        }
        AppDriver driver = new AppDriver();
        LoginManager.openWebView(Uri.parse("vkparent://webview/controller"));
        driver.settle(300); // the route interceptors hand a postcard on from their own thread
        assertTrue(driver.started.isEmpty());
        LoginManager.openWebView(Uri.parse("vkparent://webview/controller?url="
                + Uri.encode("vkparent://setting/root")));
        driver.settle(1000);
        assertFalse(driver.started.isEmpty());
    }
}
