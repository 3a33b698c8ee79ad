/*
 * Texts of the home page's all-courses entry from remote config: left and right captions and the
 * route the entry opens.
 */
package cn.com.cyvonex.baseappfk.bean;

public class HomeCourseBean {
    public String left;
    public String right;
    public String router;
}
