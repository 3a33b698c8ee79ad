/*
 * Keeps the current kid's base info (StudentBean) from the latest header request, for the rest of
 * the process.
 */
package student;

import com.lorsanex.bobbyclass.home.func.newHome.bean.StudentBean;

public class StudentStore {
    public static volatile StudentBean current;

    public static void save(StudentBean bean) {
        current = bean;
    }
}
