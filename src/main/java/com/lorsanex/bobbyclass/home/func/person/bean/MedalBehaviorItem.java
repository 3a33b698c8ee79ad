/*
 * One behaviour shown under a medal (gson): its icon URL.
 */
package com.lorsanex.bobbyclass.home.func.person.bean;

public class MedalBehaviorItem {
    public String icon;
}
