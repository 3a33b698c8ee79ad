package app.download;

import a8.StorageConfig;

import java.io.File;

/**
 * @function 下载参数设置
 */
public class DownloadConfig {
    /**
     * 下载文件所在文件夹的路径
     */
    public static final String DIR_DOWNLOAD_VIDEO = StorageConfig.rootDir + File.separator + "video";
}
