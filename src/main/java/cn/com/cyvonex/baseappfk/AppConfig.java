/*
 * Static debug flag and build type, false and null until assigned.
 */
package cn.com.cyvonex.baseappfk;

public class AppConfig {
    public static boolean DEBUG;
    public static String BUILD_TYPE;
}
