/*
 * EventBus event the hybrid page functions post when a page asks its container to go back or
 * leave; code says which request it is (History.back posts 1, UserAbout posts 2 and 4).
 */
package com.cyvonex.study.utils.bean;

public class ExitHyView {

    private int code;

    public ExitHyView(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
