/*
 * One entry of the world map's bgActions list (MapBean). The app reads no field of it.
 */
package com.lorsanex.bobbyclass.lessonpath.path.entity;

public class BgActionBean {
}
