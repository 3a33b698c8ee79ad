/*
 * Fixed build constants for a release build: debugging is off and a library package name is
 * recorded.
 */
package app.build2;

public final class BuildInfo {

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.cyvonex.app.upgrade";

  public static final String BUILD_TYPE = "release";
}
