/*
 * Part of the router stand-in (see ParameterPathReplaceService): the route of its provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.ParameterPathReplaceService;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$arouterparameter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/arouterparameter/service/pathreplace", RouteMeta.build(RouteType.PROVIDER, ParameterPathReplaceService.class, "/arouterparameter/service/pathreplace", "arouterparameter", null, -1, -2147483648));
  }
}
