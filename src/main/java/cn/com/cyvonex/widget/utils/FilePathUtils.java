/*
 * Resolves folders under the app's external cache directory and checks whether external storage is
 * mounted.
 */
package cn.com.cyvonex.widget.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FilePathUtils {
    /**
     * 得到父目录
     */
    public static File getParentFile(Context context, String parentName){
        String parentPath=context.getExternalCacheDir() + File.separator
                + parentName;
        File file=new File(parentPath);
        if (!file.exists()){
            // mkdirs also creates missing parents; its result is not checked, so the returned File
            // may still not exist.
            file.mkdirs();
        }
        return file;
    }


    public static boolean isExistSdCard(){
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }
}
