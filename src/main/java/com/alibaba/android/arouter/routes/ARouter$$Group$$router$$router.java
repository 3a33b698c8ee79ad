/*
 * Group "router": the route of router.HandlerDegradeService.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import router.HandlerDegradeService;

/**
 * Loads group "router": one provider route, "/router/degrade", served by HandlerDegradeService.
 */
public class ARouter$$Group$$router$$router implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Path, group and class match the entry that ARouter$$Providers$$router registers under the
    // DegradeService name.
    atlas.put("/router/degrade", RouteMeta.build(RouteType.PROVIDER, HandlerDegradeService.class, "/router/degrade", "router", null, -1, -2147483648));
  }
}
