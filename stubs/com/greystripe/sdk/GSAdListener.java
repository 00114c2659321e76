// Stand-in for the Greystripe ad SDK's GSAdListener: the ad callbacks.
package com.greystripe.sdk;

public interface GSAdListener {
    void onAdClickthrough(GSAd ad);

    void onAdDismissal(GSAd ad);

    void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode);

    void onFetchedAd(GSAd ad);
}
