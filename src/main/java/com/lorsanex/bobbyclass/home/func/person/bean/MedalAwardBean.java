/*
 * A child's medal awards as the medal screens read them: levels (level number, status 0 = not yet
 * reached) and rewards (title, descriptions, image, level, status 0 = not obtained, award time in
 * epoch milliseconds, and defaultData marking a placeholder entry).
 */
package com.lorsanex.bobbyclass.home.func.person.bean;

public class MedalAwardBean {

    public static class LevelListBean {
        public int level;
        public int status;
    }

    public static class RewardListBean {
        public String appTitle;
        public String desc;
        public String imgUrl;
        public int level;
        public int status;
        public long awardTime;
        public String lcDesc;
        public String lcEnDesc;
        public boolean defaultData;
    }
}
