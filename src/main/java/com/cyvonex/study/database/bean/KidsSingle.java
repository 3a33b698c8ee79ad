/*
 * A child profile's own data: id, avatar, Chinese and English names, and adultIdentify (1 marks
 * a family/adult profile, anything else a child's).
 */
package com.cyvonex.study.database.bean;

public class KidsSingle {
    private Long id;
    private String avatar;
    private String chineseName;
    private String englishName;
    private int adultIdentify;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public int getAdultIdentify() {
        return adultIdentify;
    }

    public void setAdultIdentify(int adultIdentify) {
        this.adultIdentify = adultIdentify;
    }
}
