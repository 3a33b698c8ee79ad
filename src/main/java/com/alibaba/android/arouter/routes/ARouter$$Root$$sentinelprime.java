/*
 * Adds one route group, "ittest", to the root index, mapping it to the class that holds this
 * module's routes for it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$sentinelprime implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ittest", ARouter$$Group$$sentinelprime$$ittest.class);
  }
}
