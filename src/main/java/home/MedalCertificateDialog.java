/*
 * Shows one medal reward as a rendered certificate inside a dialog. bindData tints the frame by
 * the reward's level and wires the close button to dismiss with the caller's listener. It then
 * fills a CertificateInfo from the reward and the chosen kid's names, and asks
 * LearningCertificateViewUtils to draw it. The resulting bitmap goes into the image view through a
 * callback.
 */
package home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.BaseViewDialog;

import com.lorsanex.bobbyclass.home.func.person.bean.MedalAwardBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.appengine.certificate.LearningCertificateViewUtils;

import com.cyvonex.study.database.bean.Kids;

import kids.KidsManager;

public class MedalCertificateDialog extends BaseViewDialog<MedalAwardBean.RewardListBean> {
    @Override
    public void bindData(Context context, MedalAwardBean.RewardListBean rewardList, final OnDismissListener listener) {
        // Declared final so that the anonymous bitmap callback below can capture it.
        final ImageView certificateImage = mRootView.findViewById(R.id.person_certificate_img_detail);
        View border = mRootView.findViewById(R.id.person_certificate_detail_border_bg);
        Drawable background = border.getBackground();
        // Only a GradientDrawable background is recolored; any other drawable keeps its original
        // look.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(getLevelColor(rewardList));
            border.setBackground(background);
        }

        // Closing goes through onCloseClick, so dismissView receives the listener passed to
        // bindData and the click is tracked.
        mRootView.findViewById(R.id.person_certificate_detail_close).setOnClickListener(v -> onCloseClick(listener, v));

        LearningCertificateViewUtils.CertificateInfo certificateBean = new LearningCertificateViewUtils.CertificateInfo();
        certificateBean.level = rewardList.level;
        Kids kids = KidsManager.INSTANCE.getCurrentKid();
        certificateBean.name = kids == null || kids.getKid() == null ? null : kids.getKid().getChineseName();
        certificateBean.englishName = kids == null || kids.getKid() == null ? null : kids.getKid().getEnglishName();
        certificateBean.desc = rewardList.lcDesc;
        certificateBean.englishDesc = rewardList.lcEnDesc;
        // awardTime is passed through raw, and formatDate alone decides the certificate's date
        // text.
        certificateBean.date = LearningCertificateViewUtils.formatDate(rewardList.awardTime);
        // The image view is set only inside onGetBitmap, so it stays unchanged if no bitmap is
        // ever delivered.
        LearningCertificateViewUtils.createCertificateBitmap(context, certificateBean, new LearningCertificateViewUtils.CertificateListener() {
            @Override
            public void onGetBitmap(Bitmap bitmap) {
                certificateImage.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Maps levels 1 to 8 to fixed colors. For example, level 4 gives "#087FAA", which parses with
     * an implied alpha of FF, so the color is opaque. Any other level falls to "#00000000", whose
     * zero alpha byte yields a fully transparent color, so the frame is in effect left untinted.
     */
    public final int getLevelColor(MedalAwardBean.RewardListBean rewardList) {
        String color;
        switch (rewardList.level) {
            case 4:
                color = "#087FAA";
                break;
            case 2:
                color = "#DA9700";
                break;
            case 6:
                color = "#017077";
                break;
            case 8:
                color = "#4F18C9";
                break;
            case 3:
                color = "#714EB0";
                break;
            case 7:
                color = "#445DEC";
                break;
            case 5:
                color = "#34AA53";
                break;
            case 1:
                color = "#007A80";
                break;
            default:
                color = "#00000000";
        }
        return Color.parseColor(color);
    }

    @SensorsDataInstrumented
    private void onCloseClick(OnDismissListener listener, View v) {
        dismissView(listener);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.person_certificate_detail;
    }
}
