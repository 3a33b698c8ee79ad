/*
 * Fills a BackDoorInstanceActivity's murl field from the "url" string extra of the Intent that
 * started it, when route injection is run on that activity.
 */
package com.lorsanex.bobbyclass.module_hyper.backdoor;

import android.content.Intent;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BackDoorInstanceActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BackDoorInstanceActivity substitute = (BackDoorInstanceActivity)target;
    Intent intent = substitute.getIntent();
    // A missing extra leaves murl null, and business() then passes that null on as url.
    substitute.murl = intent.getStringExtra("url");
  }
}
