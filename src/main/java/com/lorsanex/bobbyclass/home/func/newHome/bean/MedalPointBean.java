/*
 * Whether the kid has medal news to look at (gson): the home header's red dot.
 */
package com.lorsanex.bobbyclass.home.func.newHome.bean;

public class MedalPointBean {
    public boolean remind;
}
