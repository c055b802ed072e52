package com.welvonix.apptg;

public final class BuildConfig {
  public static final String VERSION_NAME = "1.3";
  public static final int VERSION_CODE = 4;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app_pro";
  public static final boolean DEBUG = false;
  public static final boolean IS_DEBUG = false;
  public static final String HOST = "http://www.host.example/";
  public static final String APPLICATION_ID = "com.welvonix.apptg";
}
