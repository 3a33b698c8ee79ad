/*
 * Copies the launching intent's extras menuId, resourceId, select and sn into the matching fields
 * of ManualAudioActivity.
 */
package com.lorsanex.bobbyclass.home.func.expand.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ManualAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ManualAudioActivity substitute = (ManualAudioActivity)target;
    // The int fields pass their current value as the default, so a missing extra leaves them
    // unchanged, 0 unless set earlier; the two strings become null when their extra is missing.
    substitute.menuId = substitute.getIntent().getIntExtra("menuId", substitute.menuId);
    substitute.resourceId = substitute.getIntent().getIntExtra("resourceId", substitute.resourceId);
    substitute.select = substitute.getIntent().getStringExtra("select");
    substitute.sn = substitute.getIntent().getStringExtra("sn");
  }
}
