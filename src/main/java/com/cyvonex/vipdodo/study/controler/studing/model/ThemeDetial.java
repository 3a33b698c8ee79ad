/*
 * A theme of the parent centre: its name and the link it opens.
 */
package com.cyvonex.vipdodo.study.controler.studing.model;

public class ThemeDetial {
    public String themeName;
    public String jumpLink;
}
