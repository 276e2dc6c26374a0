package com.mitero.snysw.an;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mitero.snysw.an";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.8.0";
  public static final int VERSION_CODE = 1000800;
}
