/*
 * Part P6: file upload as the project and recording screens post a picture (P6-16): token from
 * the server, the file to the CDN (stand-in: the stub server), then its URL; a path without a
 * suffix fails before any request.
 */
package cn.com.cyvonex.widget.func.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import cn.com.cyvonex.widget.func.photo.bean.FileUploadParams;
import cn.com.cyvonex.widget.router.RouterHelper;
import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.study.baseelement.BaseActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import apphost.AppDriver;
import kids.KidsManager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    /**
     * Records each listener callback as a string in the order it arrives, so a test can compare
     * the whole sequence with one assertion; onSuccess also keeps the URL list it was handed.
     */
    private static class Heard implements UploadManager.UploadListener {
        final List<String> events = new ArrayList<>();
        /**
         * Stays null until onSuccess runs, so it is only read after the events show a success.
         */
        List<String> urls;

        @Override
        public void onSuccess(List<String> fileUrls) {
            urls = fileUrls;
            events.add("success");
        }

        @Override
        public void onFail(String msg) {
            events.add("fail " + msg);
        }

        @Override
        public void uploadFinish() {
            events.add("finish");
        }

        @Override
        public void uploadingProgress(int progress) {
            events.add("progress " + progress);
        }
    }

    /** P6-16: a picture goes up and its URL comes back; a path without a suffix fails at once. */
    @Test
    public void pictureUploadGivesItsUrl() throws Exception {
        ((BaseApplication) RuntimeEnvironment.getApplication()).init();
        // Signs in with an account that has a single kid, so the upload has an account and a
        // current kid to post for.
        AccountManager.INSTANCE.setAccountInfo(new Gson().fromJson("{\"id\":\"1\",\"token\":\"t\",\"cookies\":[],"
                + "\"babys\":[{\"id\":\"11\",\"englishName\":\"Amy\"}]}", AccountInfo.class));
        new AppDriver().settle(1000); // signing in opens the home first
        AppDriver driver = new AppDriver();
        RouterHelper.navigation("/setting/root", RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart("com.cyvonex.study.user_manager.ui.SettingActivity", 10000));
        BaseActivity screen = (BaseActivity) driver.top();

        File photo = new File(screen.getCacheDir(), "work.jpg");
        Files.write(photo.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
        // This file is never created; only its name, which has no suffix, matters for the expected
        // refusal.
        File noSuffix = new File("/storage/emulated/0/Pictures/work");

        Heard refused = new Heard();
        FileUploadParams bad = new FileUploadParams();
        bad.setFilePaths(List.of(photo.getPath(), noSuffix.getPath()));
        // The list holds one good and one bad path, yet the assertions right after, made without
        // settling, expect exactly one fail event, no finish and no token request at the stub
        // server: the suffix check covers every path before anything is sent.
        new UploadManager().postFile(screen, bad, refused);
        assertEquals(List.of("fail 文件后缀类型不合法"), refused.events);
        assertFalse(StubServer.REQUESTS.contains("POST /api/android/pad/material/common/getToken"));

        Heard heard = new Heard();
        FileUploadParams params = new FileUploadParams();
        params.setFilePaths(List.of(photo.getPath()));
        // The student id is taken from KidsManager after the sign-in above, so it comes from the
        // account just set.
        params.setStudentId(String.valueOf(KidsManager.INSTANCE.getStudentId()));
        new UploadManager().postFile(screen, params, heard);
        driver.settle(1500);
        // The exact order is checked: progress 100, then finish, then success; no partial progress
        // is reported for this small file.
        assertEquals(List.of("progress 100", "finish", "success"), heard.events);
        assertEquals(1, heard.urls.size());
        // The CDN key is everything after "key=" in the returned URL, e.g. a URL ending in
        // "?key=common/a1.jpg" gives "common/a1.jpg".
        String key = heard.urls.get(0).substring(heard.urls.get(0).indexOf("key=") + 4);
        assertTrue(key, key.startsWith("common/") && key.endsWith(".jpg"));
        // The stub server keeps uploaded bodies Base64-encoded under cdnFiles by key; decoding
        // must give back exactly the bytes written to the photo above.
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                Base64.getDecoder().decode(StubServer.STORE.get("cdnFiles").get(key).getAsString()));
    }
}
