/*
 * Sends a lesson status, such as finish (1) or check-in (2), for the current student to the course
 * service on an IO thread, and ignores both the reply and any error.
 */
package coursestatus;

import android.content.Context;

import com.dami.cyvonex.engine.network.response.CommonResponse;
import com.cyvonex.vipdodo.course.bean.StatusRequestBean;
import com.cyvonex.vipenglish.commonbus.bean.PostBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import user.UserInfoManager;

public class LessonStatusReporter {

    public final static int STATUS_FINISH = 1;
    public final static int STATUS_CHECK_IN = 2;

    public static void reportLessonStatus(Context context, int lessonId, int lessonStatus) {
        // If the stored student ID is missing or not a number, no report is sent.
        long id = 0l;
        try {
            id = Long.parseLong(UserInfoManager.getInstance(context).getStudentId());
        } catch (Exception e) {
            return;
        }

        StatusRequestBean statusRequestBean = new StatusRequestBean();
        statusRequestBean.studentId = id;
        statusRequestBean.statusType = lessonStatus;
        statusRequestBean.lessonId = lessonId;
        // The request body is the bean wrapped in a PostBean; the observer's empty callbacks mean
        // a failure is neither retried nor surfaced.
        CourseServices.courseNetService.reportStatus(new PostBean<>(statusRequestBean)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<CommonResponse<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CommonResponse<Object> objectCommonResponse) {
            }
        });
    }
}
