/*
 * Body of the upload-token request: the student, product, request token and one suffix per file.
 */
package cn.com.cyvonex.widget.func.photo.bean;

import java.util.List;

public class FileGetAccessRequestParams {
    private String studentId;
    private String product;
    private String requestToken;
    private List<String> uploadSuffixList;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public void setUploadSuffixList(List<String> uploadSuffixList) {
        this.uploadSuffixList = uploadSuffixList;
    }
}
