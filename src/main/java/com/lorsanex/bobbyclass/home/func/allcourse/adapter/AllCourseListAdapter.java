/*
 * Shows a horizontal row of course cards in a `RecyclerView`, each with an image and Chinese and
 * English titles. The adapter keeps the caller's list as given, so item count and binding always
 * read its current contents. Binding sets each card's margins, then either hides the card or fills
 * it in and attaches a click handler. The click opens the course route and then tells the optional
 * item listener.
 */
package com.lorsanex.bobbyclass.home.func.allcourse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.UriUtils;

import com.lorsanex.bobbyclass.home.func.allcourse.bean.PlanetsForJJBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.appengine.utils.DensityUtils;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.List;

public class AllCourseListAdapter
        extends RecyclerView.Adapter<AllCourseListAdapter.ViewHolder> {

    public final List<PlanetsForJJBean.CourseListDTO> courseList;
    /**
     * Left margin in pixels for every item except the first; it stays 0 until `setItemSpacing` is
     * called.
     */
    public int itemSpacing;
    public final Context context;
    public OnItemClickListener onItemClickListener;

    public AllCourseListAdapter(Context context, List<PlanetsForJJBean.CourseListDTO> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.home_all_course_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // The outer edges get a fixed 40dp padding. With three items, position 0 gets 40dp left
        // and 0 right, position 1 gets spacing left and 0 right, and position 2 gets spacing left
        // and 40dp right; a lone item gets 40dp on both sides.
        lp.leftMargin = position == 0 ? DensityUtils.dp2px(context, 40.0F) : itemSpacing;
        lp.rightMargin = position == (courseList.size() - 1) ? DensityUtils.dp2px(context, 40.0F) : 0;

        final PlanetsForJJBean.CourseListDTO course = courseList.get(position);

        // Margins are set before this check, so a course with an empty Chinese name keeps its slot
        // and spacing but shows nothing; INVISIBLE, unlike GONE, keeps the layout space. The early
        // return also skips setting a click handler.
        if (TextUtils.isEmpty(course.chName)) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        FrescoUtil.loadView(UriUtils.parse(course.imageUrl), holder.imageView);
        holder.titleCh.setText(course.chName);
        holder.titleEn.setText(course.enName);

        // Navigation always happens, even if no item listener is set; the listener then receives
        // the position captured when this card was bound.
        holder.itemView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                RouterHelper.navigation(course.route, AllCourseListAdapter.this.context);

                if (AllCourseListAdapter.this.onItemClickListener != null) {
                    AllCourseListAdapter.this.onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    /**
     * Looks up the three child views once per inflated card, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleCh;
        public final TextView titleEn;

        public SimpleDraweeView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleCh = itemView.findViewById(R.id.course_item_title_ch);
            titleEn = itemView.findViewById(R.id.course_item_title_en);
            imageView = itemView.findViewById(R.id.course_item_img);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
