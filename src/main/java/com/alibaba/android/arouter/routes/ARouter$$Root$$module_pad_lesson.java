/*
 * Registers four route group names with the classes holding their routes; "class", "common" and
 * "extension" are also keys in other roots, so within one map the last put for a key wins.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_pad_lesson implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("class", ARouter$$Group$$app$$class.class);
    routes.put("common", ARouter$$Group$$app$$common.class);
    routes.put("coursedetail", ARouter$$Group$$module_pad_lesson$$coursedetail.class);
    routes.put("extension", ARouter$$Group$$app$$extension.class);
  }
}
