/*
 * Copies the route's intent extras into NewChangeLessonAty's public fields, matching each key to
 * the field's @Autowired name; for example, "isFromold" goes into fromOld. Int fields pass their
 * current value as the default, so they stay unchanged when an extra is absent. String fields use
 * getStringExtra, which yields null for a missing extra.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewChangeLessonAty$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewChangeLessonAty substitute = (NewChangeLessonAty)target;
    substitute.studentId = substitute.getIntent().getStringExtra("studentId");
    substitute.courseType = substitute.getIntent().getIntExtra("padTemplatesCommonPadCourseType", substitute.courseType);
    substitute.majorCourseFlag = substitute.getIntent().getIntExtra("isMajorCourse", substitute.majorCourseFlag);
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.pathId = substitute.getIntent().getStringExtra("pathId");
    substitute.pathType = substitute.getIntent().getStringExtra("pathType");
    substitute.courseName = substitute.getIntent().getStringExtra("course_name");
    substitute.fromOld = substitute.getIntent().getIntExtra("isFromold", substitute.fromOld);
  }
}
