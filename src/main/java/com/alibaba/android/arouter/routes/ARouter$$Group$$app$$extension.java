package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorsanex.bobbyclass.lessonpath.activity.MajorExtendAty;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "extension", which module_pad_lesson's and module_pad_home's tables fill: ARouter keeps one
 * class per group name, so this one holds the group's routes whose classes are in the build, in
 * the generated form of those tables. */
public class ARouter$$Group$$app$$extension implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // P11: module_pad_lesson
    atlas.put("/extension/majorextended", RouteMeta.build(RouteType.ACTIVITY, MajorExtendAty.class, "/extension/majorextended", "extension", new HashMap<String, Integer>(){{put("name", 8); }}, -1, -2147483648));
  }
}
