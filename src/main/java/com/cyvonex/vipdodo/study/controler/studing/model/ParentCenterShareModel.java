/*
 * A parent's shared post in the parent centre, and the vote it may carry (JSON beans;
 * app.parent.ParentCenterRepository hands them on as the server sends them).
 */
package com.cyvonex.vipdodo.study.controler.studing.model;

public class ParentCenterShareModel {

    public static class VoteDTO {
    }
}
