/*
 * Copies intent extras into MedalAnimatorActivity's public fields under their route keys ("icon",
 * "awardIcon", "showText", "awardNumber", "lastX", "lastY", "from"). Numeric extras fall back to
 * the field's current value when absent, while missing string extras become null.
 */
package com.lorsanex.bobbyclass.home.func.home.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MedalAnimatorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MedalAnimatorActivity substitute = (MedalAnimatorActivity)target;
    substitute.medalIconUrl = substitute.getIntent().getStringExtra("icon");
    substitute.showText = substitute.getIntent().getStringExtra("showText");
    // Passing the field itself as the default means an absent "awardNumber" leaves whatever value
    // the field already holds.
    substitute.awardNumber = substitute.getIntent().getLongExtra("awardNumber", substitute.awardNumber);
    substitute.awardIconUrl = substitute.getIntent().getStringExtra("awardIcon");
    substitute.lastX = substitute.getIntent().getIntExtra("lastX", substitute.lastX);
    substitute.lastY = substitute.getIntent().getIntExtra("lastY", substitute.lastY);
    substitute.from = substitute.getIntent().getIntExtra("from", substitute.from);
  }
}
