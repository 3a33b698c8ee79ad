/*
 * Holds one push-binding record, with public snake_case fields and times stored as longs.
 */
package com.lorsanex.bobbyclass.home.bean;

public class BindPushBean {
    public String app_version;
    public String device_id;
    public long updated_at;
    public String user_id;
    public String channel;
    public long created_at;
    public long id;
    public String push_token;
    public String customer;
    public int platform;
    public int status;

    /**
     * Prints every field in declaration order, with strings in single quotes and numbers bare; a
     * null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "BindPushBean{" +
                "app_version='" + app_version + '\'' +
                ", device_id='" + device_id + '\'' +
                ", updated_at=" + updated_at +
                ", user_id='" + user_id + '\'' +
                ", channel='" + channel + '\'' +
                ", created_at=" + created_at +
                ", id=" + id +
                ", push_token='" + push_token + '\'' +
                ", customer='" + customer + '\'' +
                ", platform=" + platform +
                ", status=" + status +
                '}';
    }
}
