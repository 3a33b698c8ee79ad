/*
 * A banner of the study page. (JSON bean; app.parent.ParentCenterRepository hands it on as the server sends it).
 */
package com.cyvonex.vipdodo.study.controler.studing.banner;

public class BannerBean {
}
