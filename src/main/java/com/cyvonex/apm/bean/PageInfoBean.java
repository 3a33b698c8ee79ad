/*
 * One activity page as ActivityPageTracker sees it: its page session id, title and class name.
 */
package com.cyvonex.apm.bean;

/**
 * A plain holder with no checks: each field stays null until its setter runs, and each getter
 * returns exactly what was last set, null included.
 */
public class PageInfoBean {

    /**
     * The id is stored as given; nothing here generates it or makes it unique.
     */
    private String pageSessionId;
    private String currentPageName;
    private String currentPageUrl;

    public String getPageSessionId() {
        return pageSessionId;
    }

    public void setPageSessionId(String pageSessionId) {
        this.pageSessionId = pageSessionId;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    public void setCurrentPageName(String currentPageName) {
        this.currentPageName = currentPageName;
    }

    public String getCurrentPageUrl() {
        return currentPageUrl;
    }

    public void setCurrentPageUrl(String currentPageUrl) {
        this.currentPageUrl = currentPageUrl;
    }
}
