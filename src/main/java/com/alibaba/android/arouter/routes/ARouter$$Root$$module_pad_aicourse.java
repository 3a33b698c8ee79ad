/*
 * Maps the names of two route groups to their group classes; each group's routes are loaded only
 * when a path in that group is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_pad_aicourse implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("padAicourse", ARouter$$Group$$module_pad_aicourse$$padAicourse.class);
    routes.put("padPlayback", ARouter$$Group$$module_pad_aicourse$$padPlayback.class);
  }
}
