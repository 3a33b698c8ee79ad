/*
 * Shows one VClassInfo item as a card inside the titled template layout. onCreateContentView
 * inflates the card once and keeps its child views in fields, so it must run before onBindContent,
 * which fills them. Binding hides the whole layout for null data. Otherwise it builds a title with
 * an optional coloured tag prefix, loads the teacher avatar into a circle crop, and shows the join
 * count only when it is positive. It also attaches a click handler that opens info.url and reports
 * the click, and tags the card for analytics with the section title joined to the item title.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template.vclass;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.study.controler.discovering.template.TypeWithTitleLayout;

import image.GlideOptions;

import org.json.JSONException;
import org.json.JSONObject;

import course.TagSpan;
import course.VClassInfo;

import study.StudyRouter;
import router.RouterHelper2;
import util.CircleCropTransform;

public class VClassLayoutView extends TypeWithTitleLayout<VClassInfo> {
    private TextView titleView;
    private TextView descView;
    private ImageView teacherAvatarView;
    private TextView teacherNameView;
    private TextView joinNumView;
    private View vclassView;

    public VClassLayoutView(@NonNull Context context) {
        super(context);
    }

    public VClassLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, FrameLayout mContainer) {
        // Inflated without attaching; the returned view is handed back to the caller, and the
        // cached fields are what onBindContent writes into.
        vclassView = inflater.inflate(R.layout.m_study_layout_item_vclass, mContainer, false);
        titleView = vclassView.findViewById(R.id.txt_title);
        descView = vclassView.findViewById(R.id.txt_desc);
        teacherAvatarView = (ImageView) vclassView.findViewById(R.id.img_avatar);
        teacherNameView = vclassView.findViewById(R.id.txt_teacherName);
        joinNumView = (TextView) vclassView.findViewById(R.id.txt_student_num);
        return vclassView;
    }

    @Override
    public void onBindContent(final VClassInfo info) {
        // Null data hides this entire section, not just the card.
        if (info == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            StringBuilder strBui = new StringBuilder();
            // Normalises the title in place on the shared info object so the concatenations below
            // never print "null".
            if (info.title == null)
                info.title = "";
            if(!TextUtils.isEmpty(info.tag)) {
                // Writes the shortened tag back into info, e.g. a 13-character tag becomes its
                // first 7 characters plus "..." (10 characters). A later rebind of the same object
                // truncates again to the same string, so the result is stable.
                if (info.tag.length() > 7) {
                    info.tag = info.tag.substring(0, 7) + "...";
                }
                strBui.append(info.tag);
            }
            // Space and title are appended only after a tag, so the builder is empty exactly when
            // there is no tag.
            if (!TextUtils.isEmpty(info.tag)) {
                strBui.append(" ");
                strBui.append(info.title);
            }

            // No tag means the title is set as plain text without any span.
            if (strBui.length() <= 0) {
                titleView.setText(info.title);
            } else {
                SpannableString ss = new SpannableString(strBui.toString());
                if (!TextUtils.isEmpty(info.tag)) {
                    int color;
                    try {
                        // Any failure to parse tagColor, including a missing value, falls back to
                        // light grey #F2F2F2.
                        color = Color.parseColor(info.tagColor);
                    } catch (Exception e) {
                        color = Color.parseColor("#F2F2F2");
                    }
                    // The span covers indices 0 to tag length, i.e. exactly the tag; the space and
                    // title after it stay unstyled.
                    ss.setSpan(new TagSpan(this.getContext(), color, info.tag), 0, info.tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                titleView.setText(ss);
            }
            //设置简介
            descView.setText(info.desc == null ? "" : info.desc);
            //设置头像
            Glide.with(getContext()).load(info.avatar == null ? "" : info.avatar)
                    .centerCrop()
                    .placeholder(R.drawable.m_study_icon_circle_default)
                    .error(R.drawable.m_study_icon_circle_default)
                    .transition(GlideOptions.crossFade(100))
                    .transform(new CircleCropTransform(getContext()))
                    .into(teacherAvatarView);
            // Null text fields are shown as empty strings rather than cleared views.
            teacherNameView.setText(info.teacherName == null ? "" : info.teacherName);
            //报名人数显示
            if (info.joinCount <= 0) {
                // Zero or negative counts hide the label; 25 is shown as "25人已报名".
                joinNumView.setVisibility(View.GONE);
            } else {
                joinNumView.setVisibility(View.VISIBLE);
                joinNumView.setText(info.joinCount + "人已报名");
            }
            // Replaced on every bind so the listener captures the current info rather than a
            // recycled one.
            vclassView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Navigation happens only with a URL, but the router event and click tracking
                    // below run either way.
                    if (!TextUtils.isEmpty(info.url)) {
                        RouterHelper2.getInstance().build(info.url).navigation(view.getContext());
                    }
                    StudyRouter.onVClassItemClick(view.getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            JSONObject jsonObject = new JSONObject();
            try {
                // A section titled "Live" with item "Math" yields "Live-Math"; a JSONException is
                // ignored and an empty object is still set.
                jsonObject.putOpt("$element_content", mData.title + "-" + info.title);
            } catch (JSONException exp) {
            }
            SensorsDataAPI.sharedInstance().setViewProperties(vclassView, jsonObject);
        }

    }

    @Override
    public void onDetailBtnClicked(View view) {
        // The section's "more" button goes to the VClass list via StudyRouter rather than to a
        // single item.
        StudyRouter.onVClassMoreClick(view.getContext());
    }


}
