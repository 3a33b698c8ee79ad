/*
 * Copies the "param" intent extra into TakePrideActivity.routerParam; when the extra is missing,
 * getStringExtra returns null and replaces the "" initializer.
 */
package com.lorsanex.bobbyclass.home.func.home.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TakePrideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TakePrideActivity substitute = (TakePrideActivity)target;
    substitute.routerParam = substitute.getIntent().getStringExtra("param");
  }
}
