/*
 * The body of an upload access token: the cloud the files go to and that cloud's token.
 */
package cn.com.cyvonex.widget.func.upload.bean;

public class UploadAccessToken {
    private String cloud;
    private String token;

    public String getCloud() {
        return cloud;
    }

    public String getToken() {
        return token;
    }
}
