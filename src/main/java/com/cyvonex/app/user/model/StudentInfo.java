/*
 * A kid's profile as the app keeps it per kid id (UserInfoManager.saveStudentInfo).
 */
package com.cyvonex.app.user.model;

public class StudentInfo {
    private String id;
    private String avatar;
    private String englishName;
    private String courseTypeName;
    private String adultIdentify;

    public void setId(String id) {
        this.id = id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public void setAdultIdentify(String adultIdentify) {
        this.adultIdentify = adultIdentify;
    }
}
