/*
 * One baby (child profile) of a signed-in account, with the cookies that belong to it.
 * adultIdentify "1" marks a profile as an adult's.
 */
package cn.com.cyvonex.engine.suits.vklogincore.data;

import java.util.List;

/**
 * A holder with getters only; the adult check is its one piece of logic, comparing adultIdentify
 * to "1".
 */
public class BabyInfo {
    private String id;
    private String avatar;
    private String gender;
    private String chineseName;
    private String englishName;
    private String lifeCycle;
    private String courseTypeImg;
    private String adultIdentify;
    /**
     * This baby's cookies, kept apart from the account's own list.
     */
    private List<CookieInfo> cookies;

    /**
     * Exact string match: "1" is adult, while null, "0" or " 1" are not; babyInfo itself must not
     * be null, or the call throws NullPointerException.
     */
    public static boolean isAdult(BabyInfo babyInfo) {
        return "1".equals(babyInfo.getAdultIdentify());
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getLifeCycle() {
        return lifeCycle;
    }

    public String getCourseTypeImg() {
        return courseTypeImg;
    }

    public String getAdultIdentify() {
        return adultIdentify;
    }

    public List<CookieInfo> getCookies() {
        return cookies;
    }
}
