/*
 * Registers three provider classes in the provider index, each built as a PROVIDER route with its
 * own path under group "user".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.cyvonex.study.user_manager.provider.GetMineService;
import com.cyvonex.study.user_manager.provider.PushService;
import com.cyvonex.study.user_manager.provider.TokenResetService;

import java.util.Map;

public class ARouter$$Providers$$module_pad_umanager implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // All three puts use the same key, so the map keeps only the last value, TokenResetService;
    // reordering these lines changes which class that key resolves to.
    providers.put("com.cyvonex.study.utils.TService", RouteMeta.build(RouteType.PROVIDER, GetMineService.class, "/user/getMineHtmlLogin", "user", null, -1, -2147483648));
    providers.put("com.cyvonex.study.utils.TService", RouteMeta.build(RouteType.PROVIDER, PushService.class, "/user/push", "user", null, -1, -2147483648));
    providers.put("com.cyvonex.study.utils.TService", RouteMeta.build(RouteType.PROVIDER, TokenResetService.class, "/user/tokenReset", "user", null, -1, -2147483648));
  }
}
