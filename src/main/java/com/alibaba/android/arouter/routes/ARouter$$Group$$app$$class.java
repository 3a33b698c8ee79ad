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
 * Group "class", which module_pad_lesson's, module_pad_home's and module_pad_hyper's tables fill:
 * ARouter keeps one class per group name, so this one holds the group's routes whose classes are
 * in the build, in the generated form of those tables. */
public class ARouter$$Group$$app$$class implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // P11: module_pad_lesson
    atlas.put("/class/switchcourses", RouteMeta.build(RouteType.ACTIVITY, NewChangeLessonAty.class, "/class/switchcourses", "class", new HashMap<String, Integer>(){{put("padTemplatesCommonPadCourseType", 3); put("isMajorCourse", 3); put("studentId", 8); put("type", 8); put("pathId", 8); put("pathType", 8); put("course_name", 8); put("isFromold", 3); }}, -1, -2147483648));
    atlas.put("/class/courseware", RouteMeta.build(RouteType.ACTIVITY, CourseWareAty.class, "/class/courseware", "class", new HashMap<String, Integer>(){{put("className", 8); put("onlineClassId", 8); put("courseWareType", 8); }}, -1, -2147483648));
    // P8: modulehome (its provider table names this route)
    atlas.put("/class/learningplan/confirm", RouteMeta.build(RouteType.PROVIDER, LearningPlanService.class, "/class/learningplan/confirm", "class", null, -1, -2147483648));
    atlas.put("/class/projectdemo", RouteMeta.build(RouteType.ACTIVITY, ProjectDemoAty.class, "/class/projectdemo", "class", new HashMap<String, Integer>(){{put("unitId", 4); }}, -1, -2147483648));
  }
}
