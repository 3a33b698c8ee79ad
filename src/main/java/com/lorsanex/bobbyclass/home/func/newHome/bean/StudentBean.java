/*
 * The current kid's base info as the server sends it (gson): the avatar and English name the home
 * header shows.
 */
package com.lorsanex.bobbyclass.home.func.newHome.bean;

public class StudentBean {
    public String avatarUrl;
    public String englishName;
}
