/*
 * Part P2, data side: the parent-side repositories against the stub server. Recent lessons with
 * their cache (P2-26), the study cards with their cached copy (P2-23), the link list (P2-27) and
 * the QR lookup (P2-28). None of them has a caller yet, so each test calls the repository as a
 * screen would, after the post-consent start.
 */
package app.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.net.api.ParentBusinessException;
import com.cyvonex.app.net.api.ParentResultProcessor;
import com.cyvonex.app.widgets.model.RecentLessonInfo;
import com.cyvonex.vipdodo.study.controler.studing.model.StudingInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.linklist.LinkListRepository;
import app.parent.ParentCenterRepository;
import config.NetworkConfigHolder;
import ek.EnvironmentConfig;
import qrcode.ScanCommonRequester;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ParentSideRepositoriesTest {

    /** Collects what a repository delivers: values, and the failures by kind. */
    static class Collector<T> extends ParentResultProcessor<T> {
        final List<T> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();

        @Override
        public void onSuccess(T data) {
            values.add(data);
        }

        @Override
        public boolean onBusinessError(int statusCode, ParentBusinessException e) {
            errors.add(e);
            return false;
        }

        @Override
        public boolean onException(int statusCode, Throwable e) {
            errors.add(e);
            return false;
        }

        int done() {
            return values.size() + errors.size();
        }
    }

    private Context context;

    @Before
    public void started() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        context = RuntimeEnvironment.getApplication();
    }

    private static void await(Collector<?> collector, int count) {
        for (int i = 0; i < 100 && collector.done() < count; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static long requests(String request) {
        return StubServer.REQUESTS.stream().filter(request::equals).count();
    }

    /** P2-26: the first load fetches and caches, the next one is served from the cache, force fetches again. */
    @Test
    public void recentLessonsCachedUnlessForced() {
        String request = "GET /api/app/widget/nearestClassList";
        long before = requests(request);
        Collector<RecentLessonInfo> first = new Collector<>();
        RecentLessonRepository.loadLessons(context, false, first);
        await(first, 1);
        assertEquals(1, first.values.size());
        assertEquals(before + 1, requests(request));

        Collector<RecentLessonInfo> cached = new Collector<>();
        RecentLessonRepository.loadLessons(context, false, cached);
        await(cached, 1);
        assertEquals(1, cached.values.size());
        assertEquals(before + 1, requests(request));

        Collector<RecentLessonInfo> forced = new Collector<>();
        RecentLessonRepository.loadLessons(context, true, forced);
        await(forced, 1);
        assertEquals(1, forced.values.size());
        assertEquals(before + 2, requests(request));
    }

    /** P2-23: the study cards are cached per kid; when the network fails the cached copy is delivered. */
    @Test
    public void studyCardsFallBackToCachedCopy() {
        Collector<StudingInfo> online = new Collector<>();
        ParentCenterRepository.getInstance().loadStudyInfo(context, "11", online);
        await(online, 1);
        assertEquals(2, online.values.get(0).cards.size());
        assertEquals("vkstudy://course/list", online.values.get(0).cards.get(0).action);

        NetworkConfigHolder.configure("http://127.0.0.1:1/", "", "");
        try {
            Collector<StudingInfo> offline = new Collector<>();
            ParentCenterRepository.getInstance().loadStudyInfo(context, "11", offline);
            await(offline, 1);
            assertTrue(offline.errors.isEmpty());
            assertEquals("11", offline.values.get(0).getId());
            assertEquals(2, offline.values.get(0).cards.size());

            Collector<StudingInfo> unknownKid = new Collector<>();
            ParentCenterRepository.getInstance().loadStudyInfo(context, "99", unknownKid);
            await(unknownKid, 1);
            assertEquals(1, unknownKid.errors.size());
        } finally {
            NetworkConfigHolder.configure(EnvironmentConfig.INSTANCE.getHost(), "", "");
        }
    }

    /** P2-27: a key's link arrives from the server and is kept for the next start. */
    @Test
    public void linkListKeyToUrl() {
        LiveData<String> help = LinkListRepository.getInstance(context).getLink("help");
        help.observeForever(value -> { });
        for (int i = 0; i < 50 && !"https://h5.example/help".equals(help.getValue()); i++) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("https://h5.example/help", help.getValue());
        assertTrue(app.linklist.LinkListStorage.getLinkList(context).contains("h5.example/help"));
    }

    /** P2-28: without a processor nothing is asked; a known code's URL is delivered and kept. */
    @Test
    public void scanLookup() {
        String request = "GET /api/app/qrcode/scanCommonUrl";
        long before = requests(request);
        ScanCommonRequester.requestScanCommonUrl(null, "CLASS-9001", "1", "11");
        assertEquals(before, requests(request));

        Collector<String> known = new Collector<>();
        ScanCommonRequester.requestScanCommonUrl(known, "CLASS-9001", "1", "");
        await(known, 1);
        assertEquals("https://h5.example/classroom?classId=9001", known.values.get(0));
        assertEquals("https://h5.example/classroom?classId=9001", ScanCommonRequester.scanUrl);

        Collector<String> unknown = new Collector<>();
        ScanCommonRequester.requestScanCommonUrl(unknown, "NOPE", null, null);
        await(unknown, 1);
        assertEquals(404, ((retrofit2.HttpException) unknown.errors.get(0)).code());
        assertTrue(unknown.values.isEmpty());
    }
}
