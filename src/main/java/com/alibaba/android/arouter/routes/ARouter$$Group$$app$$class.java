package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cyvonex.vipdodo.home.controller.LearningPlanService;
import com.lorsanex.bobbyclass.lessonpath.activity.CourseWareAty;
import com.lorsanex.bobbyclass.lessonpath.activity.NewChangeLessonAty;
import com.lorsanex.bobbyclass.lessonpath.activity.ProjectDemoAty;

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
    // module_pad_lesson's table, until NewLandCardActivity builds (then: its loadInto call)
    atlas.put("/class/switchcourses", RouteMeta.build(RouteType.ACTIVITY, NewChangeLessonAty.class, "/class/switchcourses", "class", new HashMap<String, Integer>(){{put("padTemplatesCommonPadCourseType", 3); put("isMajorCourse", 3); put("studentId", 8); put("type", 8); put("pathId", 8); put("pathType", 8); put("course_name", 8); put("isFromold", 3); }}, -1, -2147483648));
    atlas.put("/class/courseware", RouteMeta.build(RouteType.ACTIVITY, CourseWareAty.class, "/class/courseware", "class", new HashMap<String, Integer>(){{put("className", 8); put("onlineClassId", 8); put("courseWareType", 8); }}, -1, -2147483648));
    // modulehome's route: its provider table names it, and the tree holds no group table of it
    atlas.put("/class/learningplan/confirm", RouteMeta.build(RouteType.PROVIDER, LearningPlanService.class, "/class/learningplan/confirm", "class", null, -1, -2147483648));
    atlas.put("/class/projectdemo", RouteMeta.build(RouteType.ACTIVITY, ProjectDemoAty.class, "/class/projectdemo", "class", new HashMap<String, Integer>(){{put("unitId", 4); }}, -1, -2147483648));
  }
}
