/*
 * Upgrade popup information: texts and buttons of the dialog, whether the upgrade is forced, the
 * download address (data) and version, and where the check came from (1 = upgrade prompt).
 */
package cn.com.cyvonex.widget.http.bean;

public class UpgradeBean {
    public String title;
    public String message;
    public String positiveButtonTitle;
    public String negativeButtonTitle;
    public boolean forceUpgrade;
    public boolean isShowCheckbox;
    /** Download address of the new package. */
    public String data;
    public String version;
    public String versionName;
    public int from;
}
