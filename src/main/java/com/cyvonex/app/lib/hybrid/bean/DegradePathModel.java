/*
 * The degrade_service_strategy remote config: the page paths served by the home and the login
 * degrade services.
 */
package com.cyvonex.app.lib.hybrid.bean;

import java.util.List;

public class DegradePathModel {
    public List<String> degradeService_home;
    public List<String> degradeService_login;
}
