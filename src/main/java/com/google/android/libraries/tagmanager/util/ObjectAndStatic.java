/*
 * Holds an immutable pair of a value and an isStatic flag; the package-private constructor limits
 * creation to this package.
 */
package com.google.android.libraries.tagmanager.util;

public class ObjectAndStatic<T> {
  private final T mObject;
  private final boolean mIsStatic;

  ObjectAndStatic(T object, boolean isStatic) {
    this.mObject = object;
    this.mIsStatic = isStatic;
  }

  public T getObject() {
    return mObject;
  }

  public boolean isStatic() {
    return mIsStatic;
  }
}
