/*
 * Adds this module's two route interceptors to the shared interceptor index, each keyed by its
 * priority.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.cyvonex.vipdodo.user.interceptor.LoginAnimInterceptor;
import com.cyvonex.vipdodo.user.router.interceptors.PrivacyPolicyInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$moduleuser implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The index orders interceptors by ascending priority, so 18 places PrivacyPolicyInterceptor
    // ahead of LoginAnimInterceptor, which has 58.
    interceptors.put(18, PrivacyPolicyInterceptor.class);
    interceptors.put(58, LoginAnimInterceptor.class);
  }
}
