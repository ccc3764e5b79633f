package com.lanmetro.base.uiv2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lanmetro.base.uiv2";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_GOOGLE_IN_APP_UPDATE = true;
  public static final boolean  Is_Project_QuMagie = true;
}
