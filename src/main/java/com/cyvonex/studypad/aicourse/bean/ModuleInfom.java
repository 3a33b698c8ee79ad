/*
 * Reply of the cloud-config key endpoint (AicourseService.getQoeInfo): a code, a message and the
 * config value, itself a JSON text that AiCourseLivingModule parses for its version range.
 */
package com.cyvonex.studypad.aicourse.bean;

public class ModuleInfom {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ModuleInfom{code=" + code + ", message='" + message + "', data='" + data + "'}";
    }
}
