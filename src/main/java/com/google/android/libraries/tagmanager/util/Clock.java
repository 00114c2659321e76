/*
 * Supplies the current time in milliseconds through a replaceable time source.
 */
package com.google.android.libraries.tagmanager.util;

public interface Clock {
  long currentTimeMillis();
}
