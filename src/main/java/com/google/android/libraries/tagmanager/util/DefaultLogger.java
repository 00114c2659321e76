/*
 * Writes error and warning messages to the Android log, while the info, debug and verbose methods
 * it inherits from NoOpLogger discard their messages.
 */
package com.google.android.libraries.tagmanager.util;

public class DefaultLogger extends NoOpLogger {

  /**
   * Each of the four overrides logs under this tag.
   */
  private static final String LOG_TAG = "GoogleTagManager";

  @Override
  public void e(String message) {
    android.util.Log.e(LOG_TAG, message);
  }

  @Override
  public void e(String message, Throwable throwable) {
    android.util.Log.e(LOG_TAG, message, throwable);
  }

  @Override
  public void w(String message) {
    android.util.Log.w(LOG_TAG, message);
  }

  @Override
  public void w(String message, Throwable throwable) {
    android.util.Log.w(LOG_TAG, message, throwable);
  }
}
