/*
 * Injects MainActivity's tabIndex from the launching intent's "tab" extra, keeping the field's
 * current value as the default when the extra is absent; it also looks up the router's
 * serialization service.
 */
package com.cyvonex.vipdodo.home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.tabIndex = substitute.getIntent().getIntExtra("tab", substitute.tabIndex);
  }
}
