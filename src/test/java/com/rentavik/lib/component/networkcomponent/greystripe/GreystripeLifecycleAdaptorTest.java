/*
 * Tests the adaptor that sits between Greystripe ad callbacks and a listener. Clicks and
 * dismissals pass straight through, only the first fetch outcome is forwarded, and fail reports a
 * fetch failure with the TIMEOUT code.
 */
package com.rentavik.lib.component.networkcomponent.greystripe;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GreystripeLifecycleAdaptorTest {

    /**
     * An empty anonymous GSAd is enough, because the adaptor only hands the ad object on, and
     * verify matches it by identity.
     */
    private final GSAd ad = new GSAd() { };
    private final GSAdListener listener = mock(GSAdListener.class);

    @Test
    public void forwardsClicksAndDismissalsAndOnlyTheFirstOutcome() {
        GreystripeLifecycleAdaptor adaptor = new GreystripeLifecycleAdaptor(listener, "Ads");
        adaptor.onAdClickthrough(ad);
        adaptor.onAdDismissal(ad);
        adaptor.onFetchedAd(ad);
        adaptor.onFailedToFetchAd(ad, GSAdErrorCode.NETWORK_ERROR);
        // After the first onFetchedAd, the later failure and the second fetch must not reach the
        // listener. Exactly two entries are expected under the tag made of "Ads" plus the class
        // name.
        adaptor.onFetchedAd(ad);

        verify(listener).onAdClickthrough(ad);
        verify(listener).onAdDismissal(ad);
        verify(listener).onFetchedAd(ad);
        verifyNoMoreInteractions(listener);
        assertEquals(2, ShadowLog.getLogsForTag("Ads GreystripeLifecycleAdaptor").size());
    }

    @Test
    public void failedFetchCarriesItsErrorCodeElseTimeout() {
        new GreystripeLifecycleAdaptor(listener, "Ads").onFailedToFetchAd(ad, GSAdErrorCode.NETWORK_ERROR);
        verify(listener).onFailedToFetchAd(ad, GSAdErrorCode.NETWORK_ERROR);

        // A fresh adaptor is needed, since the one above has already forwarded its single outcome.
        new GreystripeLifecycleAdaptor(listener, "Ads").fail(ad);
        verify(listener).onFailedToFetchAd(ad, GSAdErrorCode.TIMEOUT);
    }
}
