/*
 * Where the manual audio of one course was left: the level (menuId, -1 for none), the item
 * (resourceId) and the position in it.
 */
package cn.com.cyvonex.widget.bean;

public class ManualCacheBean {
    public int menuId = -1;
    public int resourceId;
    public long progress;

    public ManualCacheBean() {
    }

    public ManualCacheBean(ManualCacheBean other) {
        this.menuId = other.menuId;
        this.resourceId = other.resourceId;
        this.progress = other.progress;
    }
}
