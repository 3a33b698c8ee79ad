/*
 * Injects route extras into AllCourseActivity: topicId is read from the int extra topicid, falling
 * back to the field's current value, which is -1 by default.
 */
package com.cyvonex.vipdodo.course;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AllCourseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllCourseActivity substitute = (AllCourseActivity)target;
    substitute.topicId = substitute.getIntent().getIntExtra("topicid", substitute.topicId);
  }
}
