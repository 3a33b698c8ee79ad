/*
 * The server's verdict on an uploaded camera-check clip: whether an adult was seen, the message
 * to show otherwise, and whether the contact button and the promise choice are offered.
 */
package cn.com.cyvonex.baseappfk.bean;

public class UploadingVideoBean {

    private boolean adultFlag;
    private String errMsg;
    private boolean contactTipsSwitch;
    private boolean promiseSwitch;

    public boolean isAdultFlag() {
        return adultFlag;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public boolean isContactTipsSwitch() {
        return contactTipsSwitch;
    }

    public boolean isPromiseSwitch() {
        return promiseSwitch;
    }
}
