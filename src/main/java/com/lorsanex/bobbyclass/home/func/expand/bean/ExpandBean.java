/*
 * One extension video as the server lists it (gson): its id, its video URL and whether the kid has
 * seen it; the screens add a locked placeholder at the end of the list (lockedFlag).
 */
package com.lorsanex.bobbyclass.home.func.expand.bean;

public class ExpandBean {
    public long id;
    public String videoUrl;
    public boolean hasSeen;
    public boolean lockedFlag;
}
