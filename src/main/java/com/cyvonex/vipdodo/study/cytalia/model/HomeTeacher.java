/*
 * The recommended teachers of the parent centre: each card has the teacher's name, video cover and
 * video, the degree, teaching-experience and rating texts, and an optional booking button with its
 * link.
 */
package com.cyvonex.vipdodo.study.cytalia.model;

public class HomeTeacher {

    public static class CardListDTO {
        public String name;
        public String videoImgUrl;
        public String videoUrl;
        public String highestDegreeExpStr;
        public String teachingExpStr;
        public String ratingStr;
        public boolean fakeBookButtonFlag;
        public String fakeBookUrl;
    }
}
