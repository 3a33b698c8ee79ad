/*
 * Copies route extras from ExpandActivity's intent into its fields of the same names.
 * ExpandActivity runs this at the start of business(), before any field is read.
 */
package com.lorsanex.bobbyclass.home.func.expand.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExpandActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExpandActivity substitute = (ExpandActivity)target;
    substitute.typeCode = substitute.getIntent().getStringExtra("typeCode");
    substitute.itemName = substitute.getIntent().getStringExtra("itemName");
    substitute.subName = substitute.getIntent().getStringExtra("subName");
    // materialId keeps its current value, -1 at first, when the intent has no such long extra.
    // String extras missing from the intent become null.
    substitute.materialId = substitute.getIntent().getLongExtra("materialId", substitute.materialId);
    substitute.sn = substitute.getIntent().getStringExtra("sn");
    substitute.select = substitute.getIntent().getStringExtra("select");
  }
}
