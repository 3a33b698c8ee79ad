/*
 * Maps three route group names to this module's group classes; "hybird" is the group of the
 * provider path "/hybird/versionlower", so lookups on that path reach this group class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_pad_hyper implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("class", ARouter$$Group$$app$$class.class);
    routes.put("common", ARouter$$Group$$app$$common.class);
    routes.put("hybird", ARouter$$Group$$module_pad_hyper$$hybird.class);
  }
}
