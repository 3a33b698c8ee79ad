/*
 * Copies the "url" string extra of the launching Intent into ExternalWebActivity.url during
 * ARouter injection; the field is null when the extra is absent, and a target of another type
 * fails the cast.
 */
package com.lorsanex.bobbyclass.module_hyper;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExternalWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExternalWebActivity substitute = (ExternalWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
