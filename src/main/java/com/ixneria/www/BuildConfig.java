package com.ixneria.www;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixneria.www";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 12571;
  public static final String VERSION_NAME = "2.9.18";
  public static final String OAK = "YOUR_OAK";
  public static final String UTSVersion = "36303038373831";
}
