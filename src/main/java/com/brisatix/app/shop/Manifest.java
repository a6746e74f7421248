/*
 * Holds the app's custom permission names as string constants, grouped in a nested permission
 * class.
 */
package com.brisatix.app.shop;

public final class Manifest {
  /**
   * Each name is prefixed with the application package, so it cannot clash with other apps'
   * permissions.
   */
  public static final class permission {
    public static final String PROCESS_PUSH_MSG = "com.brisatix.app.shop.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.brisatix.app.shop.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.brisatix.app.shop.permission.PUSH_WRITE_PROVIDER";
    /**
     * The permission to receive JPush's custom messages.
     */
    public static final String JPUSH_MESSAGE = "com.brisatix.app.shop.permission.JPUSH_MESSAGE";
  }
}
