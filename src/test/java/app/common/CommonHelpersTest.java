/*
 * Part P2, common helpers on the app's first screen: the loading dialog (P2-01), avatars (P2-41),
 * the login-data check (P2-43), the WeChat mini-program launcher's install check (P2-35) and the
 * recorder launch (P2-33).
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.Manifest;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import com.cyvonex.app.module_commonbus.R;
import com.cyvonex.appengine.vkrecord.RecorderListener;
import com.cyvonex.app.splash.CornerSplashActivity;
import com.cyvonex.vipdodo.user.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import account.AccountStore;
import app.media.MediaFile;
import app.media.RecorderLauncher;
import apphost.AppDriver;
import wxmini.MiniProgramLauncher;

@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {

    private static Activity firstScreen() {
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), CornerSplashActivity.class));
        driver.settle(500);
        return driver.top();
    }

    /** P2-01: shown on a live screen, replaced by the next one; a finishing screen gets none. */
    @Test
    public void loadingDialogOnlyOnLiveActivity() {
        Activity activity = firstScreen();
        LoadingDialog loading = new LoadingDialog();
        Dialog first = loading.showDialog(activity);
        assertNotNull(first);
        assertTrue(first.isShowing());
        Dialog second = loading.showDialog(activity);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        loading.dismissDialog();
        assertFalse(second.isShowing());

        activity.finish();
        assertNull(loading.showDialog(activity));
        assertSame(second, ShadowDialog.getLatestDialog());
    }

    /** P2-41: a default avatar URL shows the bundled icon without loading anything. */
    @Test
    public void defaultAvatarUrlShowsBundledIcon() {
        ImageView avatar = new ImageView(firstScreen());
        AvatarImageHelper.loadAvatar(avatar, "https://img.example/avatar/defaultHead.png");
        assertEquals(R.drawable.m_common_default_dodo_icon,
                shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertFalse(AvatarImageHelper.isDefaultAvatar(""));
    }

    /** P2-43: without a token (signed out) the login data is incomplete; with all three it is not. */
    @Test
    public void signedOutLoginDataIsIncomplete() {
        Activity activity = firstScreen();
        assertTrue(LoginChecker.isUserInfoIncomplete());

        AccountInfo account = new AccountInfo();
        account.setId("1");
        account.setToken("t");
        AccountStore.saveAccount(activity, account);
        assertTrue(LoginChecker.isUserInfoIncomplete());
        activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("student_id", "11").commit();
        assertFalse(LoginChecker.isUserInfoIncomplete());
    }

    /** P2-35: without WeChat installed the launcher says so; once it is, it says it is. */
    @Test
    public void miniProgramNeedsWeChat() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(MiniProgramLauncher.isWeChatInstalled(app));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = MiniProgramLauncher.WECHAT_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(weChat);
        assertTrue(MiniProgramLauncher.isWeChatInstalled(app));
    }

    /** P2-33: without the permissions only the request opens; with them the recorder opens, and its cancel is an error. */
    @Test
    public void recorderOpensOnlyWithPermissions() {
        Activity activity = firstScreen();
        List<String> heard = new ArrayList<>();
        RecorderListener listener = new RecorderListener() {
            @Override
            public void onGetResult(int type, String path) {
                heard.add(type + ":" + path);
            }

            @Override
            public void onError(String message) {
                heard.add(message);
            }
        };
        RecorderLauncher.startRecording(activity, new MediaFile(), listener);
        assertEquals("com.yanzhenjie.permission.PermissionActivity",
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecorderLauncher.startRecording(activity, new MediaFile(), listener);
        assertEquals(RecorderLauncher.REQUEST_CODE_RECORDER, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        new RecorderLauncher(listener).onRecordResult(RecorderLauncher.REQUEST_CODE_RECORDER, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", heard.get(0));
    }
}
