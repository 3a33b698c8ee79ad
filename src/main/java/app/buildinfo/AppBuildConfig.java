/*
 * Fixed build constants: identity, version, build type, flavor, debug switches and an embedded
 * JSON settings string.
 */
package app.buildinfo;

public final class AppBuildConfig {

	/**
	 * JSON text with the app name, package, URL scheme and a vendor block of logging and
	 * crash-upload settings; readers must parse it themselves.
	 */
	public static final String configJson = "{  \"app\":\"exampleapp\",  \"appScheme\": \"vkparent\",  \"app_name\": \"LearnApp英语\",  \"app_name_en\": \"LearnApp英语\",  \"package_name\": \"com.example.learnapp\",  \"vendor\": {    \"log\": {      \"filePath\": \"\",      \"serverUrl\": \"https://analytics.example/sa?project=default\",      \"defaultFileLevel\": 1,      \"defaultSensorLevel\": 1,      \"debugMode\": false,      \"saPrefix\": \"LearnApp英语\"    },    \"crashUpload\": {      \"appId\": \"YOUR_APP_ID\",      \"debugMode\": false    }  }}";

	public static final boolean LOG_DEBUG = false;

	public static final boolean DEBUG = false;
	public static final String VERSION_NAME = "5.1.0";
	public static final int VERSION_CODE = 83951616;
	public static final String APPLICATION_ID = "com.example.learnapp";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "vivoshangdian";

	/**
	 * Repeats the appScheme value inside configJson, so changing one does not update the other.
	 */
	public static final String appScheme = "vkparent";

	public static final boolean SENSORSDATA_DEBUG = false;

	public static final boolean ASSETS_CONFIG_DEBUG = false;
}
