/*
 * Keeps one UuidUtils for the app, created on the first getInstance_ with the application context
 * so that it does not hold an activity; contexts passed later are ignored.
 */
package com.velteno.liboffers.utils;

import android.content.Context;

public final class UuidUtils_
    extends UuidUtils
{

    private static UuidUtils_ instance_;

    private UuidUtils_(Context context) {
        this.context = context;
    }

    public void afterSetContentView_() {
    }

    public static UuidUtils_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new UuidUtils_(context.getApplicationContext());
        }
        return instance_;
    }

}
