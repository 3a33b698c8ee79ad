/*
 * One feedback entry: the business key of a screen and the route its feedback button opens.
 */
package com.cyvonex.study.baseelement.bean;

public class NpsBean {
    private final String npsKey;
    private final String npsRoute;

    public NpsBean(String npsKey, String npsRoute) {
        this.npsKey = npsKey;
        this.npsRoute = npsRoute;
    }

    public String getNpsKey() {
        return npsKey;
    }

    public String getNpsRoute() {
        return npsRoute;
    }
}
