// Stand-in for the old Google Tag Manager SDK's internal util.Log: holds the logger interface
// that NoOpLogger implements.
package com.google.android.libraries.tagmanager.util;

public final class Log {

    public interface Logger {
        void e(String message);

        void e(String message, Throwable t);

        void w(String message);

        void w(String message, Throwable t);

        void i(String message);

        void i(String message, Throwable t);

        void d(String message);

        void d(String message, Throwable t);

        void v(String message);

        void v(String message, Throwable t);
    }

    private Log() {
    }
}
