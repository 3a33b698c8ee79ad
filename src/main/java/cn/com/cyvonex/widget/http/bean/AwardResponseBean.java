/*
 * Answer of the award-receive call: the routes to open afterwards and the refresh routes to run.
 */
package cn.com.cyvonex.widget.http.bean;

import java.util.List;

public class AwardResponseBean {
    public String router;
    public String extRouter;
    public List<String> awardRefreshRouters;
}
