package com.google.android.libraries.tagmanager.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches named resources as streams; both default timeouts are 20000 ms.
 */
public interface NetworkClient {

  /**
   * Default connection timeout. Set to 20s.
   */
  public static final int DEFAULT_CONNECTION_TIMEOUT_MILLIS = 20000;

  /**
   * Default read timeout. Set to 20s
   */
  public static final int DEFAULT_SOCKET_TIMEOUT_MILLIS = 20000;

  /**
   * Get the contents of the file named filename as an inputstream
   *
   * Throws a {@link IOException} to signal failure to the caller if anything goes wrong
   */
  InputStream getInputStream(String filename) throws IOException;

  /**
   * Closes any state associated with retrieving resources
   */
  void close();
}
