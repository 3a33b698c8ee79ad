/*
 * The app's storage folders: rootDir, parentDir inside it and downloadDir inside that. Set by the
 * application at startup; null until then.
 */
package a8;

public class StorageConfig {
    public static String rootDir;
    public static String parentDir;
    public static String downloadDir;
}
