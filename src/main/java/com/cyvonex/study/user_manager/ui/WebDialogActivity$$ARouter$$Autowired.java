/*
 * Copies the route's "url" extra into WebDialogActivity's @Autowired field; a missing extra leaves
 * it null. The serialization service is looked up from the router at the start of each injection.
 */
package com.cyvonex.study.user_manager.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebDialogActivity substitute = (WebDialogActivity)target;
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
  }
}
