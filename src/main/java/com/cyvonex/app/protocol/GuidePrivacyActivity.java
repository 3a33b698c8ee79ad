/*
 * Shows the first-launch privacy screen and turns the user's answer into a stored agreement flag
 * and an activity result. onCreate inflates the layout, fills the three link texts and two styled
 * verses, and only then wires the two buttons. Agreeing does not finish at once: it opens a
 * warning dialog, and choosing its exit button opens a second dialog that holds a child-privacy
 * link. Every path ends in finishWithAgreement, which is the only place the flag is saved and the
 * activity closed. Disagreeing on the main screen skips both dialogs and declines at once.
 */
package com.cyvonex.app.protocol;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.framework.activity.BaseAppCompatActivity;
import com.cyvonex.vipdodo.R;

import config.WebUrls;
import privacy.PrivacyAgreement;
import privacy.UrlSpan;
import util.StatusBarUtils;

@Route(path = "/app/guideprivacy")
public class GuidePrivacyActivity extends BaseAppCompatActivity {
    public final String userServiceUrl = WebUrls.SIGNUP_AGREEMENT_URL;//用户协议
    public final String privacyPolicyUrl = WebUrls.PRIVACY_AGREEMENT_URL;//隐私协议
    public final String childPrivacyPolicyUrl = WebUrls.CHILD_PRIVACY_AGREEMENT_URL;//儿童隐私协议
    /**
     * Assigned in initViews and dereferenced in bindClickListeners, so they stay null until
     * initViews has run.
     */
    public Button agreeButton;
    public Button disagreeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because every findViewById there returns null until the
        // layout is set.
        setContentView(R.layout.activity_guide_privacy);
        //修改状态栏颜色
        StatusBarUtils.setColor(this, Color.WHITE);
        StatusBarUtils.setLightMode(this, true);
        initViews();
        // Runs after initViews because it calls methods on agreeButton and disagreeButton, which
        // initViews assigns.
        bindClickListeners();
    }

    public final void bindClickListeners() {
        agreeButton.setOnClickListener(this::onAgreeClick);
        disagreeButton.setOnClickListener(this::onDisagreeClick);
    }

    public final void initViews() {
        TextView verse1View = findViewById(R.id.tv_verse_1);
        TextView verse2View = findViewById(R.id.tv_verse_2);
        TextView verse3View = findViewById(R.id.tv_verse_3);
        TextView userServiceView = findViewById(R.id.tv_user_service);
        TextView privacyPolicyView = findViewById(R.id.tv_privacy_policy);
        TextView childPrivacyPolicyView = findViewById(R.id.tv_child_privacy_policy);
        agreeButton = findViewById(R.id.btn_agree);
        disagreeButton = findViewById(R.id.btn_disagree);

        // A UrlSpan only reacts to taps when the TextView has LinkMovementMethod; the transparent
        // highlight stops a coloured background from flashing on the tapped text.
        userServiceView.setMovementMethod(LinkMovementMethod.getInstance());
        userServiceView.setHighlightColor(Color.TRANSPARENT);
        privacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyView.setHighlightColor(Color.TRANSPARENT);
        childPrivacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        childPrivacyPolicyView.setHighlightColor(Color.TRANSPARENT);

        //处理用户服务协议
        SpannableString userServiceSpan = new SpannableString(getString(R.string.guide_privacy_link_user_service));
        // The span covers the whole string, so the entire label is one tappable link. The UrlSpan
        // gets the target URL and the label with both marks stripped.
        userServiceSpan.setSpan(new UrlSpan(userServiceUrl, stripBookMarks(userServiceSpan.toString())), 0, userServiceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userServiceView.setText(userServiceSpan);
        //处理隐私政策
        SpannableString privacyPolicySpan = new SpannableString(getString(R.string.guide_privacy_link_privacy_policy));
        privacyPolicySpan.setSpan(new UrlSpan(privacyPolicyUrl, stripBookMarks(privacyPolicySpan.toString())), 0, privacyPolicySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicyView.setText(privacyPolicySpan);
        //处理儿童隐私政策
        SpannableString childPrivacyPolicySpan = new SpannableString(getString(R.string.guide_privacy_link_child_privacy_policy));
        childPrivacyPolicySpan.setSpan(new UrlSpan(childPrivacyPolicyUrl, stripBookMarks(childPrivacyPolicySpan.toString())), 0, childPrivacyPolicySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        childPrivacyPolicyView.setText(childPrivacyPolicySpan);

        String verse1Bold = getString(R.string.guide_privacy_verse_1_bold);
        String verse1Normal = getString(R.string.guide_privacy_verse_1_normal);
        SpannableString verse1Span = new SpannableString(verse1Normal + verse1Bold);
        // Normal text comes first here, so bold and colour run from the end of the normal part to
        // the end. For example, normal "abc" and bold "de" give spans over [3, 5).
        verse1Span.setSpan(new StyleSpan(Typeface.BOLD), verse1Normal.length(), verse1Span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        verse1Span.setSpan(new ForegroundColorSpan(getColor(R.color.guide_privacy_bold_color)), verse1Normal.length(), verse1Span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        verse1View.setText(verse1Span);

        String verse3Bold = getString(R.string.guide_privacy_verse_3_bold);
        String verse3Normal = getString(R.string.guide_privacy_verse_3_normal);
        SpannableString verse3Span = new SpannableString(verse3Bold + verse3Normal);
        // Bold text comes first in this verse, so both spans cover [0, verse3Bold.length()) and
        // the rest stays plain.
        verse3Span.setSpan(new StyleSpan(Typeface.BOLD), 0, verse3Bold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        verse3Span.setSpan(new ForegroundColorSpan(getColor(R.color.guide_privacy_bold_color)), 0, verse3Bold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        verse3View.setText(verse3Span);
    }

    /**
     * Records nothing by itself: the agreement is saved only when one of the dialog buttons leads
     * to finishWithAgreement.
     */
    @SensorsDataInstrumented
    private void onAgreeClick(View v) {
        //同意
        showJuvenileDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDisagreeClick(View v) {
        //不同意
        finishWithAgreement(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Saves the choice through PrivacyAgreement before building the result, so the stored flag is
     * set even if the caller ignores the result.
     */
    public final void finishWithAgreement(boolean isAgree) {
        PrivacyAgreement.setAgreed(GuidePrivacyActivity.this, isAgree);
        Intent intent = new Intent();
        intent.putExtra("isAgreeUserProtocol", isAgree);
        // Both agree and disagree return RESULT_OK, so callers must read the "isAgreeUserProtocol"
        // extra to tell them apart.
        setResult(RESULT_OK, intent);
        finish();
    }

    @SensorsDataInstrumented
    private void onJuvenileConfirm(DialogInterface dialog, int which) {
        finishWithAgreement(true);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onJuvenileExit(DialogInterface dialog, int which) {
        // Exiting the first warning does not decline; it shows the reconfirm dialog, where the
        // final choice is made.
        showReconfirmDialog();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onReconfirmAgree(DialogInterface dialog, int which) {
        finishWithAgreement(true);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onReconfirmExit(DialogInterface dialog, int which) {
        finishWithAgreement(false);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Removes every occurrence of both characters from the text; other characters are kept as they
     * are.
     */
    public final String stripBookMarks(String text) {
        return text.replace("\u300A", "").replace("\u300B", "");//去处书名号
    }

    public final void showJuvenileDialog() {
        // The dialog's own click handling calls these callbacks before it dismisses itself. A
        // confirm therefore finishes the activity while the dialog is still showing.
        new CommonDialog.Builder(this, R.style.VKGuidePrivacyDialogTheme)
                .setTitle(getString(R.string.dialog_title_juvenile_warning))
                .setMessage(getString(R.string.dialog_message_juvenile))
                .setPositiveButton(getString(R.string.dialog_button_positive_juvenile), this::onJuvenileConfirm)
                .setNegativeButton(getString(R.string.dialog_button_negative_juvenile), this::onJuvenileExit)
                .setOnDismissListener(null)
                .create().show();
    }

    public final void showReconfirmDialog() {
        String firstLine = getString(R.string.dialog_message_juvenile_reconfirm);
        //儿童隐私政策
        String secondLine = getString(R.string.dialog_message_juvenile_child_privacy_policy);
        SpannableString message = new SpannableString(firstLine + "\n" + secondLine);
        // The link skips the first line and the newline. With a 10-character firstLine, the
        // newline sits at index 10 and the span covers [11, message.length()). Its label comes
        // from the link string resource, not from secondLine.
        message.setSpan(new UrlSpan(childPrivacyPolicyUrl, stripBookMarks(getString(R.string.guide_privacy_link_child_privacy_policy))), firstLine.length() + 1, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new CommonDialog.Builder(this, R.style.VKGuidePrivacyDialogTheme)
                .setTitle(getString(R.string.dialog_title_juvenile_warning))
                .setMessage(message)
                .setPositiveButton(getString(R.string.dialog_button_negative_juvenile_agree), this::onReconfirmAgree)
                .setNegativeButton(getString(R.string.dialog_button_negative_juvenile_exit), this::onReconfirmExit)
                .setOnDismissListener(null)
                .create().show();
    }
}
