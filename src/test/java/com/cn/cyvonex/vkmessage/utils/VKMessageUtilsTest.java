/*
 * Part P2, message overlays (P2-13): requests from a context that is no message screen are
 * dropped; on one, loading shows, and a missing camera grant raises the notice whose close
 * finishes the screen.
 */
package com.cn.cyvonex.vkmessage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VKMessageUtilsTest {

    /** P2-13: wrong context dropped; loading on the message screen; permission notice closes it. */
    @Test
    public void overlaysOnlyOnMessageScreen() {
        VKMessageUtils.showLoading(RuntimeEnvironment.getApplication(), "loading", false);

        VKMessageBaseActivity activity = Robolectric.buildActivity(VKMessageBaseActivity.class).setup().get();
        View loading = activity.findViewById(R.id.vk_message_loading);
        assertEquals(View.GONE, loading.getVisibility());
        VKMessageUtils.showLoading(activity, "loading", false);
        assertEquals(View.VISIBLE, loading.getVisibility());
        VKMessageUtils.hideLoading(activity);
        assertEquals(View.GONE, loading.getVisibility());

        assertFalse(VKMessageUtils.checkPermission(activity, false));
        View dialog = activity.findViewById(R.id.vk_message_dialog_layer);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        TextView body = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.vk_message_dialog_body)).getChildAt(0);
        assertTrue(body.getText().toString().startsWith("麦克风/相机被禁用"));
        assertEquals(View.GONE, activity.findViewById(R.id.vk_message_dialog_left).getVisibility());
        activity.findViewById(R.id.vk_message_dialog_close).performClick();
        assertEquals(View.GONE, dialog.getVisibility());
        assertTrue(activity.isFinishing());
    }
}
