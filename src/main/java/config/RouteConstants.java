/*
 * Router scheme and paths for the home tabs and the all-courses page; each home tab path has a
 * plain and a _native variant, and COURSE_ALL_PARAM_TOPIC_ID names the topic id parameter.
 */
package config;

public class RouteConstants {
    public static final String ROUTER_SUFFIX = "vipenglish:/";

    public static final String HOME_MAIN = "/app/home";
    public static final String HOME_COURSE = "/app/aicourse";
    public static final String HOME_COURSE_NATIVE = "/app/aicourse_native";
    public static final String HOME_EVALUATION = "/app/evaluation";
    public static final String HOME_EVALUATION_NATIVE = "/app/evaluation_native";
    public static final String HOME_MINE = "/app/mine";
    public static final String HOME_MINE_NATIVE = "/app/mine_native";

    public static final String COURSE_ALL = "/app/allcourse";
    public static final String COURSE_ALL_PARAM_TOPIC_ID = "topicid";
}
