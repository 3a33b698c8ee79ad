/*
 * Checks and installs a downloaded upgrade APK. verifyApk compares the archive's md5, first
 * signature, package name and version code with the expected md5 and the running app, building a
 * reason string for Result2.check; deleteOtherApks clears older downloads and installApk hands the
 * file to the system installer.
 */
package app.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

import apkdownload.ApkPaths;
import app.common.ScreenUtils2;
import common.CollectionUtils;
import common.LogUtils;
import common.Result2;
import fileutil.FileUtils2;
import util.NumberParser;

/**
 * 安装包校验，本地apk安装包验证
 */
public class AppUtils {

    public static final String TAG = "AppUtils";

    /**
     * 安装包校验，校验内容包括
     * 1. 安装器包名：保证没有被替换
     * 2. 第一个签名：签名和安装器保持一致
     * 3. APK的版本号：保证是最新的
     * 4. APK的md5: 保证没有被篡改
     */
    public static boolean verifyApk(Context context, String filePath, String fileMd5) {
        String signature = PackageUtils.getSignature(context, filePath);
        String[] values =
                PackageUtils.getArchiveValues(context, filePath, PackageUtils.FLAG_VERSION_CODE, PackageUtils.FLAG_PACKAGE_NAME);
        if (CollectionUtils.isEmpty(values)) {
            return Result2.check("无效的安装包");
        }
        // values[0] and values[1] follow the key order passed just above: version code first, then
        // package name.
        int versionCode = NumberParser.parseInt(values[0]);
        String packageCode = values[1];
        final String md5 = FileUtils2.getFileMd5(filePath);
        String installedSignature;
        installedSignature = getInstalledSignature(context, ScreenUtils2.getPackageName(context));
        int iVersionCode = ScreenUtils2.getVersionCode(context);
        String iPackageCode = ScreenUtils2.getPackageName(context);

        // Checks run in a fixed order and only the first failure is recorded, so reason stays
        // empty when every check passes. The md5 match ignores case, the signature must be
        // non-empty and equal to the installed app's, and the version must be strictly higher: an
        // APK with code 120 against an installed 120 gives "versioncode:120/120".
        String reason = "";
        if (TextUtils.isEmpty(fileMd5)) {
            reason = "md5: fileMd5 is empty.";
        } else if (!TextUtils.equals(fileMd5.toLowerCase(), md5.toLowerCase())) {
            reason = "md5:" + fileMd5 + "/" + md5;
        } else if (TextUtils.isEmpty(signature) || !TextUtils.equals(signature, installedSignature)) {
            reason = "signature:" + signature + "/" + installedSignature;
        } else if (!TextUtils.equals(packageCode, iPackageCode)) {
            reason = "packagename:" + packageCode + "/" + iPackageCode;
        } else if (versionCode <= iVersionCode) {
            reason = "versioncode:" + versionCode + "/" + iVersionCode;
        }

        LogUtils.log(TAG, "reason:" + reason);

        return Result2.check(reason);
    }

    /**
     * 删除除了本次安装包文件以外的安装包文件，节省空间
     *
     * @param filePath 安装包路径
     */
    public static void deleteOtherApks(String filePath) {
        File downloadDir = new File(ApkPaths.DIR_APK_DOWNLOAD);
        if (!downloadDir.exists()) {
            return;
        }

        // Matching is by substring of the absolute path, so any entry whose path contains filePath
        // is kept and every other file in the download directory is deleted.
        for (File file : downloadDir.listFiles()) {
            if (!file.getAbsolutePath().contains(filePath)) {
                file.delete();
            }
        }
    }

    public static String getInstalledSignature(Context context, String packageCode) {
        PackageManager pm = context.getPackageManager();

        // Scans all installed packages for the given name and returns that package's first
        // signature as a character string, or null when no installed package has that name.
        List<PackageInfo> list = pm.getInstalledPackages(64);
        for (PackageInfo info : list) {
            if (info.packageName.equals(packageCode)) {
                return info.signatures[0].toCharsString();
            }
        }

        return null;
    }

    /**
     * 安装App
     * 7.0以及7.0以上，需要在AndroidManifest中添加FileProvider，其authorites为
     * ${applicationId}.upgrade.apkFileProvider
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // From Android N the APK is shared as a content URI whose authority is built from the
            // package name, with temporary URI permissions for the installer; earlier releases
            // take a plain file URI.
            String authority = context.getApplicationInfo().packageName + ".upgrade.apkFileProvider";
            //判断临时读取URI权限标志，当通过FileProvider访问时，需要给目标Activity设置接受内容Uri
            Uri uri = FileProvider.getUriForFile(context, authority, new File(apkPath));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
