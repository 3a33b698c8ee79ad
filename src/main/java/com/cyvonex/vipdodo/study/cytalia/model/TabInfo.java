/*
 * A study-centre tab (the footer views' Tab) and the ads of its recommend banner (LeftAd: picture,
 * link, analytics point and trace id).
 */
package com.cyvonex.vipdodo.study.cytalia.model;

public class TabInfo {

    public static class Tab {
    }

    public static class LeftAd {
        public String image;
        public String url;
        public String buryPoint;
        public String traceId;
    }
}
