/*
 * Copies the select and sn extras of the launching intent into ManualAudioDetailActivity; either
 * becomes null when its extra is missing.
 */
package com.lorsanex.bobbyclass.home.func.expand.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ManualAudioDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ManualAudioDetailActivity substitute = (ManualAudioDetailActivity)target;
    // Only these two are read; the detail screen takes menuId and resourceId from its cache
    // instead.
    substitute.select = substitute.getIntent().getStringExtra("select");
    substitute.sn = substitute.getIntent().getStringExtra("sn");
  }
}
