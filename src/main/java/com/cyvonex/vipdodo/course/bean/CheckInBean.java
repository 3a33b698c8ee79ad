/*
 * Plain data holder for one lesson's check-in card: dates, Chinese and English texts, picture
 * URLs, number strings, and lesson and topic identifiers.
 */
package com.cyvonex.vipdodo.course.bean;

public class CheckInBean {
    public String currentDateStr;
    public String chickenSoupZh;
    public String lessonCompleteDateStr;
    public String chickenSoupEn;
    public String chickInPicUrl;
    public String chickInNumber;
    public String number;
    public String coverPicUrl;
    public String name;
    public int id;
    public int topicId;
    public String topicName;
    public int sequence;
}
