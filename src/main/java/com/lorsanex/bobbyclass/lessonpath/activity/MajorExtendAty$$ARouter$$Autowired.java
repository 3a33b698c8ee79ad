/*
 * Copies the launching intent's name extra into MajorExtendAty.title; a missing extra gives null,
 * and handleView then leaves the default title in place.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MajorExtendAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MajorExtendAty, otherwise this cast throws ClassCastException.
    MajorExtendAty substitute = (MajorExtendAty)target;
    substitute.title = substitute.getIntent().getStringExtra("name");
  }
}
