/*
 * Supplies a ViewPager2 with one TopicFragment per TopicBean, built from the topic's id alone, so
 * each page fetches its own lessons. The topics list is held by reference and must be non-null,
 * since getItemCount calls size on it directly.
 */
package com.cyvonex.vipdodo.course.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.cyvonex.vipdodo.course.bean.TopicBean;

import java.util.List;

public class CourseTopicPagerAdapter extends FragmentStateAdapter {

    public final List<TopicBean> topics;

    public CourseTopicPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<TopicBean> topics) {
        super(fragmentActivity);
        this.topics = topics;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return TopicFragment.newInstance(topics.get(position).id);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }
}
