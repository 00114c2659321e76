/*
 * Subclass whose getInstance_ returns a new AnalyticsPosterProxy_ on each call, ignoring the
 * context; afterSetContentView_ does nothing.
 */
package com.velteno.liboffers.telemetry;

import android.content.Context;

public final class AnalyticsPosterProxy_
    extends AnalyticsPosterProxy
{

    private AnalyticsPosterProxy_(Context context) {
    }

    public void afterSetContentView_() {
    }

    public static AnalyticsPosterProxy_ getInstance_(Context context) {
        return new AnalyticsPosterProxy_(context);
    }

}
