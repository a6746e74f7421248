package com.brisatix.app.shop;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brisatix.app.shop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.0.14";
  public static final String URL_BASE_EXT = "https://booking.example/";
  public static final String FIX_HOTEL_H5 = "h5/?AndroidApp&0";
  public static final String PATH_PREFIX = "/api";
  public static final String FIX_URL_BASE = "https://booking.example/";
  public static final String FIX_URL_BASE_HOTEL = "https://booking.example/";
}
