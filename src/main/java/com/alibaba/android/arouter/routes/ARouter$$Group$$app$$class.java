package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cyvonex.vipdodo.home.controller.LearningPlanService;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "class", which module_pad_lesson's, module_pad_home's and module_pad_hyper's roots name:
 * ARouter keeps one class per group name, so each of those roots names this one, which loads each
 * module's table of the group in turn. Routes of a table not yet built stand here, in its
 * generated form, until it is. */
public class ARouter$$Group$$app$$class implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    new ARouter$$Group$$module_pad_hyper$$class().loadInto(atlas);
    new ARouter$$Group$$module_pad_lesson$$class().loadInto(atlas);
    new ARouter$$Group$$module_pad_home$$class().loadInto(atlas);
    // modulehome's route: its provider table names it, and the tree holds no group table of it
    atlas.put("/class/learningplan/confirm", RouteMeta.build(RouteType.PROVIDER, LearningPlanService.class, "/class/learningplan/confirm", "class", null, -1, -2147483648));
  }
}
