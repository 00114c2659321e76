/*
 * Static helpers that give the UTF-8 bytes of a string and set the priority of the calling thread.
 */
package com.rentavik.lib.util;

import android.os.Process;

import java.nio.charset.Charset;

public final class Utils {

    /** The UTF-8 bytes of a request's parameters. */
    public static byte[] getParamsBytes(String params) {
        return params.getBytes(Charset.forName("UTF-8"));
    }

    public static void setCurrentThreadPriority(int priority) {
        // Process.setThreadPriority with one argument changes the calling thread.
        Process.setThreadPriority(priority);
    }

    private Utils() {
    }
}
