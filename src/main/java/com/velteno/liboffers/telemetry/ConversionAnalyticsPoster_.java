/*
 * Keeps one ConversionAnalyticsPoster for the whole process, bound to the application context, and
 * moves two of its logging methods onto BackgroundExecutor. getInstance_ creates the instance on
 * its first call and returns that same instance afterwards. init_ passes the context and a
 * UuidUtils_ into the inherited fields. The two overridden log methods return at once and run the
 * inherited code later on a background thread. A RuntimeException there is logged and does not
 * reach the caller.
 */
package com.velteno.liboffers.telemetry;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.velteno.liboffers.model.Offer;
import com.velteno.liboffers.utils.UuidUtils_;
import com.googlecode.androidannotations.api.BackgroundExecutor;

public final class ConversionAnalyticsPoster_
    extends ConversionAnalyticsPoster
{

    private static ConversionAnalyticsPoster_ instance_;
    private Context context_;

    private ConversionAnalyticsPoster_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (context_ instanceof Activity) {
            ((UuidUtils_) uuidUtils).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        context = this.context_;
        uuidUtils = UuidUtils_.getInstance_(this.context_);
    }

    public static ConversionAnalyticsPoster_ getInstance_(Context context) {
        // The first caller's context decides the instance, and later calls ignore their argument.
        // Storing getApplicationContext() means the instance does not hold on to an Activity after
        // that Activity ends.
        if (instance_ == null) {
            instance_ = new ConversionAnalyticsPoster_(context .getApplicationContext());
        }
        return instance_;
    }

    /**
     * Left empty, so the shared instance keeps the application context it was built with.
     */
    public void rebind(Context context) {
    }

    public void logAppstoreOpenEventForOffer(final Offer offer, final int index) {
        // offer and index are captured as finals for the task. The caller returns before the event
        // is logged.
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    // The qualified super call runs the inherited implementation. Calling this
                    // override instead would just submit another task, endlessly.
                    ConversionAnalyticsPoster_.super.logAppstoreOpenEventForOffer(offer, index);
                } catch (RuntimeException e) {
                    // Only RuntimeException is caught. The task then ends with no retry.
                    Log.e("ConversionAnalyticsPoster_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

    public void logSessionStartEvent() {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                try {
                    ConversionAnalyticsPoster_.super.logSessionStartEvent();
                } catch (RuntimeException e) {
                    Log.e("ConversionAnalyticsPoster_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        });
    }

}
