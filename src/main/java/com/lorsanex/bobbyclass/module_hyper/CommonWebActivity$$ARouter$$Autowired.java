/*
 * Fills CommonWebActivity's routed fields from the launching Intent when ARouter injection runs,
 * matching each string extra key to the field annotated with that name.
 */
package com.lorsanex.bobbyclass.module_hyper;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CommonWebActivity; any other object makes this cast throw
    // ClassCastException.
    CommonWebActivity substitute = (CommonWebActivity)target;
    // getStringExtra returns null for an absent key, so every field is overwritten even when the
    // caller left it out; a missing autoHideLoadingHud, for instance, turns the declared "1" into
    // null.
    substitute.murl = substitute.getIntent().getStringExtra("url");
    substitute.mautoHideLoadingHud = substitute.getIntent().getStringExtra("autoHideLoadingHud");
    substitute.maddBackButtonForWebView = substitute.getIntent().getStringExtra("addBackButtonForWebView");
    substitute.mSupportNativeVideo = substitute.getIntent().getStringExtra("supportNativeVideo");
    substitute.msupportEvaluator = substitute.getIntent().getStringExtra("supportEvaluator");
    substitute.msensorsEvent = substitute.getIntent().getStringExtra("sensorsEvent");
    substitute.msupportHearBeat = substitute.getIntent().getStringExtra("supportHearBeat");
    substitute.misFromLogin = substitute.getIntent().getStringExtra("isFromLogin");
    substitute.mIsFromGuardCourse = substitute.getIntent().getStringExtra("isFromGuardCourse");
  }
}
