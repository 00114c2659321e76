/*
 * Subclass of ConversionControllerImpl whose getInstance_ returns a new object on each call; the
 * context it is given is not kept, and afterSetContentView_ does nothing.
 */
package com.velteno.liboffers.http;

import android.content.Context;

public final class ConversionControllerImpl_
    extends ConversionControllerImpl
{

    private ConversionControllerImpl_(Context context) {
    }

    public void afterSetContentView_() {
    }

    public static ConversionControllerImpl_ getInstance_(Context context) {
        return new ConversionControllerImpl_(context);
    }

}
