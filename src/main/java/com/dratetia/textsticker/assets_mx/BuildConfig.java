package com.dratetia.textsticker.assets_mx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dratetia.textsticker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "text";
}
