/*
 * Data holder for a task string and a nested ResultBean with code, msg, remoteaddr, status and
 * trace. The outer toString embeds the ResultBean's own toString, so logging one HttpResult prints
 * both levels in a single string. Unset fields print as null or 0.
 */
package com.cyvonex.study.user_manager.bean;

import com.google.gson.annotations.SerializedName;

import base.BaseResult;

public class HttpResult extends BaseResult {
    @Override
    public String toString() {
        return "HttpResult{" +
                "task='" + task + '\'' +
                ", result=" + result +
                '}';
    }

    private String task;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public String getTask() {
        return task;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setTask(String task) {
        this.task = task;
    }


    public static class ResultBean {

        private int code;
        private String msg;
        /**
         * Gson reads and writes this field under the JSON key remote-addr, because a hyphen cannot
         * appear in a Java field name; renaming the field leaves the key unchanged.
         */
        @SerializedName("remote-addr")
        private String remoteaddr;
        private int status;
        private String trace;


        /**
         * When this no-argument constructor is present, Gson uses it to create the object before
         * filling its fields from JSON.
         */
        public ResultBean() {
        }

        /**
         * Arguments come in the order code, msg, remoteaddr, status, trace; code and status are
         * both ints, so swapping them still compiles.
         */
        public ResultBean(int code, String msg, String remoteaddr, int status, String trace) {
            this.code = code;
            this.msg = msg;
            this.remoteaddr = remoteaddr;
            this.status = status;
            this.trace = trace;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getRemoteaddr() {
            return remoteaddr;
        }

        public int getStatus() {
            return status;
        }

        public String getTrace() {
            return trace;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRemoteaddr(String remoteaddr) {
            this.remoteaddr = remoteaddr;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTrace(String trace) {
            this.trace = trace;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    ", remoteaddr='" + remoteaddr + '\'' +
                    ", status=" + status +
                    ", trace='" + trace + '\'' +
                    '}';
        }
    }

}
