/*
 * One entry of the discovering page's grid (NetService.getGridList). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.study.controler.discovering.grid;

public class GridItemData {
}
