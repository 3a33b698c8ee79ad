/*
 * Holds a signalling message. The envelope has a message id, an integer version, a product, a
 * request timestamp and a result. A nested MsgBean holds the message type and a source message id.
 * The class has no logic beyond accessors, and the no-arg constructors with getter/setter pairs
 * let bean-style JSON mappers fill it.
 */
package com.cyvonex.studypad.aicourse.living.bean;

public class SignalMsg {

    private MsgBean msg;
    private String msgid;
    /**
     * This is an int, so it reads 0 when never set; the string fields read null instead.
     */
    private int newver;
    private String product;
    /**
     * The timestamp is kept as text, and nothing here checks or converts its format.
     */
    private String reqtimestamp;
    private String result;

    public MsgBean getMsg() {
        return msg;
    }

    public String getMsgid() {
        return msgid;
    }

    public int getNewver() {
        return newver;
    }

    public String getProduct() {
        return product;
    }

    public String getReqtimestamp() {
        return reqtimestamp;
    }

    public String getResult() {
        return result;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setNewver(int newver) {
        this.newver = newver;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setReqtimestamp(String reqtimestamp) {
        this.reqtimestamp = reqtimestamp;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public SignalMsg() {
    }

    public SignalMsg(MsgBean msg, String msgid, int newver, String product, String reqtimestamp, String result) {
        this.msg = msg;
        this.msgid = msgid;
        this.newver = newver;
        this.product = product;
        this.reqtimestamp = reqtimestamp;
        this.result = result;
    }

    /**
     * Declared static so a mapper or a caller can create it without an enclosing SignalMsg. It has
     * only the implicit no-arg constructor.
     */
    public static class MsgBean {

        private String msgtype;
        /**
         * Stored as text; nothing in this class compares it with the outer msgid.
         */
        private String srcmsgid;

        public String getMsgtype() {
            return msgtype;
        }

        public String getSrcmsgid() {
            return srcmsgid;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public void setSrcmsgid(String srcmsgid) {
            this.srcmsgid = srcmsgid;
        }
    }
}
