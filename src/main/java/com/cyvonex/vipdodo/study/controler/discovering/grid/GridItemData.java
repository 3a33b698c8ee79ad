/*
 * One entry of the discovering page's grid (NetService.getGridList, GridLayout): its icon, title
 * and the link a tap opens.
 */
package com.cyvonex.vipdodo.study.controler.discovering.grid;

public class GridItemData {
    public String icon;
    public String title;
    public String link;
}
