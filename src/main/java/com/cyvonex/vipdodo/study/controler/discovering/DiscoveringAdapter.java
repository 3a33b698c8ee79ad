/*
 * Renders the discovering feed as a multi-type list of TaggedValue items. getItemViewType maps
 * each item's string tag to a type constant, and getLayoutId picks the layout for that type.
 * onBindItem then casts the item's value to TemplateWithTitleInfo and hands it to the custom view
 * found under layout_content. The item list belongs to the superclass and is replaced as a whole
 * through replaceItems. An unrecognised tag maps to -1, which gets the unknown layout and is never
 * bound.
 */
package com.cyvonex.vipdodo.study.controler.discovering;

import android.content.Context;

import app.content.TaggedValue;

import com.cyvonex.app.study.R;
import com.cyvonex.vipdodo.study.controler.discovering.template.TemplateWithTitleInfo;
import com.cyvonex.vipdodo.study.controler.discovering.template.recommendcourse.RecommendCourseLayout;
import com.cyvonex.vipdodo.study.controler.discovering.template.recommendnew.RecommendNewLayout;
import com.cyvonex.vipdodo.study.controler.discovering.template.recommendteacher.RecommendTeacherLayoutView;
import com.cyvonex.vipdodo.study.controler.discovering.template.vclass.VClassLayoutView;
import com.cyvonex.vipdodo.study.controler.discovering.template.video.VideoLayoutView;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.MultiTypeAdapter;
import com.cyvonex.widget.pulltorefresh.SimpleAdapter.ViewHolder;

import java.util.ArrayList;

public class DiscoveringAdapter extends MultiTypeAdapter {


    /**
     * These constants are produced by getItemViewType and consumed by getLayoutId and onBindItem.
     * All three switches must be updated together when a type is added.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_VCLASS = 2;
    public static final int TYPE_TRIAL = 3;
    public static final int TYPE_RECOMMEND_COURSE = 4;
    public static final int TYPE_RECOMMEND_TEACHER = 5;
    public static final int TYPE_RECOMMEND_NEW = 6;

    public DiscoveringAdapter(Context context) {
        // Starts with an empty list; data arrives later through replaceItems.
        super(context, new ArrayList<>());
    }

    @Override
    public int getLayoutId(int itemType) {
        switch (itemType) {
            // 视频卡片
            case TYPE_VIDEO:
                return R.layout.m_study_layout_type_video;
            // 课程
            case TYPE_VCLASS:
                return R.layout.m_study_layout_type_vclass;
            // Trial items reuse the recommend-course layout and the RecommendCourseLayout view, so
            // they render the same way as recommended courses.
            case TYPE_TRIAL:
                return R.layout.m_study_layout_type_recommend_course;
            // 推荐课程
            case TYPE_RECOMMEND_COURSE:
                return R.layout.m_study_layout_type_recommend_course;
            // 推荐老师
            case TYPE_RECOMMEND_TEACHER:
                return R.layout.m_study_layout_recommend_teacher;
            case TYPE_RECOMMEND_NEW:
                return R.layout.m_study_layout_type_recommend_new;
            // Unknown
            default:
                // Any unmatched type, including the -1 from a null or unknown tag, gets the
                // unknown-item layout.
                return R.layout.m_study_layout_item_type_unkown;
        }
    }

    @Override
    public void onBindItem(ViewHolder holder, int itemViewType, Object item) {
        // Null items are skipped. A non-null item must be a TaggedValue, or the cast below throws
        // ClassCastException.
        if (item == null) {
            return;
        }
        Object value = ((TaggedValue)item).value;
        switch (itemViewType) {
            // 视频卡片
            case TYPE_VIDEO:
                // Every layout is expected to expose its content view under the same id,
                // layout_content. Each cast to a specific view class relies on getLayoutId having
                // chosen the matching layout for this type.
                VideoLayoutView videoLayoutView = (VideoLayoutView) holder.getView(R.id.layout_content);
                videoLayoutView.setData((TemplateWithTitleInfo) value);
                break;
            // 课程
            case TYPE_VCLASS:
                VClassLayoutView vClassLayoutView = (VClassLayoutView) holder.getView(R.id.layout_content);
                vClassLayoutView.setData((TemplateWithTitleInfo) value);
                break;
            case TYPE_TRIAL:
                RecommendCourseLayout recommendCourseLayout = (RecommendCourseLayout) holder.getView(R.id.layout_content);
                recommendCourseLayout.setData((TemplateWithTitleInfo) value);
                break;
            // 推荐课程
            case TYPE_RECOMMEND_COURSE:
                RecommendCourseLayout recommendCourseLayout1 = (RecommendCourseLayout) holder.getView(R.id.layout_content);
                recommendCourseLayout1.setData((TemplateWithTitleInfo) value);
                break;
            // 推荐老师
            case TYPE_RECOMMEND_TEACHER:
                RecommendTeacherLayoutView recommendTeacherLayoutView = (RecommendTeacherLayoutView) holder.getView(R.id.layout_content);
                recommendTeacherLayoutView.setData((TemplateWithTitleInfo) value);
                break;
            case TYPE_RECOMMEND_NEW:
                RecommendNewLayout recommendNewLayout = (RecommendNewLayout) holder.getView(R.id.layout_content);
                recommendNewLayout.setData((TemplateWithTitleInfo) value);
                break;
            // Unknown
            default:
                // Unknown types leave the placeholder layout unbound.
                break;
        }
    }

    public void replaceItems(ArrayList<TaggedValue> dataList) {
        // The list is cleared first, so a null argument leaves the adapter empty. Nothing is
        // notified here, so the caller must notify whichever adapter is set on the list.
        items.clear();
        if (dataList != null) {
            items.addAll(dataList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position indexes this adapter's own items. For example, an item tagged
        // "recommendTeacher" returns 5, and any tag outside the six cases returns -1.
        Object object = items.get(position);
        TaggedValue model = (TaggedValue)object;
        // A null item or null tag returns -1 early, because a switch on a null String would throw
        // NullPointerException.
        if (model == null || model.tag == null) {
            return -1;
        }
        switch (model.tag) {
            case "video":
                return TYPE_VIDEO;
            case "class":
                return TYPE_VCLASS;
            case "trial":
                return TYPE_TRIAL;
            case "recommendCourse":
                return TYPE_RECOMMEND_COURSE;
            case "recommendTeacher":
                return TYPE_RECOMMEND_TEACHER;
            case "recommendNew":
                return TYPE_RECOMMEND_NEW;
            default:
        }
        return -1;
    }
}
