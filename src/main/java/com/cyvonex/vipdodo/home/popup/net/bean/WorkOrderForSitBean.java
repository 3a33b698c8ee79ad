/*
 * A "workOrderForSit" entry of the home popup list: title, subtitle, page URL and version.
 */
package com.cyvonex.vipdodo.home.popup.net.bean;

import androidx.annotation.Keep;

@Keep
public class WorkOrderForSitBean {
    private String title;
    private String subTitle;
    private String url;
    private String version;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
