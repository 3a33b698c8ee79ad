/*
 * Build-time constants for a release library build, with the debug, log-debug and canary flags all
 * off.
 */
package app.build;

public final class LibraryBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.example.study.user_manager";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final boolean LOG_DEBUG = false;
  public static final boolean USE_CANARY = false;
}
