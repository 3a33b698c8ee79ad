/*
 * One entry of the home's top-right row as the server sends it (gson): name, picture and route,
 * and its marks (a dot, a number, an animated activity look, an unvisited all-courses entry).
 */
package com.lorsanex.bobbyclass.home.func.newHome.bean;

public class TopRightEntryNew {
    public String name;
    public String pictureUrl;
    public String router;
    public boolean hasMark;
    public boolean hasNumber;
    public String numberMsg;
    public boolean hasColor;
    public boolean hasVirtualCourse;
}
