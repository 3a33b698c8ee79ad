/*
 * Maps four route group names to this module's group classes; "user" is the group used by this
 * module's provider paths such as "/user/push" and "/user/tokenReset".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_pad_umanager implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("setting", ARouter$$Group$$module_pad_umanager$$setting.class);
    routes.put("spiderman", ARouter$$Group$$app$$spiderman.class);
    routes.put("user", ARouter$$Group$$module_pad_umanager$$user.class);
    routes.put("web", ARouter$$Group$$module_pad_umanager$$web.class);
  }
}
