/*
 * Registers LearningPlanService in the provider index, keyed by its own fully qualified class name
 * so a lookup by that class finds it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.cyvonex.vipdodo.home.controller.LearningPlanService;

import java.util.Map;

public class ARouter$$Providers$$modulehome implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path's first segment "class" matches the group argument, with no parameter map, priority
    // -1 and extra Integer.MIN_VALUE like the other provider entries.
    providers.put("com.cyvonex.vipdodo.home.controller.LearningPlanService", RouteMeta.build(RouteType.PROVIDER, LearningPlanService.class, "/class/learningplan/confirm", "class", null, -1, -2147483648));
  }
}
