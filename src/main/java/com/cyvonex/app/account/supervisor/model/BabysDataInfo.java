/*
 * The app's copy of the parent account and its kids (CheckAndGetAccountManager fills it from
 * BabysDataBean): parent id and name, each kid with its profile, life cycle and cookies, and the
 * kid-adult bindings.
 */
package com.cyvonex.app.account.supervisor.model;

import java.util.List;

/**
 * Has the same fields, names and nesting as BabysDataBean, but in its own nested types; no setter
 * checks its input, so every field is null until set.
 */
public class BabysDataInfo {
    private ParentInfo parent;
    /**
     * The list is stored and handed back as the same reference, not copied, so a caller changing
     * the returned list changes this object; null and empty lists are both kept as given.
     */
    private List<BabysInfo> babys;
    /**
     * The elements are plain Objects with no fixed type here, so a reader must inspect or cast
     * each one.
     */
    private List<Object> kidAdultBindingList;

    public ParentInfo getParent() {
        return parent;
    }

    public void setParent(ParentInfo parent) {
        this.parent = parent;
    }

    public List<BabysInfo> getBabys() {
        return babys;
    }

    public void setBabys(List<BabysInfo> babys) {
        this.babys = babys;
    }

    public List<Object> getKidAdultBindingList() {
        return kidAdultBindingList;
    }

    public void setKidAdultBindingList(List<Object> kidAdultBindingList) {
        this.kidAdultBindingList = kidAdultBindingList;
    }

    /**
     * Only the id can be read back through this class; the name has a setter only.
     */
    public static class ParentInfo {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One kid entry: the profile, the life cycle and the cookies are set separately, so any of
     * them may be null while the others are filled.
     */
    public static class BabysInfo {
        private BabyInfo baby;
        private String lifeCycle;
        private List<SetCookiesInfo> setCookies;

        public BabyInfo getBaby() {
            return baby;
        }

        public void setBaby(BabyInfo baby) {
            this.baby = baby;
        }

        /**
         * The life cycle is kept as a plain string, and this class offers no getter for it.
         */
        public void setLifeCycle(String lifeCycle) {
            this.lifeCycle = lifeCycle;
        }

        public List<SetCookiesInfo> getSetCookies() {
            return setCookies;
        }

        public void setSetCookies(List<SetCookiesInfo> setCookies) {
            this.setCookies = setCookies;
        }

        /**
         * avatar can only be set here, while avatarUrl has both accessors; the two values are held
         * independently of each other.
         */
        public static class BabyInfo {
            private String avatar;
            private String avatarUrl;
            private String englishName;
            private String id;
            private String courseTypeName;
            private String adultIdentify;

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            public String getEnglishName() {
                return englishName;
            }

            public void setEnglishName(String englishName) {
                this.englishName = englishName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCourseTypeName() {
                return courseTypeName;
            }

            public void setCourseTypeName(String courseTypeName) {
                this.courseTypeName = courseTypeName;
            }

            public String getAdultIdentify() {
                return adultIdentify;
            }

            public void setAdultIdentify(String adultIdentify) {
                this.adultIdentify = adultIdentify;
            }
        }

        /**
         * A cookie string paired with the URL it goes with, both kept as the raw strings given,
         * with no parsing.
         */
        public static class SetCookiesInfo {
            private String setCookie;
            private String url;

            public String getSetCookie() {
                return setCookie;
            }

            public void setSetCookie(String setCookie) {
                this.setCookie = setCookie;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
