package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "spiderman", which module_pad_home's and module_pad_umanager's roots name: ARouter keeps
 * one class per group name, so both roots name this one, which loads each module's table of the
 * group in turn. */
public class ARouter$$Group$$app$$spiderman implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    new ARouter$$Group$$module_pad_home$$spiderman().loadInto(atlas);
    new ARouter$$Group$$module_pad_umanager$$spiderman().loadInto(atlas);
  }
}
