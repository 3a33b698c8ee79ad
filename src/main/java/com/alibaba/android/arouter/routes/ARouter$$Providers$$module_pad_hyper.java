/*
 * Registers OpenRouterService in the provider index under an interface-name key, so a provider
 * lookup by that type resolves to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lorsanex.bobbyclass.module_hyper.provider.OpenRouterService;

import java.util.Map;

public class ARouter$$Providers$$module_pad_hyper implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Arguments are route type, class, path, group, no parameter map, priority -1 and extra
    // Integer.MIN_VALUE; group "hybird" is the path's first segment and a root key.
    providers.put("com.cyvonex.study.utils.TService", RouteMeta.build(RouteType.PROVIDER, OpenRouterService.class, "/hybird/versionlower", "hybird", null, -1, -2147483648));
  }
}
