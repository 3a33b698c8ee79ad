/*
 * A child's medals as the profile's medal list shows them (gson): each medal's icon and status
 * (1 = new).
 */
package com.lorsanex.bobbyclass.home.func.person.bean;

public class MedalSummaryBean {

    public static class StudentMedalsBean {
        public String icon;
        public int status;
    }
}
