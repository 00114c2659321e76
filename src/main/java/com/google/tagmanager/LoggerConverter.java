package com.google.tagmanager;

import com.google.android.libraries.tagmanager.util.Log;

/**
 * Utility class to help with logger conversion between the public
 * com.google.tagmanager.TagManager.Logger interface and the private
 * com.google.android.libraries.tagmanager.util.Log.Logger interface.
 */
class LoggerConverter {

  /**
   * Convert the public com.google.tagmanager.TagManager.Logger interface to the
   * private com.google.android.libraries.tagmanager.util.Log.Logger interface.
   *
   * @param logger (null ok) The user-supplied logger, or nothing.
   * @return a Logger that delegates to the user-supplied logger, or null if that
   * was null.
   */
  static Log.Logger toUtilLogger(final TagManager.Logger logger) {
    // A null logger gives a null result instead of a wrapper, so callers can pass "no logger"
    // straight through and test the result for null.
    if (logger == null) {
      return null;
    }
    // Each level and overload forwards to the matching method of the captured logger. Messages and
    // causes go through as they are, with no filtering or formatting here.
    return new Log.Logger() {
      @Override public void e(String message) {
        logger.e(message);
      }
      // The cause goes with the message in the same call, so the receiving logger decides how to
      // show the throwable.
      @Override public void e(String message, Throwable cause) {
        logger.e(message, cause);
      }
      @Override public void w(String message) {
        logger.w(message);
      }
      @Override public void w(String message, Throwable cause) {
        logger.w(message, cause);
      }
      @Override public void i(String message) {
        logger.i(message);
      }
      @Override public void i(String message, Throwable cause) {
        logger.i(message, cause);
      }
      @Override public void d(String message) {
        logger.d(message);
      }
      @Override public void d(String message, Throwable cause) {
        logger.d(message, cause);
      }
      @Override public void v(String message) {
        logger.v(message);
      }
      @Override public void v(String message, Throwable cause) {
        logger.v(message, cause);
      }
    };
  }

  /**
   * Convert the private com.google.android.libraries.tagmanager.util.Log.Logger
   * interface to the public com.google.tagmanager.TagManager.Logger interface.
   *
   * @param logger (null ok) The internal logger.
   * @return a com.google.tagmanager.TagManager.Logger that delegates to the supplied
   * private logger, or null if that was null.
   */
  static TagManager.Logger toPublicLogger(final Log.Logger logger) {
    // This mirrors toUtilLogger: converting null in either direction yields null, never a logger
    // that does nothing.
    if (logger == null) {
      return null;
    }
    // This wrapper holds the internal logger rather than copying it, so later changes in that
    // logger's behaviour show through here.
    return new TagManager.Logger() {
      @Override public void e(String message) {
        logger.e(message);
      }
      @Override public void e(String message, Throwable cause) {
        logger.e(message, cause);
      }
      @Override public void w(String message) {
        logger.w(message);
      }
      @Override public void w(String message, Throwable cause) {
        logger.w(message, cause);
      }
      @Override public void i(String message) {
        logger.i(message);
      }
      @Override public void i(String message, Throwable cause) {
        logger.i(message, cause);
      }
      @Override public void d(String message) {
        logger.d(message);
      }
      @Override public void d(String message, Throwable cause) {
        logger.d(message, cause);
      }
      @Override public void v(String message) {
        logger.v(message);
      }
      @Override public void v(String message, Throwable cause) {
        logger.v(message, cause);
      }
    };
  }
}
