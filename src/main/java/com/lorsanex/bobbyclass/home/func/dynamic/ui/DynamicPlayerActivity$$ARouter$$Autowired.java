/*
 * Copies the route's intent extras into the activity's @Autowired fields. The long and int fields
 * keep their current values when an extra is missing, while the String fields become null. The
 * serialization service is looked up from the router at the start of each injection.
 */
package com.lorsanex.bobbyclass.home.func.dynamic.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DynamicPlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DynamicPlayerActivity substitute = (DynamicPlayerActivity)target;
    substitute.videoId = substitute.getIntent().getLongExtra("videoId", substitute.videoId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.lessonId = substitute.getIntent().getStringExtra("lessonId");
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.curriculumVersion = substitute.getIntent().getStringExtra("curriculumVersion");
    substitute.courseId = substitute.getIntent().getStringExtra("courseId");
  }
}
