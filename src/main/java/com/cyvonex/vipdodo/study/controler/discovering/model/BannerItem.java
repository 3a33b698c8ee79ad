/*
 * One banner of the discovering page (NetService.getBannerList). No code reads its fields yet, so it declares none.
 */
package com.cyvonex.vipdodo.study.controler.discovering.model;

public class BannerItem {
}
