/*
 * Fixed build constants for a non-debug release build: application id, flavor, version code and
 * version name.
 */
package unnamed;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wb.bsdzz.m4399";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ad4399";
  public static final int VERSION_CODE = 6000;
  public static final String VERSION_NAME = "6.0.0";
}
