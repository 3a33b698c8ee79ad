/*
 * Fills the root index with ten route group names from this module, each pointing to the class
 * that holds that group's routes, which loads when a path in the group is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_pad_home implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Keys must equal a path's first segment; "class", "common", "extension" and "spiderman" also
    // appear as keys in other roots, and a later put with the same key into the same map replaces
    // the earlier class: each such key names the one class of that group (ARouter$$Group$$app$$*),
    // which loads this module's table of it.
    routes.put("class", ARouter$$Group$$app$$class.class);
    routes.put("common", ARouter$$Group$$app$$common.class);
    routes.put("courseplanet", ARouter$$Group$$module_pad_home$$courseplanet.class);
    routes.put("extension", ARouter$$Group$$app$$extension.class);
    routes.put("fm", ARouter$$Group$$module_pad_home$$fm.class);
    routes.put("ironman", ARouter$$Group$$module_pad_home$$ironman.class);
    routes.put("learningcenter", ARouter$$Group$$module_pad_home$$learningcenter.class);
    routes.put("reviewbook", ARouter$$Group$$module_pad_home$$reviewbook.class);
    routes.put("spiderman", ARouter$$Group$$app$$spiderman.class);
    routes.put("subscribe", ARouter$$Group$$module_pad_home$$subscribe.class);
  }
}
