/*
 * Plain holder for a learning-path bottom button, read from LandPathBean.bottomButtons through its
 * public fields.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

/**
 * 学习路径底部按钮
 */

public class BottomButton {
    public String image;
    public String text;
    public String tipText;
    public String numText;
    public String route;
    public boolean showLight;
    public String status;
}
