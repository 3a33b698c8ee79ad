/*
 * An available app upgrade as the upgrade prompt shows it: the APK's download address (data), its
 * md5, size text and version code, the prompt's title and message, the button titles before and
 * after the APK is on disk, and whether the upgrade is forced. Handed to the prompt's route as
 * JSON (fastjson reads and writes it through these accessors).
 */
package com.cyvonex.app.upgrade.model;

public class UpgradeInfo {
    private String data;
    private String md5;
    private String apkSize;
    private String version;
    private String title;
    private String message;
    private boolean forceUpgrade;
    private String positiveBtnTitle;
    private String negativeBtnTitle;
    private String positiveBtnTitleApkExist;
    private String negativeBtnTitleApkExist;
    private boolean testVersion;
    private boolean slientDownload;
    private String os;
    private String versionName;
    private String titleApkExist;
    private String remindExpireSecs;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getPositiveBtnTitle() {
        return positiveBtnTitle;
    }

    public void setPositiveBtnTitle(String positiveBtnTitle) {
        this.positiveBtnTitle = positiveBtnTitle;
    }

    public String getNegativeBtnTitle() {
        return negativeBtnTitle;
    }

    public void setNegativeBtnTitle(String negativeBtnTitle) {
        this.negativeBtnTitle = negativeBtnTitle;
    }

    public String getPositiveBtnTitleApkExist() {
        return positiveBtnTitleApkExist;
    }

    public void setPositiveBtnTitleApkExist(String positiveBtnTitleApkExist) {
        this.positiveBtnTitleApkExist = positiveBtnTitleApkExist;
    }

    public String getNegativeBtnTitleApkExist() {
        return negativeBtnTitleApkExist;
    }

    public void setNegativeBtnTitleApkExist(String negativeBtnTitleApkExist) {
        this.negativeBtnTitleApkExist = negativeBtnTitleApkExist;
    }

    /** The home popup list's name for the APK checksum. */
    public void setApkMD5(String apkMD5) {
        this.md5 = apkMD5;
    }

    public void setTestVersion(boolean testVersion) {
        this.testVersion = testVersion;
    }

    public void setSlientDownload(boolean slientDownload) {
        this.slientDownload = slientDownload;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setTitleApkExist(String titleApkExist) {
        this.titleApkExist = titleApkExist;
    }

    public void setRemindExpireSecs(String remindExpireSecs) {
        this.remindExpireSecs = remindExpireSecs;
    }
}
