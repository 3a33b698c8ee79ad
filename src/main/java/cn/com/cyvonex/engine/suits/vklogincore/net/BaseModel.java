/*
 * Envelope of every account-service answer: a status code (0 is success), a message and the data.
 */
package cn.com.cyvonex.engine.suits.vklogincore.net;

public class BaseModel<T> {
    private int code;
    private String msg;
    private T data;

    public BaseModel() {
    }

    public BaseModel(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
