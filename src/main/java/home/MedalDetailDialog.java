/*
 * Fills a medal detail dialog from one reward: title, description, and an image loaded through
 * Glide with shared default options. It then picks an obtained or not-obtained look from the
 * reward's status. The close button dismisses with the caller's listener and reports the click for
 * tracking.
 */
package home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.BaseViewDialog;

import com.lorsanex.bobbyclass.home.func.person.bean.MedalAwardBean;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import imageloader.GlideOptions;
import medal.MedalImageStyle;

public class MedalDetailDialog extends BaseViewDialog<MedalAwardBean.RewardListBean> {
    @Override
    public void bindData(Context context, MedalAwardBean.RewardListBean rewardList, OnDismissListener listener) {
        ImageView medalImg = mRootView.findViewById(R.id.person_new_medal_detail_img);
        TextView medalDesc = mRootView.findViewById(R.id.person_new_medal_detail_desc);
        TextView medalTitle = mRootView.findViewById(R.id.person_new_medal_detail_title);
        TextView medalTime = mRootView.findViewById(R.id.person_new_medal_detail_time);
        View timeIcon = mRootView.findViewById(R.id.person_new_medal_detail_time_icon);

        mRootView.findViewById(R.id.person_certificate_detail_close).setOnClickListener(v -> onCloseClick(listener, v));

        medalDesc.setText(rewardList.desc);
        medalTitle.setText(rewardList.appTitle);
        Glide.with(medalImg).load(rewardList.imgUrl).fitCenter().transition(GlideOptions.defaultOptions()).into(medalImg);

        // Only status 0 means not obtained; any other value, including a negative one, is treated
        // as obtained.
        if (rewardList.status == 0) {
            MedalImageStyle.showNotObtained(medalImg);
            medalTime.setText("未获得");
            timeIcon.setVisibility(View.GONE);
        } else {
            MedalImageStyle.showObtained(medalImg);
            timeIcon.setVisibility(View.VISIBLE);
            // awardTime is in epoch milliseconds. A value of 0 or less leaves medalTime with its
            // existing text, while the time icon stays visible.
            if (rewardList.awardTime > 0) {
                Date d = new Date(rewardList.awardTime);
                // The formatter uses the device's default time zone, so the same instant can show
                // different days on devices in different zones.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                medalTime.setText(format.format(d));
            }
        }
    }

    @SensorsDataInstrumented
    private void onCloseClick(OnDismissListener listener, View v) {
        dismissView(listener);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.person_new_medal_detail;
    }
}
