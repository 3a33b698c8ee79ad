/*
 * The host's own part as a device plays it, where no app flow shows it alone: two screens the app
 * starts in one step come up in the order they were started, the last one on top.
 */
package apphost;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.cyvonex.study.user_manager.ui.ForgetPasswordActivity;
import com.cyvonex.study.user_manager.ui.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDriverTest {
    @Test
    public void screensStartedInOneStepComeUpInOrder() {
        AppDriver driver = new AppDriver();
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, ForgetPasswordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.startActivity(new Intent(app, ResetPasswordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        driver.settle(500);
        assertEquals(List.of(ForgetPasswordActivity.class.getName(), ResetPasswordActivity.class.getName()), driver.started);
        assertEquals(ResetPasswordActivity.class, driver.top().getClass());
    }
}
