/*
 * The clouds an upload can go to (Aliyun OSS, Qiniu Kodo, Tencent COS), each named by its factory.
 */
package cn.com.cyvonex.widget.func.upload.bean;

public enum UploadSupport {
    OSS("oss"),
    KODO("kodo"),
    COS("cos");

    private final String factory;

    UploadSupport(String factory) {
        this.factory = factory;
    }

    public String getFactory() {
        return factory;
    }
}
