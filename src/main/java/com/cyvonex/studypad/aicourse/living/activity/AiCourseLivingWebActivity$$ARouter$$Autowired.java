/*
 * Fills the live course screen's fields from the Intent that opened it. inject casts the target to
 * AiCourseLivingWebActivity and copies each named string extra into its matching field, for
 * example "url" into murl and "appType" into appType. Every value is read as a String, so flags
 * such as supportNativeVideo arrive as text and are not booleans.
 */
package com.cyvonex.studypad.aicourse.living.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AiCourseLivingWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target has to be an AiCourseLivingWebActivity; any other object makes this cast throw
    // ClassCastException.
    AiCourseLivingWebActivity substitute = (AiCourseLivingWebActivity)target;
    // getStringExtra returns null when the extra is missing, so the field is set to null and any
    // earlier value is lost.
    substitute.murl = substitute.getIntent().getStringExtra("url");
    substitute.mautoHideLoadingHud = substitute.getIntent().getStringExtra("autoHideLoadingHud");
    substitute.maddBackButtonForWebView = substitute.getIntent().getStringExtra("addBackButtonForWebView");
    substitute.msupportNativeVideo = substitute.getIntent().getStringExtra("supportNativeVideo");
    substitute.msupportEvaluator = substitute.getIntent().getStringExtra("supportEvaluator");
    substitute.msensorsEvent = substitute.getIntent().getStringExtra("sensorsEvent");
    substitute.msupportHearBeat = substitute.getIntent().getStringExtra("supportHearBeat");
    substitute.appType = substitute.getIntent().getStringExtra("appType");
    substitute.misFromLogin = substitute.getIntent().getStringExtra("isFromLogin");
  }
}
