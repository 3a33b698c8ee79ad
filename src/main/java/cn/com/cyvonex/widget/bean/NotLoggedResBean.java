/*
 * The welcome resources shown before login: titles, the library's image and address, the button
 * (title and route) and the free resources (title, subtitle, image, route).
 */
package cn.com.cyvonex.widget.bean;

import java.util.List;

/**
 * Every field has only a getter and no setter, so a field that was never filled stays null.
 */
public class NotLoggedResBean {
    private String title;
    private String info;
    private String digitalLibraryUrl;
    private String digitalLibraryReferralImage;
    private ButtonBean button;
    private List<FreeResourceBean> freeResource;

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getDigitalLibraryUrl() {
        return digitalLibraryUrl;
    }

    public String getDigitalLibraryReferralImage() {
        return digitalLibraryReferralImage;
    }

    public ButtonBean getButton() {
        return button;
    }

    /**
     * Returns the held list itself, so a change the caller makes to it also changes this bean.
     */
    public List<FreeResourceBean> getFreeResource() {
        return freeResource;
    }

    /**
     * The welcome screen's single button: its label and the route it opens.
     */
    public static class ButtonBean {
        private String title;
        private String route;

        public String getTitle() {
            return title;
        }

        public String getRoute() {
            return route;
        }
    }

    /**
     * One free resource entry: its title, subtitle, image and the route it opens.
     */
    public static class FreeResourceBean {
        private String title;
        private String subTitle;
        private String image;
        private String route;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getImage() {
            return image;
        }

        public String getRoute() {
            return route;
        }
    }
}
