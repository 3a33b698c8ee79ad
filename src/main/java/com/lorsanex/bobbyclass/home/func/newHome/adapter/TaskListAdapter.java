/*
 * Lists the tasks of one course card as tappable rows, each with an icon, a name and a dimmed look
 * when locked. Each row's icon URL is built from the task's materialCode. A tap records a tracking
 * event for the task together with the card set through setCourseCard, then routes to the task's
 * router if it has one. setCourseCard should be called before rows are tapped, because the
 * listener reads courseCard when the click happens, not when the row is bound.
 */
package com.lorsanex.bobbyclass.home.func.newHome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cytalia.CytaLiaTracker;
import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.UriUtils;
import cn.com.cyvonex.widget.view.OnClickScaleListener;
import cn.com.cyvonex.widget.view.ScaleClickUtils;

import com.lorsanex.bobbyclass.home.func.newHome.bean.HomeCardBean;
import com.lorsanex.bobbyclass.home.func.newHome.bean.task.SubTaskStatus;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.FrescoUtil;

import java.util.ArrayList;

import material.MaterialUrlBuilder;

public class TaskListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<HomeCardBean.CourseCardsBean.CourseInfoBean.TasksBean> tasks;

    public TaskListAdapter(Context context, ArrayList<HomeCardBean.CourseCardsBean.CourseInfoBean.TasksBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.home_list_task_item, parent, false));
    }

    /**
     * Shared by every row. Replacing it later changes what already-bound rows report on their next
     * tap.
     */
    public HomeCardBean.CourseCardsBean courseCard;

    public void setCourseCard(HomeCardBean.CourseCardsBean courseCard) {
        this.courseCard = courseCard;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeCardBean.CourseCardsBean.CourseInfoBean.TasksBean task = tasks.get(position);
        if (task == null) return;
        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        // The listener is replaced on every bind and captures this position's task, so a recycled
        // holder always acts for the task it currently shows. A task with a null or empty router
        // still sends the tracking event but navigates nowhere.
        ScaleClickUtils.setScaleTouch(new OnClickScaleListener() {
            @Override
            public void click(View v) {
                CytaLiaTracker.trackClassTaskClick(courseCard, task);
                if(!TextUtils.isEmpty(task.router)){
                    RouterHelper.navigation(task.router, context);
                }
            }
        }, taskViewHolder.layout);
        FrescoUtil.loadView(UriUtils.parse(MaterialUrlBuilder.build(task.materialCode)), taskViewHolder.icon);
        taskViewHolder.name.setText(task.taskName);
        // Locked tasks are shown semi-transparent
        if (SubTaskStatus.LOCK.toString().equals(task.status)) {
            taskViewHolder.itemView.setAlpha(0.5f);
        } else {
            // Reset to full opacity because holders are recycled. A row that last showed a locked
            // task would otherwise stay faded.
            taskViewHolder.itemView.setAlpha(1f);
        }
    }

    /**
     * Caches the tappable container, the icon and the name, looked up once per inflated row.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout layout;
        public final SimpleDraweeView icon;
        public final TextView name;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.rl_home_card_task);
            icon = itemView.findViewById(R.id.home_card_task_icon);
            name = itemView.findViewById(R.id.home_card_task_name);
        }
    }

}
