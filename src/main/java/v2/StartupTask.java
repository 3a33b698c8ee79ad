/*
 * Startup step run once the storage paths are set: creates the download folder and the folders
 * that hold it.
 */
package v2;

import java.io.File;

import a8.StorageConfig;

public class StartupTask {

    public static void run() {
        if (StorageConfig.downloadDir != null) {
            new File(StorageConfig.downloadDir).mkdirs();
        }
    }
}
