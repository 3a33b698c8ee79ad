/*
 * An "upgrade" entry of the home popup list as the server sends it; PopupRepository.toUpgradeInfo
 * copies it into the UpgradeInfo the upgrade prompt shows.
 */
package com.cyvonex.app.upgrade.net.beans;

/**
 * Holds one upgrade offer in the form the server sends it. It carries flags for a test build, a
 * forced upgrade and slientDownload, the package checksum text, size and version, and the prompt's
 * title, message and button texts. A second title and pair of button texts sit beside the first.
 * The class has no setters and no constructor, so its private fields are filled only by
 * reflection, as a JSON parser does. A field missing from the data stays at its Java default:
 * false for the flags and null for the strings.
 */
public class UpgradeInfoModel {
    private boolean testVersion;
    private boolean forceUpgrade;
    private boolean slientDownload;
    private String os;
    private String data;
    private String apkMD5;
    /**
     * Kept as text, like remindExpireSecs; turning either into a number is left to the reader, who
     * must handle null or non-numeric values.
     */
    private String apkSize;
    private String version;
    private String message;
    private String title;
    private String versionName;
    /**
     * First of a parallel set (titleApkExist, negativeBtnTitleApkExist, positiveBtnTitleApkExist)
     * alongside title and the two button titles.
     */
    private String titleApkExist;
    private String remindExpireSecs;
    private String negativeBtnTitle;
    private String positiveBtnTitle;
    private String negativeBtnTitleApkExist;
    private String positiveBtnTitleApkExist;

    public boolean isTestVersion() {
        return testVersion;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public boolean isSlientDownload() {
        return slientDownload;
    }

    public String getOs() {
        return os;
    }

    public String getData() {
        return data;
    }

    public String getApkMD5() {
        return apkMD5;
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getTitleApkExist() {
        return titleApkExist;
    }

    public String getRemindExpireSecs() {
        return remindExpireSecs;
    }

    public String getNegativeBtnTitle() {
        return negativeBtnTitle;
    }

    public String getPositiveBtnTitle() {
        return positiveBtnTitle;
    }

    public String getNegativeBtnTitleApkExist() {
        return negativeBtnTitleApkExist;
    }

    public String getPositiveBtnTitleApkExist() {
        return positiveBtnTitleApkExist;
    }
}
