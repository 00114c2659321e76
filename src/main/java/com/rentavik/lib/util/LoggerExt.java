/*
 * Single shared instance that passes warnings to Android's Log.w with the caller's tag; the
 * private constructor keeps it the only one.
 */
package com.rentavik.lib.util;

import android.util.Log;

/**
 * Shared logger of the ad code.
 */
public final class LoggerExt {
    private static final LoggerExt INSTANCE = new LoggerExt();

    public static LoggerExt getInstance() {
        return INSTANCE;
    }

    public void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    private LoggerExt() {
    }
}
