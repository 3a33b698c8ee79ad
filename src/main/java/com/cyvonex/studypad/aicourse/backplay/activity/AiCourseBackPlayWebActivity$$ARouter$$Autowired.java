/*
 * Copies the launching Intent's string extras into the activity's public fields, one key per
 * field. Each assignment is the raw getStringExtra result, so a missing extra sets the field to
 * null and replaces its declared default, which the activity's setup code must restore.
 */
package com.cyvonex.studypad.aicourse.backplay.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AiCourseBackPlayWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AiCourseBackPlayWebActivity substitute = (AiCourseBackPlayWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.autoHideLoadingHud = substitute.getIntent().getStringExtra("autoHideLoadingHud");
    substitute.addBackButtonForWebView = substitute.getIntent().getStringExtra("addBackButtonForWebView");
    substitute.supportNativeVideo = substitute.getIntent().getStringExtra("supportNativeVideo");
    substitute.supportEvaluator = substitute.getIntent().getStringExtra("supportEvaluator");
    substitute.sensorsEvent = substitute.getIntent().getStringExtra("sensorsEvent");
    // The extra key is "supportHearBeat", the same name given in the field's @Autowired
    // annotation, and it differs from the field's own spelling.
    substitute.supportHeartbeat = substitute.getIntent().getStringExtra("supportHearBeat");
    substitute.isFromLogin = substitute.getIntent().getStringExtra("isFromLogin");
  }
}
