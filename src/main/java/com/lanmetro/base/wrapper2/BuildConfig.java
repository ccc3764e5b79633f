package com.lanmetro.base.wrapper2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final boolean DISABLE_LOGIN_MIGRATION = false;
  public static final boolean Is_Project_QuMagie = true;
  public static final boolean SUPPORT_SECURITY_LOGIN = true;
  public static final boolean SUPPORT_QID_BIOMETRIC_AUTH = true;
  public static final boolean ENABLE_GOOGLE_IN_APP_UPDATE = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanmetro.base.wrapper2";
  // Field from build type: release
  public static final boolean reverseToggleBehavior = true;
}
