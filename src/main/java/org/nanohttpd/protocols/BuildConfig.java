package org.nanohttpd.protocols;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "org.nanohttpd.protocols";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 31601;
    public static final String VERSION_NAME = "3.16.1";
}
