/*
 * Lazily builds one protobuf ExtensionRegistry holding the Serving extensions and hands that same
 * instance to every caller.
 */
package com.google.android.libraries.tagmanager.util;

import com.google.analytics.containertag.proto.Serving;
import com.google.protobuf.ExtensionRegistry;

public class ProtoExtensionRegistry {
  private static ExtensionRegistry registry;

  /**
   * Returns a lazy-initialized registry
   */
  public static synchronized ExtensionRegistry getRegistry() {
    // The synchronized method ensures only the first caller builds and registers it.
    if (registry == null) {
      registry = ExtensionRegistry.newInstance();
      Serving.registerAllExtensions(registry);
    }

    return registry;
  }
}
