/*
 * Adds the home module's only route interceptor to the interceptor index that the router fills
 * from every module's interceptor group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.cyvonex.vipdodo.home.interceptor.CourseRecordInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$modulehome implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The key 78 is the interceptor's priority; priorities must not repeat across all interceptor
    // groups loaded into the same index.
    interceptors.put(78, CourseRecordInterceptor.class);
  }
}
