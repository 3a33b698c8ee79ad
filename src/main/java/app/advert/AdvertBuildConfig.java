/*
 * Build constants for the advert library module: a release build with debugging off.
 */
package app.advert;

public final class AdvertBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.sensorsdata.analytics.advert";
  public static final String BUILD_TYPE = "release";
}
