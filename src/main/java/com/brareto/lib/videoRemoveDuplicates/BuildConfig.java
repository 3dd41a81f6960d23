package com.brareto.lib.videoRemoveDuplicates;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUGLY_APP_ID = "123456";

  public static final String UM_APP_ID = "123456";

  public static final String LIBRARY_PACKAGE_NAME = "com.brareto.lib.videoRemoveDuplicates";

  public static final String BUILD_TYPE = "release";
}
