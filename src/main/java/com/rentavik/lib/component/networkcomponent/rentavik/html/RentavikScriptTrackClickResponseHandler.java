/*
 * Handles click-tracking responses for script ads. The location URL comes from the UrlProvider
 * instead of the response. A click that opens a new window starts an activity whose fullscreen
 * script parameters carry a RedirectClickListener, which serves as both WebView client and
 * rich-media listener. The adaptor listener and network name are read only when those parameters
 * are built, so setAdaptorListener and setNetworkName have to be called before a click launches.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.ComponentState;
import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.component.activitylauncher.ActivtyLauncher;
import com.rentavik.lib.component.activitylauncher.IActivityLauncherSource;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikTrackClickResponseHandler;
import com.rentavik.lib.component.networkcomponent.rentavik.ClickLauncherSource;
import com.rentavik.lib.component.networkcomponent.rentavik.FullscreenParams;

class RentavikScriptTrackClickResponseHandler extends RentavikTrackClickResponseHandler {

    private static final String TAG = RentavikScriptTrackClickResponseHandler.class.getSimpleName();

    final UrlProvider mUrlProvider;
    IRentavikAdaptorListener mAdaptorListener;
    String mNetworkName;

    RentavikScriptTrackClickResponseHandler(Context context, ComponentState currentState,
            UrlProvider urlProvider) {
        super(context, currentState);
        mUrlProvider = urlProvider;
    }

    @Override
    protected void launchInNewWindowActivity(final String url) {
        IActivityLauncherSource lancherSource = new ClickLauncherSource(mContext, url, mCurrentState.getResponseData(),
                mCurrentState.getFullResponse()) {
            @Override
            protected FullscreenParams createParametersObject() {
                FullscreenParams fullscreenParams = super.createParametersObject();
                FullscreenParams.ScriptsParams scriptParams = fullscreenParams.getScriptsParams();
                // The stored adaptor listener must actually be an AdaptorListenerWrapper, or this
                // cast throws. The fields are read at this point, so their latest values apply.
                // The same listener object is then installed in both slots below.
                RedirectClickListener l = new RedirectClickListener(
                        (AbstractAdaptor.AdaptorListenerWrapper) mAdaptorListener,
                        mNetworkName, true, mUrlProvider);
                scriptParams.setWebViewClient(l);
                scriptParams.setRichMediaListener(l);
                return fullscreenParams;
            }
        };

        // The launcher is tagged with the fixed name "rentavikScript", while mNetworkName goes
        // only to the redirect listener.
        new ActivtyLauncher(lancherSource, mContext).setTag(TAG)
                .setNetworkName("rentavikScript").launchActivity();

    }

    @Override
    protected String getOverridenLocationUrl() {
        // The provider's URL replaces the location the base handler would otherwise use.
        return mUrlProvider.getUrl();
    }

    void setAdaptorListener(IRentavikAdaptorListener adaptorListener) {
        mAdaptorListener = adaptorListener;
    }

    void setNetworkName(final String networkName) {
        mNetworkName = networkName;
    }

}
