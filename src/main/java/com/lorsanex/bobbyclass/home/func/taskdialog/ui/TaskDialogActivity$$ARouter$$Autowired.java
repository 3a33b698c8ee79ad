/*
 * Fills TaskDialogActivity's json, isFromNative, lessonId and productType fields from the string
 * extras of its launching intent, using the same keys. A missing extra leaves its field null.
 */
package com.lorsanex.bobbyclass.home.func.taskdialog.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TaskDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a TaskDialogActivity, or this cast throws ClassCastException.
    TaskDialogActivity substitute = (TaskDialogActivity)target;
    substitute.json = substitute.getIntent().getStringExtra("json");
    substitute.isFromNative = substitute.getIntent().getStringExtra("isFromNative");
    substitute.lessonId = substitute.getIntent().getStringExtra("lessonId");
    substitute.productType = substitute.getIntent().getStringExtra("productType");
  }
}
