/*
 * Answer of the upload-token call: the access token and the storage keys the files go under.
 */
package cn.com.cyvonex.widget.func.photo.bean;

import java.util.List;

public class FileAccessTokenResultBean {
    private String accessToken;
    private List<String> keys;

    public String getAccessToken() {
        return accessToken;
    }

    public List<String> getKeys() {
        return keys;
    }
}
