/*
 * Fills IrhomeworkActivity's routed fields from the launching Intent's string extras during
 * ARouter injection; absent extras come back as null and replace the declared defaults.
 */
package com.lorsanex.bobbyclass.module_hyper;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IrhomeworkActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IrhomeworkActivity substitute = (IrhomeworkActivity)target;
    // The page address arrives under the key irHomeworkUrl rather than url, and no
    // supportNativeVideo or isFromGuardCourse extras are read for this screen.
    substitute.murl = substitute.getIntent().getStringExtra("irHomeworkUrl");
    substitute.mautoHideLoadingHud = substitute.getIntent().getStringExtra("autoHideLoadingHud");
    substitute.maddBackButtonForWebView = substitute.getIntent().getStringExtra("addBackButtonForWebView");
    substitute.msupportEvaluator = substitute.getIntent().getStringExtra("supportEvaluator");
    substitute.msensorsEvent = substitute.getIntent().getStringExtra("sensorsEvent");
    substitute.msupportHearBeat = substitute.getIntent().getStringExtra("supportHearBeat");
    substitute.misFromLogin = substitute.getIntent().getStringExtra("isFromLogin");
  }
}
