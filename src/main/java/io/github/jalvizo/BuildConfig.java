package io.github.jalvizo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String API_ROUTE = "https://app.jalvizo.com";
  public static final String LIBRARY_PACKAGE_NAME = "io.github.jalvizo";
}
