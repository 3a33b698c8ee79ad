/*
 * Part of the router stand-in (see ParameterPathReplaceService): registers it as the router's
 * path replacement provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.ParameterPathReplaceService;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$arouterparameter implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, ParameterPathReplaceService.class, "/arouterparameter/service/pathreplace", "arouterparameter", null, -1, -2147483648));
  }
}
