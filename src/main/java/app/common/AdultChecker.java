/*
 * Reports whether the student currently selected in UserInfoManager is marked adult; when no
 * StudentInfo exists for that id, the answer is false.
 */
package app.common;

import com.cyvonex.app.user.model.StudentInfo;
import com.cyvonex.study.utils.ApplicationHelper;

import user.UserInfoManager;

/**
 * Checks whether the current student is an adult.
 */
public class AdultChecker {

    public static boolean isAdult() {
        UserInfoManager manager = UserInfoManager.getInstance(ApplicationHelper.getAppContext());
        StudentInfo studentInfo = manager.getStudentInfo(manager.getCurrentStudentId());
        if (studentInfo != null) {
            return studentInfo.isAdult();
        }
        return false;
    }
}
