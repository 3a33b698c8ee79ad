/*
 * Copies the "url" string extra into PdfViewAty.url on inject, replacing the field's "" default
 * with null when the extra is absent. The SerializationService it fetches is stored but not read
 * here.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PdfViewAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PdfViewAty substitute = (PdfViewAty)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
