// Stand-in for the old Google Tag Manager SDK's TagManager: one per process, holding the
// application context that containers are loaded from.
package com.google.tagmanager;

import android.content.Context;

public class TagManager {
    private static TagManager instance;

    private final Context mContext;

    private TagManager(Context context) {
        mContext = context;
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager(context.getApplicationContext());
        }
        return instance;
    }

    Context getContext() {
        return mContext;
    }

    /** The public logger interface that LoggerConverter converts. */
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
}
