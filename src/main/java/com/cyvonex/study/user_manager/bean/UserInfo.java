/*
 * A student's profile as getUserInfo returns it: the page titles, names, avatar, birthday and the
 * gender, character and hobby options, each marked selected (1) or not.
 */
package com.cyvonex.study.user_manager.bean;

import java.util.List;

public class UserInfo {
    private String title;
    private String subTitle;
    private String englishName;
    private String chineseName;
    private String avatarUrl;
    private Long birthday;
    private List<OptionBean> genders;
    private List<OptionBean> studentCharacterList;
    private List<OptionBean> studentHobbyList;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Long getBirthday() {
        return birthday;
    }

    public List<OptionBean> getGenders() {
        return genders;
    }

    public List<OptionBean> getStudentCharacterList() {
        return studentCharacterList;
    }

    public List<OptionBean> getStudentHobbyList() {
        return studentHobbyList;
    }

    /**
     * One choice of a profile field: its id, its Chinese text and whether it is selected (1).
     */
    public static class OptionBean {
        private Long id;
        private String chineseDesc;
        private int selected;

        public Long getId() {
            return id;
        }

        public String getChineseDesc() {
            return chineseDesc;
        }

        public int getSelected() {
            return selected;
        }
    }
}
