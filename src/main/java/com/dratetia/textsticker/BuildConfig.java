package com.dratetia.textsticker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dratetia.textsticker";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "text";
  public static final int VERSION_CODE = 1300850;
  public static final String VERSION_NAME = "3.8.58.1";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.dratetia.textsticker.stickercontentprovider";
}
