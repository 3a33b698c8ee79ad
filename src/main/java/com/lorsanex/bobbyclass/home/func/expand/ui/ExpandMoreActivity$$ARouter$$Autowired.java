/*
 * Copies route extras from ExpandMoreActivity's intent into its fields of the same names.
 * ExpandMoreActivity calls this at the start of business(), before initView reads them.
 */
package com.lorsanex.bobbyclass.home.func.expand.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExpandMoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExpandMoreActivity substitute = (ExpandMoreActivity)target;
    substitute.itemName = substitute.getIntent().getStringExtra("itemName");
    substitute.subName = substitute.getIntent().getStringExtra("subName");
    substitute.typeCode = substitute.getIntent().getStringExtra("typeCode");
    substitute.select = substitute.getIntent().getStringExtra("select");
    // A missing extra leaves the field null, and that null is what the menu lookup and the list
    // request then use.
    substitute.sn = substitute.getIntent().getStringExtra("sn");
  }
}
