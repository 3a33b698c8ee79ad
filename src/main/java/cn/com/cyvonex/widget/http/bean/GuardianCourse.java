/*
 * Answer of the guardian switch: whether the guardian lesson is on, the route to it, and the
 * polling interval in seconds.
 */
package cn.com.cyvonex.widget.http.bean;

public class GuardianCourse {
    public boolean enable;
    public String route;
    public int interval;
}
