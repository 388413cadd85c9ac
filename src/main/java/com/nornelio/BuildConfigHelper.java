/*
 * Holds fixed constants that describe this build: the application identifier, the build type and
 * debug flag, the version, store support and the distribution flavor.
 */
package com.nornelio;

public final class BuildConfigHelper {
    public static final String APPLICATION_ID = "com.nornelio.wheelofluck";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 20300;
    public static final String VERSION_NAME = "WL-2.3.0";
    public static final boolean STORE_SUPPORT = true;
    public static final String FLAVOR = "WheelOfLuckGooglePlay";
}
