/*
 * Data of the free-resource list shown before login (AccountService.getNotLoggedResDetail): each
 * entry has a cover image, a subtitle and the route it opens; isLocal marks the entries built on
 * the device.
 */
package com.cyvonex.module_account.bean;

import java.util.List;

public class FreeResBean {
    private List<FreeResourceBean> freeResource;

    public List<FreeResourceBean> getFreeResource() {
        return freeResource;
    }

    public void setFreeResource(List<FreeResourceBean> freeResource) {
        this.freeResource = freeResource;
    }

    public static class FreeResourceBean {
        private String image;
        private String subTitle;
        private String route;
        private boolean isLocal;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public boolean isLocal() {
            return isLocal;
        }

        public void setLocal(boolean local) {
            isLocal = local;
        }
    }
}
