/*
 * The app's own form of the signed-in account, as AccountStore saves it: parent id, token, the
 * parent's cookies and the babies with their cookies.
 */
package com.cyvonex.vipdodo.user.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain holder: nothing is checked, and every field stays null until its setter runs.
 */
public class AccountInfo {
    private String id;
    private String token;
    /**
     * The babies list, like both cookie lists, is stored as the caller's own instance, not a copy,
     * so later changes by the caller show through.
     */
    private List<BabyInfo> babys;
    private ArrayList<Cookies> parentCookies;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<BabyInfo> getBabys() {
        return babys;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Stores the list reference itself; a null clears the babies.
     */
    public void setBabys(List<BabyInfo> babys) {
        this.babys = babys;
    }

    public void setParentCookies(ArrayList<Cookies> parentCookies) {
        this.parentCookies = parentCookies;
    }

    /**
     * One child of the account, with cookies of its own, kept apart from the parent's cookies.
     */
    public static class BabyInfo {
        private String id;
        private String avatarUrl;
        private String englishName;
        private String lifeCycle;
        private String adultIdentify;
        private ArrayList<Cookies> babyCookies;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public void setLifeCycle(String lifeCycle) {
            this.lifeCycle = lifeCycle;
        }

        public void setAdultIdentify(String adultIdentify) {
            this.adultIdentify = adultIdentify;
        }

        public void setBabyCookies(ArrayList<Cookies> babyCookies) {
            this.babyCookies = babyCookies;
        }
    }

    /**
     * One cookie string with the URL it belongs to; both are stored as given.
     */
    public static class Cookies {
        private String url;
        private String cookie;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }
    }
}
