/*
 * Part P3: the upgrade prompt on route /app/upgrade/tipdialog (P3-02), its download listener that
 * brings the prompt back when it is gone (P3-03), and the check of an APK already on disk (P2-37).
 */
package com.cyvonex.app.upgrade.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.cyvonex.app.application.BaseApplication;
import com.cyvonex.app.upgrade.api.ApkFileUtils;
import com.cyvonex.app.upgrade.model.UpgradeInfo;
import com.liulishuo.filedownloader.FileDownloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import apphost.AppDriver;
import router.RouterHelper2;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradePromptTest {
    private static final String APK = "http://127.0.0.1/apk/study-2.apk";

    private Application app;

    @Before
    public void started() {
        app = RuntimeEnvironment.getApplication();
        ((BaseApplication) app).init();
    }

    private static UpgradeInfo info(boolean forced) {
        UpgradeInfo info = new UpgradeInfo();
        info.setData(APK);
        info.setTitle("发现新版本");
        info.setMessage("修复问题");
        info.setVersion("200");
        info.setMd5("00");
        info.setForceUpgrade(forced);
        return info;
    }

    private static Activity open(AppDriver driver, UpgradeInfo info) {
        RouterHelper2.getInstance().build("/app/upgrade/tipdialog").withObject("upgradeInfo", info).navigation(RuntimeEnvironment.getApplication());
        assertTrue(driver.waitForStart(UpgradeTipsActivity.class.getName(), 10000));
        return driver.top();
    }

    /** P3-02: a forced upgrade shows its text, hides "later" and ignores back. */
    @Test
    public void forcedUpgradeIgnoresBack() {
        AppDriver driver = new AppDriver();
        Activity prompt = open(driver, info(true));
        assertTrue(prompt instanceof UpgradeTipsActivity);
        assertTrue(driver.texts().contains("修复问题"));
        assertFalse(driver.texts().contains("以后再说"));
        prompt.onBackPressed();
        driver.settle(100);
        assertSame(prompt, driver.top());
    }

    /** P3-03: a download that completes after the prompt closed opens the prompt again by route. */
    @Test
    public void completedDownloadReopensClosedPrompt() {
        AppDriver driver = new AppDriver();
        UpgradeTipsActivity prompt = (UpgradeTipsActivity) open(driver, info(false));
        assertTrue(driver.click("以后再说"));
        driver.settle(100);
        assertTrue(prompt.isFinishing() || prompt.isDestroyed());

        UpgradeDownloadListener listener = new UpgradeDownloadListener(new WeakReference<>(prompt), info(false));
        driver.started.clear();
        listener.completed(FileDownloader.getImpl().create(APK));
        assertTrue(driver.waitForStart(UpgradeTipsActivity.class.getName(), 10000));
        assertEquals(1, driver.started.size());
        assertTrue(driver.top() instanceof UpgradeTipsActivity);
    }

    /**
     * P4-02, P2-37: 立即更新 downloads the package the stub server's offer names to its end, and
     * the package check answers on it (the placeholder is no valid package).
     */
    @Test
    public void offeredPackageDownloadsAndIsChecked() {
        UpgradeInfo info = info(true);
        info.setData(StubServer.data().getAsJsonArray("appPopupList").get(0).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject().get("data").getAsString());
        File apk = new File(ApkFileUtils.getApkPath(info.getData()));
        apk.delete();
        apk.getParentFile().mkdirs();
        AppDriver driver = new AppDriver();
        open(driver, info);
        assertTrue(driver.click("立即升级"));
        for (int i = 0; i < 40 && !"安装包异常，请尝试官网下载".equals(ShadowToast.getTextOfLatestToast()); i++) {
            driver.settle(250);
        }
        assertEquals("安装包异常，请尝试官网下载", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.REQUESTS.contains("GET /apk/study-2.apk"));
    }

    /** P2-37: an APK on disk that fails the check is deleted and not installed. */
    @Test
    public void invalidApkOnDiskIsDeletedNotInstalled() throws Exception {
        File apk = new File(ApkFileUtils.getApkPath(APK));
        apk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("not an apk".getBytes());
        }
        AppDriver driver = new AppDriver();
        open(driver, info(true));
        assertTrue(driver.texts().contains("安装包已下载完成"));
        assertTrue(driver.click("立即升级"));
        driver.settle(1000);
        assertEquals("安装包异常，请尝试官网下载", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertEquals(1, driver.started.size());
    }
}
