package com.solranex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.directory";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mainbuild";
  public static final int VERSION_CODE = 1489425362;
  public static final String VERSION_NAME = "11.0.24";
  public static final String CONTENT_AUTHORITY = "com.example.directory.authority";
  public static final String API_SCHEMA = "https";
  public static final String API_URL = "directory.example";
  public static final String API_TOKEN = "YOUR_API_TOKEN";
}
