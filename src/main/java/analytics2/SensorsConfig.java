/*
 * Constants for the Sensors analytics setup; both endpoint addresses end with PROJECT as their
 * project query parameter.
 */
package analytics2;

/**
 * SensorsAnalytics配置
 *
 */

public class SensorsConfig {
    public static final String PROJECT = "default";
    public static final String CONFIG_URL = "http://sensors-config.example:8007/api/vtrack/config?project=" + PROJECT;
    public static final String DATA_URL = "https://sensors-data.example/sa?project=" + PROJECT;
}
