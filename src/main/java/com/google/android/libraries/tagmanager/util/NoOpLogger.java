/*
 * Implements the Log.Logger methods for error, warning, info, debug and verbose as empty bodies,
 * so any message passed in is dropped.
 */
package com.google.android.libraries.tagmanager.util;

public class NoOpLogger implements Log.Logger {
  /**
   * Subclasses override only the levels they want written; DefaultLogger replaces the error and
   * warning pairs.
   */
  @Override
  public void e(String message) {}

  @Override
  public void e(String message, Throwable throwable) {}

  @Override
  public void w(String message) {}

  @Override
  public void w(String message, Throwable throwable) {}

  @Override
  public void i(String message) {}

  @Override
  public void i(String message, Throwable throwable) {}

  @Override
  public void d(String message) {}

  @Override
  public void d(String message, Throwable throwable) {}

  @Override
  public void v(String message) {}

  @Override
  public void v(String message, Throwable throwable) {}
}
