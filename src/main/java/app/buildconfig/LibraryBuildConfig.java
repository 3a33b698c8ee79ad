/*
 * Build constants for this library: package name, release build type, debug off.
 */
package app.buildconfig;

public final class LibraryBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.cyvonex.vipenglish.commonui";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
