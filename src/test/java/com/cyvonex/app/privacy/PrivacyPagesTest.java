/*
 * Part P1: the consent screens and the agreement page (P1-05, P1-06, P1-07) and the outside-link
 * dispatcher (P1-08).
 */
package com.cyvonex.app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.app.agreeweb.AgreeWebActivity;
import com.cyvonex.app.outside.SchemeDispatchActivity;
import com.cyvonex.app.protocol.GuidePrivacyActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apphost.AppDriver;
import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import cn.com.cyvonex.engine.suits.vklogincore.data.AccountInfo;
import config.WebUrls;
import privacy.PrivacyAgreement;
import router.RouterHelper2;

/**
 * Each test builds its own AppDriver. It launches or routes to a screen, then reads the driver's
 * `started` list of activity class names, its current `top()` activity, and the shadows
 * Robolectric keeps for dialogs, web views and results.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPagesTest {

    /**
     * Builds an explicit intent against the Robolectric application context, so a screen is
     * started directly rather than through a route.
     */
    private static Intent intentFor(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** P1-05: tapping an agreement title opens the agreement page and leaves the consent open. */
    @Test
    public void agreementTitleOpensPageAndKeepsDialog() {
        AppDriver driver = new AppDriver();
        driver.launch(intentFor(PrivacyActivity.class));
        // The consent is read as the most recently created dialog, so `PrivacyActivity` must have
        // shown it during `launch`.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(com.cyvonex.vipdodo.R.id.dialog_privacy_text);
        Spanned spanned = (Spanned) text.getText();
        // All clickable spans over the whole text are collected. The first one returned is
        // expected to be the signup agreement link, as the URL assertion below requires.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        links[0].onClick(text);
        // `settle` lets queued main-thread work run, so the started agreement page becomes
        // `top()`.
        driver.settle(200);
        // The consent still showing proves the link opened the page over it instead of dismissing
        // it.
        assertTrue(dialog.isShowing());
        assertEquals(AgreeWebActivity.class, driver.top().getClass());
        // Reads the URL the shadowed WebView last loaded, so the page must have loaded it while
        // starting up.
        assertEquals(WebUrls.SIGNUP_AGREEMENT_URL, shadowOf(((AgreeWebActivity) driver.top()).webView).getLastLoadedUrl());
    }

    /** P1-06: the guide's disagree declines at once, storing the refusal, with no dialog. */
    @Test
    public void guideDisagreeDeclinesWithoutDialogs() {
        AppDriver driver = new AppDriver();
        Activity guide = driver.launch(intentFor(GuidePrivacyActivity.class));
        assertTrue(driver.click("不同意"));
        // A null latest dialog means no dialog was created at all in this test, not just that none
        // is visible.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(guide.isFinishing());
        // The default of `true` makes this pass only when the result carries the extra with a
        // value of `false`.
        assertFalse(shadowOf(guide).getResultIntent().getBooleanExtra("isAgreeUserProtocol", true));
        assertFalse(PrivacyAgreement.isAgreed(guide));
    }

    /** P1-06: reached by its route; agreeing goes through the guardian dialog and stores consent. */
    @Test
    public void guideRouteAgreeThroughGuardianDialog() {
        AppDriver driver = new AppDriver();
        RouterHelper2.getInstance().build("/app/guideprivacy").navigation(RuntimeEnvironment.getApplication());
        // The route is navigated from the application context, so the driver waits up to 10000 for
        // the screen to start instead of assuming it is on top at once.
        assertTrue(driver.waitForStart(GuidePrivacyActivity.class.getName(), 10000));
        Activity guide = driver.top();
        assertEquals(GuidePrivacyActivity.class, guide.getClass());
        assertTrue(driver.click("同意"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The positive button's label is read from resources, so the click matches whatever text
        // that string holds.
        assertTrue(driver.click(guide.getString(com.cyvonex.vipdodo.R.string.dialog_button_positive_juvenile)));
        assertTrue(PrivacyAgreement.isAgreed(guide));
        assertTrue(guide.isFinishing());
    }

    /** P1-07: with no webUrl extra the page loads the url extra and titles itself by name. */
    @Test
    public void agreementPageFallsBackToUrlExtra() {
        AppDriver driver = new AppDriver();
        // Only `url` and `name` are given, with no `webUrl`, to force the fallback.
        AgreeWebActivity page = (AgreeWebActivity) driver.launch(intentFor(AgreeWebActivity.class)
                .putExtra("url", "https://example.org/terms").putExtra("name", "Terms"));
        assertEquals("https://example.org/terms", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(driver.texts().contains("Terms"));
    }

    /** P1-08: an outside link (consent given, signed in) is routed to its page and marked as external; no link, no page. */
    @Test
    public void schemeLinkIsDispatched() {
        // Both preconditions of the dispatcher are set first: a stored consent and a non-null
        // account, even an empty one.
        PrivacyAgreement.saveAgreement(RuntimeEnvironment.getApplication(), true);
        AccountManager.INSTANCE.setAccountInfo(new AccountInfo());
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("vkstudy://app/agreeweb"))
                .setClass(RuntimeEnvironment.getApplication(), SchemeDispatchActivity.class));
        // The list must hold exactly these two names in this order. Any extra screen, such as a
        // login or consent page, fails it.
        assertEquals(Arrays.asList(SchemeDispatchActivity.class.getName(), AgreeWebActivity.class.getName()),
                driver.started);
        assertEquals(AgreeWebActivity.class, driver.top().getClass());
        // ARouter keeps the raw URI as a string extra; it is parsed to read the query parameter
        // the dispatcher appended.
        Uri opened = Uri.parse(driver.top().getIntent().getStringExtra(ARouter.RAW_URI));
        assertEquals("true", opened.getQueryParameter("__router__external_access"));

        // A second driver starts with its own empty `started` list. The intent it sends has no
        // data URI.
        AppDriver empty = new AppDriver();
        empty.launch(intentFor(SchemeDispatchActivity.class));
        // Without a link, the dispatcher finishes and is the only screen ever started.
        assertNull(empty.top());
        assertEquals(1, empty.started.size());
    }
}
