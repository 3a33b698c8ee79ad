/*
 * Copies the route's intent extras into NewLandCardActivity's public fields under their @Autowired
 * names. The two int fields fall back to their current values, so majorCourseFlag stays 1 when its
 * extra is absent. getStringExtra yields null for a missing key, so in that case a string field's
 * empty default is replaced by null.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewLandCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewLandCardActivity substitute = (NewLandCardActivity)target;
    substitute.studentId = substitute.getIntent().getStringExtra("studentId");
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.pathId = substitute.getIntent().getStringExtra("pathId");
    substitute.pathType = substitute.getIntent().getStringExtra("pathType");
    substitute.majorCourseFlag = substitute.getIntent().getIntExtra("isMajorCourse", substitute.majorCourseFlag);
    substitute.courseType = substitute.getIntent().getIntExtra("padTemplatesCommonPadCourseType", substitute.courseType);
  }
}
