/*
 * Dialog that shows a fixed agreement text with two bold dark passages and two tappable,
 * underlined agreement titles, plus agree and disagree buttons. onCreate must set the layout and
 * find the three views before setupPrivacyText styles the text and wires the buttons. Every tap
 * goes to the OnPrivacyDialogListener given to the two-argument constructor and is then reported
 * to SensorsDataAutoTrackHelper. The dialog dismisses itself only after agree or disagree.
 */
package com.cyvonex.app.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.vipdodo.R;

import config.WebUrls;

public class PrivacyDialog extends Dialog {

    /*
    1.《DoDo英语用户中心服务协议》
    2.《隐私政策》
     */
    public String privacyContent = "感谢您下载并使用DoDo英语应用程序，我们非常重视您的个人信息和隐私保护。在您使用DoDo英语产品或服务前，请您仔细阅读、充分理解协议中的条款内容后再点击同意（尤其是以粗体标示的条款，因为这些条款可能会明确您应履行的义务或对您的权利有所限制）:\n" +
            "《DoDo英语用户中心服务协议》\n" +
            "\n" +
            "《隐私政策》\n" +
            "\n" +
            "如您继续使用DoDo英语的产品或服务，请您点击同意后登陆。如您对以上协议内容有任何疑问，您可以随时与客服联系。";

    public TextView    privacyText;
    public TextView    agreeButton;
    public TextView    disagreeButton;
    /**
     * Only the two-argument constructor sets this. With the other constructors it stays null, so
     * link and button taps are tracked but reach no listener and do not dismiss the dialog.
     */
    public OnPrivacyDialogListener listener;

    public interface OnPrivacyDialogListener {
        void onAgreeClick();
        void onDisagreeClick();
        void onUrlClick(String url);
    }

    public PrivacyDialog(@NonNull Context context, OnPrivacyDialogListener listener) {
        super(context, com.cyvonex.app.web.R.style.CommonDialogTheme);
        this.listener = listener;
    }

    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    public PrivacyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Every span position comes from indexOf on privacyContent, so each searched phrase must stay
     * in the text exactly as written. A missing phrase gives -1, which is not a valid span start.
     */
    public final void setupPrivacyText() {
        // 加粗、颜色生效、设置超链接，高亮生效
        SpannableString ss = new SpannableString(privacyContent);
        // 加粗
        int location1 = privacyContent.indexOf("请您仔细阅读");
        // Span ends are exclusive. Adding 1 to the index of the full-width bracket ends the bold
        // run just after that bracket, so the colon stays plain.
        int location2 = privacyContent.indexOf("）:") + 1;
        ss.setSpan(new StyleSpan(Typeface.BOLD), location1, location2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 颜色
        int color = Color.parseColor("#333333");
        ss.setSpan(new ForegroundColorSpan(color), location1, location2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 加粗
        int location3 = privacyContent.indexOf("如您继续使用");
        // Adding 2 covers both characters of 登陆, so the bold run stops right after that word.
        int location4 = privacyContent.indexOf("登陆") + 2;
        ss.setSpan(new StyleSpan(Typeface.BOLD), location3, location4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 颜色
        int color2 = Color.parseColor("#333333");
        ss.setSpan(new ForegroundColorSpan(color2), location3, location4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 加入超链接
        int location5 = privacyContent.indexOf("《DoDo英语用户中心服务协议》");
        // 《DoDo英语用户中心服务协议》
        ss.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onUrlClick(WebUrls.SIGNUP_AGREEMENT_URL);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the title in the accent colour, underlined, on a white background instead
                // of the default link style.
                ds.setColor(Color.parseColor("#FABC10"));
                // 下划线
                ds.setUnderlineText(true);
                ds.bgColor = Color.parseColor("#FFFFFF");
            }
        }, location5, location5 + "《DoDo英语用户中心服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // As with the first title, the clickable range starts at the title's index and runs for
        // the title's own length, so it includes the book-title brackets.
        int location6 = privacyContent.indexOf("《隐私政策》");
        // 《隐私政策》
        ss.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onUrlClick(WebUrls.PRIVACY_AGREEMENT_URL);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FABC10"));
                // 下划线
                ds.setUnderlineText(true);
                ds.bgColor = Color.parseColor("#FFFFFF");
            }
        }, location6, location6 + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 超链接生效
        privacyText.setText(ss);
        // LinkMovementMethod lets the ClickableSpans receive taps. Without it the titles would
        // still look like links but do nothing.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        agreeButton    .setOnClickListener(v -> onAgreeClicked   (v));
        disagreeButton .setOnClickListener(v -> onDisagreeClicked(v));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_privacy);
        // Touching outside never closes the dialog, so together with the back-key block in
        // PrivacyActivity only the two buttons can dismiss it.
        setCanceledOnTouchOutside(false);

        privacyText = (TextView) findViewById(R.id.dialog_privacy_text);
        disagreeButton = (TextView) findViewById(R.id.dialog_privacy_disagree);
        agreeButton = (TextView) findViewById(R.id.dialog_privacy_agree);

        setupPrivacyText();
    }

    @SensorsDataInstrumented
    private void onAgreeClicked(View view) {
        // dismiss runs only after the listener has been called, and only when a listener exists.
        // The click is tracked either way.
        if (null != listener) {
            listener.onAgreeClick();
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDisagreeClicked(View view) {
        if (null != listener) {
            listener.onDisagreeClick();
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
