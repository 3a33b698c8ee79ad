/*
 * Minimal item model for a list whose rows differ by an integer view type.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

public class CartoonItem {
    // itemview的类型
    public int type;
}
