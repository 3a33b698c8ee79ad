package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorsanex.bobbyclass.home.func.taskdialog.ui.TaskDialogActivity;
import com.lorsanex.bobbyclass.lessonpath.activity.PdfViewAty;
import com.lorsanex.bobbyclass.lessonpath.activity.TwoLanuageAty;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "common", which several modules' tables fill (module_pad_hyper, module_pad_home,
 * module_pad_lesson, module_pad_media): ARouter keeps one class per group name, so this one holds
 * the group's routes whose classes are in the build, in the generated form of those tables. */
public class ARouter$$Group$$app$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // P11: module_pad_hyper
    new ARouter$$Group$$module_pad_hyper$$common().loadInto(atlas);
    // P10: module_pad_home
    atlas.put("/common/taskline", RouteMeta.build(RouteType.ACTIVITY, TaskDialogActivity.class, "/common/taskline", "common", new HashMap<String, Integer>(){{put("isFromNative", 8); put("json", 8); put("lessonId", 8); put("productType", 8); }}, -1, -2147483648));
    // P11: module_pad_lesson
    atlas.put("/common/pdfviewer", RouteMeta.build(RouteType.ACTIVITY, PdfViewAty.class, "/common/pdfviewer", "common", new HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
    atlas.put("/common/prevideoalert", RouteMeta.build(RouteType.ACTIVITY, TwoLanuageAty.class, "/common/prevideoalert", "common", new HashMap<String, Integer>(){{put("isSmall", 3); put("onlineClassId", 8); put("courseId", 8); }}, -1, -2147483648));
  }
}
