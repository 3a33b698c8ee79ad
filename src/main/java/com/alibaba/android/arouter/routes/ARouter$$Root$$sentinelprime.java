/*
 * Would add one route group, "ittest", to the root index; the tree holds nothing of that group's
 * class but its name, so the line is left out and no group is added.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$sentinelprime implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
  }
}
