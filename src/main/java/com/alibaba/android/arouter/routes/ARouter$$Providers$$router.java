/*
 * Registers router.HandlerDegradeService as ARouter's degrade service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import router.HandlerDegradeService;

/**
 * Maps ARouter's DegradeService interface name to HandlerDegradeService, so ARouter finds its
 * degrade service by type rather than by path.
 */
public class ARouter$$Providers$$router implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the interface's full name; the path and group match the route in
    // ARouter$$Group$$router$$router.
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, HandlerDegradeService.class, "/router/degrade", "router", null, -1, -2147483648));
  }
}
