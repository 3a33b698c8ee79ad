/*
 * Copies the phoneNumber, attributionNum and codeNum extras of the launching intent into
 * ChooseAgeActivity; a missing extra keeps the field's own value.
 */
package com.cyvonex.module_account.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChooseAgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a ChooseAgeActivity; any other object makes this cast throw
    // ClassCastException.
    ChooseAgeActivity substitute = (ChooseAgeActivity)target;
    // getExtras is null when the intent carries no extras, so it is checked before reading.
    // getString with a default returns the field's current value when the key is absent or mapped
    // to null, so an existing value is never replaced by null.
    substitute.phoneNumber = substitute.getIntent().getExtras() == null ? substitute.phoneNumber : substitute.getIntent().getExtras().getString("phoneNumber", substitute.phoneNumber);
    substitute.attributionNum = substitute.getIntent().getExtras() == null ? substitute.attributionNum : substitute.getIntent().getExtras().getString("attributionNum", substitute.attributionNum);
    substitute.codeNum = substitute.getIntent().getExtras() == null ? substitute.codeNum : substitute.getIntent().getExtras().getString("codeNum", substitute.codeNum);
  }
}
