/*
 * Body of the upload callback: the student, product, access token and the keys the files were
 * stored under, whose URLs the answer gives.
 */
package cn.com.cyvonex.widget.func.photo.bean;

import java.util.List;

public class FileGetVosFileRequestParams {
    private String studentId;
    private String product;
    private String accessToken;
    private List<String> uploadKeyList;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUploadKeyList(List<String> uploadKeyList) {
        this.uploadKeyList = uploadKeyList;
    }
}
