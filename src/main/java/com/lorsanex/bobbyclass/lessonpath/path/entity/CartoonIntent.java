/*
 * Serializable bundle of cartoon pages plus reward and lesson ids and task images. Since it is
 * Serializable, it can travel in Intent or Bundle extras.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 入参
 */

public class CartoonIntent implements Serializable {
    public List<PagesBean> pageList;
    public String name;
    public String type;
    public String lessonId;
    public String rewardId;

    //任务的图片
    public List<String> taskImgs;
    /**
     * Both fields are set and read directly. Nothing here derives one from the other.
     */
    public boolean allReceid;
    public String receidText;
}
