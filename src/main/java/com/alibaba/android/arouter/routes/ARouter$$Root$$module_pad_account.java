/*
 * Maps each of this module's two route group names to the class holding that group's routes, so
 * the router loads a group only when one of its paths is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_pad_account implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("account", ARouter$$Group$$module_pad_account$$account.class);
    routes.put("free", ARouter$$Group$$module_pad_account$$free.class);
  }
}
