/*
 * Data holder for a task string and a nested ResultBean carrying code, msg and four doubles named
 * min, max, avg and lost. Both levels override toString, and the outer one includes the inner
 * one's text, so a whole result can be logged on one line.
 */
package com.cyvonex.study.user_manager.bean;

import base.BaseResult;

public class PingResult extends BaseResult {
    @Override
    public String toString() {
        return "PingResult{" +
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
        /**
         * Fields print in a fixed order: new ResultBean(0, "ok", 1.5, 3.0, 2.0, 0.0) gives
         * ResultBean{code=0, msg='ok', min=1.5, max=3.0, avg=2.0, lost=0.0}.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    ", min=" + min +
                    ", max=" + max +
                    ", avg=" + avg +
                    ", lost=" + lost +
                    '}';
        }

        private int code;
        private String msg;
        private double min;
        private double max;
        private double avg;

        /**
         * The four doubles follow code and msg in the order min, max, avg, lost; because they
         * share a type, a mix-up compiles without error.
         */
        public ResultBean(int code, String msg, double min, double max, double avg, double lost) {
            this.code = code;
            this.msg = msg;
            this.min = min;
            this.max = max;
            this.avg = avg;
            this.lost = lost;
        }

        public ResultBean() {
        }

        /**
         * Declared below the constructors but still an ordinary instance field, set by the
         * six-argument constructor and by setLost.
         */
        private double lost;

        public double getAvg() {
            return avg;
        }

        public int getCode() {
            return code;
        }

        public double getLost() {
            return lost;
        }

        public double getMax() {
            return max;
        }

        public double getMin() {
            return min;
        }

        public String getMsg() {
            return msg;
        }

        public void setAvg(double avg) {
            this.avg = avg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setLost(double lost) {
            this.lost = lost;
        }

        public void setMax(double max) {
            this.max = max;
        }

        public void setMin(double min) {
            this.min = min;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
