/*
 * Part P2, media side: the MP3 recorder (P2-31), the speech-evaluation adapter (P2-30), the
 * playback media info and tracker holder (P2-29) and the photo selector (P2-34). None has a
 * caller yet; each is driven as its entry is meant to be used.
 */
package app.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvonex.libraryeva.exception.EvException;
import com.cyvonex.libraryeva.model.EvMessage;
import com.cyvonex.libraryeva.model.EvResult;
import com.cyvonex.libraryeva.model.EvaluateParam;
import com.cyvonex.libraryeva.model.RefTextType;
import com.cyvonex.mp3record.bean.RecordFormat;
import com.cyvonex.playbacksdk.api.IReqCallback;
import com.cyvonex.playbacksdk.api.MediaInfoResp;
import com.cyvonex.playbacksdk.track.TrackInfo;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.tracking.PlaybackTrackerHolder;
import evaluate.IscpEvaluateEngine;
import photoselect.PhotoSelector;
import playback.PlaybackMediaInfoLoader;

@RunWith(RobolectricTestRunner.class)
public class MediaEnginesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** P2-31: LAME refusing the format is reported as an init error and the recorder can prepare again. */
    @Test
    public void lameInitFailureIsInitError() {
        List<String> errors = new ArrayList<>();
        AudioRecordManager recorder = new AudioRecordManager();
        recorder.setFormat(new RecordFormat() {
            @Override
            public int getChannelNum() {
                return 3;
            }
        });
        recorder.setErrorListener((code, msg) -> errors.add(code + " " + msg));
        recorder.setOutputPath(new File(folder.getRoot(), "take.mp3").getPath());
        recorder.prepare();
        assertEquals("0 Lame init error: -1", errors.get(0));
        assertEquals(2, recorder.getState2());
    }

    /** P2-31: with the default format prepare opens the file and reports ready from the encoder. */
    @Test
    public void prepareReportsReady() {
        List<String> events = new ArrayList<>();
        AudioRecordManager recorder = new AudioRecordManager();
        recorder.setErrorListener((code, msg) -> events.add("error " + msg));
        recorder.setPreparedListener(() -> events.add("prepared"));
        File take = new File(folder.getRoot(), "take.mp3");
        recorder.setOutputPath(take.getPath());
        recorder.prepare();
        for (int i = 0; i < 40 && events.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        assertEquals("prepared", events.get(0));
        assertEquals(3, recorder.getState2());
        assertTrue(take.exists());
    }

    /** P2-30: a null JSON gives no item; a result's details, score and tip are read from the engine's JSON. */
    @Test
    public void evaluationResultParsing() throws Exception {
        IscpEvaluateEngine engine = IscpEvaluateEngine.getInstance();
        assertNull(engine.parseItem(null, RefTextType.en_word));
        assertEquals("cat", engine.parseItem(new JSONObject("{\"char\":\"cat\",\"score\":80}"), RefTextType.cn_word).getWord());

        EvaluateParam param = new EvaluateParam();
        engine.evaluateParam = param;
        EvResult result = engine.buildResult(new JSONObject("{\"scoreId\":\"s1\",\"last\":true,\"view\":{"
                + "\"overall\":88.5,\"rec\":\"a cat\",\"tipId\":3,\"recordDuration\":1200,"
                + "\"details\":[{\"char\":\"a\",\"score\":70},{\"char\":\"cat\",\"score\":90}]}}"), "/r.mp3", "/r.wav");
        assertEquals(88.5f, result.getScore(), 0.001f);
        assertEquals("3", result.getTips());
        assertEquals(2, result.getDetails().size());
        assertEquals(90, result.getDetails().get(1).getScore());
        assertEquals(1200, result.getChivoxResult().result.wavetime);
        assertTrue(result.isLast());
        // a view without details, as for a take with nothing said, gives no items
        assertEquals(0, engine.buildResult(new JSONObject("{\"view\":{\"overall\":0}}"), "/r.mp3", "/r.wav").getDetails().size());
    }

    /** P2-30: without parameters the stream fails with -1008 before the engine starts. */
    @Test
    public void evaluationWithoutParamFails() {
        List<Throwable> failures = new ArrayList<>();
        IscpEvaluateEngine.getInstance().start(null, null).subscribe(message -> { }, failures::add);
        ShadowLooper.idleMainLooper();
        assertEquals(-1008, ((EvException) failures.get(0)).getCode());
    }

    /** P2-29: with no tracker set, events are dropped; the media info of a course comes from the classroom service. */
    @Test
    public void playbackInfoAndTracker() {
        PlaybackTrackerHolder.clearTracker();
        PlaybackTrackerHolder.track(new TrackInfo());
        List<TrackInfo> tracked = new ArrayList<>();
        PlaybackTrackerHolder.setTracker(tracked::add);
        TrackInfo info = new TrackInfo();
        PlaybackTrackerHolder.track(info);
        assertEquals(1, tracked.size());

        List<Object> answers = new ArrayList<>();
        IReqCallback<MediaInfoResp> callback = new IReqCallback<MediaInfoResp>() {
            @Override
            public void onResponse(MediaInfoResp response) {
                answers.add(response);
            }

            @Override
            public void onError(int code, String msg) {
                answers.add(code);
            }
        };
        PlaybackMediaInfoLoader.loadMediaInfo("9001", callback);
        awaitAnswers(answers, 1);
        assertTrue(answers.get(0) instanceof MediaInfoResp);

        String host = System.getProperty("app.host");
        System.setProperty("app.host", "http://127.0.0.1:1/");
        try {
            PlaybackMediaInfoLoader.loadMediaInfo("9001", callback);
            awaitAnswers(answers, 2);
        } finally {
            System.setProperty("app.host", host);
        }
        assertEquals(-5, answers.get(1));
    }

    /** P2-34: a selector whose fragment has no host gives no activity. */
    @Test
    public void photoSelectorHostGoneGivesNull() {
        PhotoSelector selector = PhotoSelector.fromFragment(new Fragment());
        assertNull(selector.getActivity());
        assertNotNull(selector.getFragment());
    }

    private static void awaitAnswers(List<Object> answers, int count) {
        for (int i = 0; i < 60 && answers.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
