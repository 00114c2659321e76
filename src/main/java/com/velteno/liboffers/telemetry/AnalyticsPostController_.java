/*
 * Builds an AnalyticsPostController around a given Context. The constructor stores the context,
 * then init_ fills the inherited fields from each collaborator's getInstance_ using that same
 * context and finally calls afterInject. afterSetContentView_ passes the call on to the
 * collaborators. rebind repeats the whole wiring with a new context.
 */
package com.velteno.liboffers.telemetry;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velteno.liboffers.http.ConversionControllerImpl_;
import com.velteno.liboffers.utils.UuidUtils_;

public final class AnalyticsPostController_
    extends AnalyticsPostController
{

    private Context context_;

    private AnalyticsPostController_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        // Only an Activity context has a content view, so with any other context the collaborators
        // receive no afterSetContentView_ call.
        if (context_ instanceof Activity) {
            ((GoogleAnalyticsPoster_) googleAnalyticsPoster).afterSetContentView_();
            ((ConversionControllerImpl_) converstionController).afterSetContentView_();
            ((ConversionAnalyticsPoster_) conversionAnalyticsPoster).afterSetContentView_();
            ((UuidUtils_) uuidUtils).afterSetContentView_();
            ((AnalyticsPosterProxy_) posterProxy).afterSetContentView_();
        }
    }

    public View findViewById(int id) {
        // The cast throws ClassCastException if the stored context is not an Activity, for example
        // after rebind with an application context.
        Activity activity_ = ((Activity) context_);
        return activity_.findViewById(id);
    }

    private void init_() {
        // Every field is assigned before afterInject runs, so that hook can rely on rootContext
        // and all collaborators being set.
        rootContext = this.context_;
        googleAnalyticsPoster = GoogleAnalyticsPoster_.getInstance_(this.context_);
        converstionController = ConversionControllerImpl_.getInstance_(this.context_);
        conversionAnalyticsPoster = ConversionAnalyticsPoster_.getInstance_(this.context_);
        uuidUtils = UuidUtils_.getInstance_(this.context_);
        posterProxy = AnalyticsPosterProxy_.getInstance_(this.context_);
        afterInject();
    }

    public static AnalyticsPostController_ getInstance_(Context context) {
        // Nothing is cached here: each call returns a new controller, even though the
        // collaborators it receives may be shared.
        return new AnalyticsPostController_(context);
    }

    public void rebind(Context context) {
        // This reruns init_ in full, so afterInject also runs again on every rebind.
        context_ = context;
        init_();
    }

}
