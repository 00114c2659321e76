/*
 * Adapts a Greystripe ad listener to the shared lifecycle base class. Clickthrough and dismissal
 * events go straight to the wrapped listener. Fetch success and failure go first through the
 * inherited success and fail calls, and the wrapped listener hears of fetch results only through
 * invokeSuccessImpl and invokeFailImpl.
 */
package com.rentavik.lib.component.networkcomponent.greystripe;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;

final class GreystripeLifecycleAdaptor extends AbstractLifecycleAdaptor<GSAd>
        implements GSAdListener {

    private final GSAdListener mListener;

    GreystripeLifecycleAdaptor(GSAdListener listener,
            String logTag) {
        super(logTag + " GreystripeLifecycleAdaptor");

        mListener = listener;
    }

    @Override
    public void onAdClickthrough(GSAd ad) {
        mListener.onAdClickthrough(ad);
    }

    @Override
    public void onAdDismissal(GSAd ad) {
        mListener.onAdDismissal(ad);
    }

    @Override
    public void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode) {
        // The error code travels as the first extra argument, which invokeFailImpl reads back as
        // args[0].
        fail(ad, errorCode);
    }

    @Override
    public void onFetchedAd(GSAd ad) {
        success(ad);
    }

    @Override
    protected void invokeSuccessImpl(GSAd ad, Object... args) {
        mListener.onFetchedAd(ad);
    }

    @Override
    protected void invokeFailImpl(GSAd ad, Object... args) {
        // TIMEOUT is the fallback when a failure arrives with no extra arguments. When an argument
        // is present, the first one must be a GSAdErrorCode, or the cast throws
        // ClassCastException.
        GSAdErrorCode errorCode = GSAdErrorCode.TIMEOUT;
        if (args != null && args.length >= 1) {
            errorCode = (GSAdErrorCode) args[0];
        }
        mListener.onFailedToFetchAd(ad, errorCode);
    }

}
