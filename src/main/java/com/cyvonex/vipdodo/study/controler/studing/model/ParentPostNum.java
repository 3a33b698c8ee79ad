/*
 * The count of a parent's posts. (JSON bean; app.parent.ParentCenterRepository hands it on as the server sends it).
 */
package com.cyvonex.vipdodo.study.controler.studing.model;

public class ParentPostNum {
}
