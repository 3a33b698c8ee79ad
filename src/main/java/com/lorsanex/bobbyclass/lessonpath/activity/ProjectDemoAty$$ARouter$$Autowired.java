/*
 * Copies the "unitId" long extra into ProjectDemoAty.unitId on inject, using the field's current
 * value as the default when the extra is missing; the fetched SerializationService is stored but
 * not read here.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProjectDemoAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProjectDemoAty substitute = (ProjectDemoAty)target;
    substitute.unitId = substitute.getIntent().getLongExtra("unitId", substitute.unitId);
  }
}
