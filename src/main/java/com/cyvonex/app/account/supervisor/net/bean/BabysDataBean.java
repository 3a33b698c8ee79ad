/*
 * The parent account with its kids as the babys-info request answers it (Gson): the parent, each
 * kid with its life cycle and the cookies to set for it, and the kid-adult bindings.
 */
package com.cyvonex.app.account.supervisor.net.bean;

import java.util.List;

/**
 * There are getters only: Gson writes the private fields directly by reflection, matching each
 * JSON key to the field of the same name, since no other naming is declared here.
 */
public class BabysDataBean {
    private ParentBean parent;
    /**
     * A key missing from the answer leaves its field null, so callers of these getters must allow
     * for null.
     */
    private List<BabysBean> babys;
    /**
     * For Object elements Gson builds whatever the JSON holds (maps, lists, strings, numbers as
     * Double, booleans), so the elements have no fixed type.
     */
    private List<Object> kidAdultBindingList;

    public ParentBean getParent() {
        return parent;
    }

    public List<BabysBean> getBabys() {
        return babys;
    }

    public List<Object> getKidAdultBindingList() {
        return kidAdultBindingList;
    }

    public static class ParentBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class BabysBean {
        private BabyBean baby;
        /**
         * The life cycle stays the raw string from the answer; nothing here checks its value.
         */
        private String lifeCycle;
        private List<SetCookiesBean> setCookies;

        public BabyBean getBaby() {
            return baby;
        }

        public String getLifeCycle() {
            return lifeCycle;
        }

        public List<SetCookiesBean> getSetCookies() {
            return setCookies;
        }

        public static class BabyBean {
            private String avatar;
            private String avatarUrl;
            private String englishName;
            private String id;
            private String courseTypeName;
            private String adultIdentify;

            public String getAvatar() {
                return avatar;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getEnglishName() {
                return englishName;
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
        }

        /**
         * The cookie string and its URL are taken exactly as sent, with no parsing.
         */
        public static class SetCookiesBean {
            private String setCookie;
            private String url;

            public String getSetCookie() {
                return setCookie;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
