/*
 * Copies the launching intent's studentId and onlineClassId string extras into the matching
 * LessonDetailAty fields; a missing extra gives null, which replaces the empty-string default.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LessonDetailAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a LessonDetailAty, otherwise this cast throws ClassCastException.
    LessonDetailAty substitute = (LessonDetailAty)target;
    substitute.studentId = substitute.getIntent().getStringExtra("studentId");
    substitute.onlineClassId = substitute.getIntent().getStringExtra("onlineClassId");
  }
}
