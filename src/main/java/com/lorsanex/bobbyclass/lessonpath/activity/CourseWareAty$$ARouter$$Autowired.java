/*
 * Copies the className, onlineClassId and courseWareType string extras from a CourseWareAty's
 * launch intent into its matching fields, and looks up the router's SerializationService on each
 * inject call.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CourseWareAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService= ARouter.getInstance().navigation(SerializationService.class);
    CourseWareAty substitute = (CourseWareAty)target;
    // getStringExtra yields null for a missing extra, so each of these three fields may be null
    // afterwards.
    substitute.className = substitute.getIntent().getStringExtra("className");
    substitute.onlineClassId = substitute.getIntent().getStringExtra("onlineClassId");
    substitute.courseWareType = substitute.getIntent().getStringExtra("courseWareType");
  }
}
