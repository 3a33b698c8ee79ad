/*
 * What an upload is asked for: the local file paths and the student, plus what the upload fills in
 * (product, request token and the files' suffixes).
 */
package cn.com.cyvonex.widget.func.photo.bean;

import java.util.List;

public class FileUploadParams {
    private List<String> filePaths;
    private String studentId;
    private String product;
    private String requestToken;
    private List<String> suffixList;

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public List<String> getSuffixList() {
        return suffixList;
    }

    public void setSuffixList(List<String> suffixList) {
        this.suffixList = suffixList;
    }
}
