/*
 * The discovering feed's "new" recommendations: each has a picture, title, subtitle, the link a
 * tap opens and its analytics point.
 */
package com.cyvonex.vipdodo.study.controler.discovering.template.recommendnew;

public class RecommendNewInfo {

    public static class OtherRecommendInfo {
        public String imageUrl;
        public String title;
        public String subTitle;
        public String jumpLink;
        public String buryPoint;
    }
}
