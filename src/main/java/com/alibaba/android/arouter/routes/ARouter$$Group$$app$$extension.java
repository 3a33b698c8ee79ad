package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "extension", which module_pad_lesson's and module_pad_home's roots name: ARouter keeps one
 * class per group name, so both roots name this one, which loads each module's table of the group
 * in turn. */
public class ARouter$$Group$$app$$extension implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    new ARouter$$Group$$module_pad_home$$extension().loadInto(atlas);
    new ARouter$$Group$$module_pad_lesson$$extension().loadInto(atlas);
  }
}
