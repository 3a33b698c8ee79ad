/*
 * Binds recommendation entries into list rows. Each bind reports an exposure with the row position
 * and the item's tracking data, loads the item image with the default course icon, and sets the
 * title and subtitle. It also installs a click handler that opens the item's link and reports the
 * click. Each row also gets an element content property built from elementPrefix plus the title,
 * so setElementPrefix should be called before rows bind.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template.recommendnew;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.SimpleAdapter;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.ViewHolder;

import java.util.ArrayList;

import study.StudyRouter;
import router.RouterHelper2;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendNewAdapter extends SimpleAdapter<RecommendNewInfo.OtherRecommendInfo> {
    public String elementPrefix;

    public RecommendNewAdapter(Context context) {
        super(context, new ArrayList<>(), R.layout.m_study_layout_item_recommend);
    }

    @Override
    public void convert(final ViewHolder holder, RecommendNewInfo.OtherRecommendInfo item) {
        // A null entry is replaced by an empty info object so the field reads below run on its
        // default values instead of throwing.
        if (item == null){
            item = new RecommendNewInfo.OtherRecommendInfo();
        }
        final RecommendNewInfo.OtherRecommendInfo data = item;
        StudyRouter.trackExposure(context, "" + holder.getLayoutPosition(), data.buryPoint);
        Glide.with(context)
                .load(data.imageUrl)
                .placeholder(R.drawable.m_course_icon_default).error(R.drawable.m_course_icon_default)
                .into((ImageView) holder.getView(R.id.img_icon));
        holder.setText(R.id.txt_title,data.title);
        holder.setText(R.id.txt_subTitle,data.subTitle);
        // Copied into finals for the listener; the listener is replaced on every bind, so a
        // recycled row always acts on its current item.
        final String jumpLink = data.jumpLink;
        final String buryPoint = data.buryPoint;
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Empty or null links skip navigation, but the click is still tracked.
                if (!TextUtils.isEmpty(jumpLink)) {
                    RouterHelper2.getInstance().build(jumpLink).navigation(context);
                }
                // The position is read when the click happens, not when the row was bound.
                StudyRouter.trackClick(v.getContext(),"" + holder.getLayoutPosition(), buryPoint);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        JSONObject elementObj = new JSONObject();
        try{
            elementObj.putOpt("$element_content",this.elementPrefix + data.title);
        }catch (JSONException j){    }
        SensorsDataAPI.sharedInstance().setViewProperties(holder.getConvertView(), elementObj);
    }


    /**
     * Keeps the passed list itself as the adapter data and redraws every row.
     */
    public void replaceData(ArrayList<RecommendNewInfo.OtherRecommendInfo> list){
        data = list;
        notifyDataSetChanged();
    }

    public void setElementPrefix(String elementPrefix) {
        this.elementPrefix = elementPrefix;
    }
}
