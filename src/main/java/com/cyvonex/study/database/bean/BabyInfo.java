/*
 * The profile of one kid as the kid profile screen shows it: avatar, Chinese and English names,
 * gender (0 a girl, 1 a boy) and birthday text.
 */
package com.cyvonex.study.database.bean;

public class BabyInfo {
    public String avatar;
    public String chineseName;
    public String englishName;
    public int gender;
    public String birthday;
}
