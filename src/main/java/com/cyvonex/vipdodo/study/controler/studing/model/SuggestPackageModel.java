/*
 * A suggested package for a video source. (JSON bean; app.parent.ParentCenterRepository hands it on as the server sends it).
 */
package com.cyvonex.vipdodo.study.controler.studing.model;

public class SuggestPackageModel {
}
