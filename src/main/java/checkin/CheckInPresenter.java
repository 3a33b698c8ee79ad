/*
 * Fetches check-in data for one lesson and shows it in a CheckInDialog. loadCheckIn reads the
 * current student id, sends the request on an IO thread and handles the reply on the main thread.
 * Only a response with non-null data opens the dialog; errors and empty data go to onEmpty. The
 * activity is used both for the user lookup and as the dialog's host.
 */
package checkin;

import android.app.Activity;

import com.dami.cyvonex.engine.network.response.CommonResponse;
import com.cyvonex.vipdodo.course.bean.CheckInBean;

import coursestatus.CourseServices;

import user.UserInfoManager;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckInPresenter {

    public final Activity activity;

    public CheckInPresenter(Activity activity) { this.activity = activity; }

    public void loadCheckIn(int lessonId) {
        // If the stored id is missing or not a number, the exception is swallowed and the request
        // goes out with student id 0.
        long studentId = 0;
        try {
            studentId = Long.parseLong(UserInfoManager.getInstance(activity).getStudentId());
        } catch (Exception e) {

        }
        CourseServices.courseNetService.checkInInfo(studentId, (long) lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResponse<CheckInBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        onEmpty();
                    }

                    @Override
                    public void onNext(CommonResponse<CheckInBean> response) {
                        // The reply can arrive after the activity is gone, so nothing is shown on
                        // a destroyed host.
                        if (null == activity || activity.isDestroyed()) {
                            return;
                        }
                        CheckInBean checkInBean = response.getData();
                        if (null == checkInBean) {
                            onEmpty();
                            return;
                        }
                        showDialog(checkInBean);
                    }

                    public final void onEmpty() {

                    }
                });
    }

    public final void showDialog(CheckInBean checkInBean) {
        new CheckInDialog().showDialog(activity, checkInBean, null);
    }

}
