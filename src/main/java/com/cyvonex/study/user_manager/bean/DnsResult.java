/*
 * Data holder for a task string and a nested result with a numeric code, a msg and a list of
 * DataBean entries, each carrying dn, rtype, an int ttl and a list of record strings. Every field
 * is private and reached only through getters and setters that do no checks, so whatever fills the
 * object decides its contents. No field is initialised: strings and lists stay null and ints stay
 * 0 until set, so readers must guard against a null data or record list.
 */
package com.cyvonex.study.user_manager.bean;

import base.BaseResult;

import java.util.List;

public class DnsResult extends BaseResult {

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
        private List<DataBean> data;

        public int getCode() {
            return code;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }


        public static class DataBean {

            private String dn;
            private String rtype;
            private int ttl;
            /**
             * The setter stores the caller's list reference as given, so later changes to that
             * list show through getRecord.
             */
            private List<String> record;

            public String getDn() {
                return dn;
            }

            public List<String> getRecord() {
                return record;
            }

            public String getRtype() {
                return rtype;
            }

            public int getTtl() {
                return ttl;
            }

            public void setDn(String dn) {
                this.dn = dn;
            }

            public void setRecord(List<String> record) {
                this.record = record;
            }

            public void setRtype(String rtype) {
                this.rtype = rtype;
            }

            public void setTtl(int ttl) {
                this.ttl = ttl;
            }
        }
    }
}
