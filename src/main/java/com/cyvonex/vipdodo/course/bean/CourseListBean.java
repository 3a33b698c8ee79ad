/*
 * One row of the course list, tagged by type as a header, an all-courses title or an item. A
 * header row carries banners and today's lesson, and an item row carries a topic.
 */
package com.cyvonex.vipdodo.course.bean;

import java.util.ArrayList;
import java.util.List;

public class CourseListBean {
    public static final int COURSE_TYPE_HEADER = 0;
    public static final int COURSE_TYPE_ALL_TITLE = 1;
    public static final int COURSE_TYPE_ALL_ITEM = 2;

    public int type;
    public List<BannerBean> bannerBean;
    public ToadyBean toadyBean;
    public TopicBean topicBean;

    /**
     * Returns the row at index 0 if it is a header. Otherwise it inserts a new empty header there
     * first, so the caller's list is changed, and an empty list gains one row.
     */
    public static CourseListBean getHeaderData(ArrayList<CourseListBean> courseBeanList) {
        if(!courseBeanList.isEmpty() && courseBeanList.get(0).type == CourseListBean.COURSE_TYPE_HEADER) {
            return courseBeanList.get(0);
        } else {
            CourseListBean headItem = new CourseListBean();
            headItem.type = CourseListBean.COURSE_TYPE_HEADER;
            courseBeanList.add(0, headItem);
            return headItem;
        }
    }
}
