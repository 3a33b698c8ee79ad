/*
 * Data holder for a pad upgrade response: a business name plus a list of per-OS entries with
 * dialog texts, version fields and a force-upgrade flag; @Keep stops shrinking from removing or
 * renaming the class.
 */
package cn.com.cyvonex.widget.func.upgrade.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PadUpgradeBean {
    public String business;
    public List<DataDTO> data;

    public static class DataDTO {
        public String data;
        public String os;
        public String title;
        public String message;
        public String positiveButtonTitle;
        public String negativeButtonTitle;
        public String version;
        public String versionName;
        public boolean forceUpgrade;
    }
}
