/*
 * A kid's profile as the app keeps it per kid id (UserInfoManager.saveStudentInfo).
 */
package com.cyvonex.app.user.model;

/**
 * Holds a kid's profile fields, set one by one through setters; isAdult is the only derived value.
 */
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

    public String getId() {
        return id;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getAdultIdentify() {
        return adultIdentify;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEnglishName() {
        return englishName;
    }

    /** adultIdentify "1" marks the profile as an adult's. */
    public boolean isAdult() {
        // Putting the constant first makes a null adultIdentify give false instead of throwing.
        // Only the exact text "1" counts: "0", " 1" or null all mean not adult.
        return "1".equals(adultIdentify);
    }
}
