package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "common", which several modules' roots name (module_pad_hyper, module_pad_home,
 * module_pad_lesson, module_pad_media): ARouter keeps one class per group name, so each of those
 * roots names this one, which loads each module's table of the group in turn. Routes of a table
 * not yet built stand here, in its generated form, until it is. */
public class ARouter$$Group$$app$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    new ARouter$$Group$$module_pad_hyper$$common().loadInto(atlas);
    new ARouter$$Group$$module_pad_home$$common().loadInto(atlas);
    new ARouter$$Group$$module_pad_lesson$$common().loadInto(atlas);
    new ARouter$$Group$$module_pad_media$$common().loadInto(atlas);
  }
}
