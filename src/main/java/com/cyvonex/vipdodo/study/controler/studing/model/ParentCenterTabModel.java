/*
 * A tab of the parent centre on the study page. (JSON bean; app.parent.ParentCenterRepository hands it on as the server sends it).
 */
package com.cyvonex.vipdodo.study.controler.studing.model;

public class ParentCenterTabModel {
}
