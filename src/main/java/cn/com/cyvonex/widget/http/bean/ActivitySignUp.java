/*
 * Answer of the task sign-up call: the routes to open afterwards.
 */
package cn.com.cyvonex.widget.http.bean;

public class ActivitySignUp {
    public String router;
    public String extRouter;
}
