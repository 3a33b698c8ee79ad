/*
 * EventBus event that asks the home screen to reload: the type says what to refresh (0 the home
 * data, 1 the task data, 3 the baby info).
 */
package cn.com.cyvonex.widget.bean;

public class RefreshEventBean {
    public int type;

    public RefreshEventBean(int type) {
        this.type = type;
    }
}
