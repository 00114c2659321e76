/*
 * Contract for a telemetry backend: events for offers given with their index, for interstitials,
 * the offers GUI, embedded pages and shares, sessions, purchases and advertising id availability,
 * plus flushEvents.
 */
package com.velteno.liboffers.telemetry;

import com.velteno.liboffers.model.Offer;
import com.velteno.liboffers.model.OfferConfig;

/**
 * Receives the offers' telemetry events.
 */
public interface AnalyticsPoster {
	/**
	 * Lets an implementation decide from the offer settings, such as the Google switches in
	 * OfferConfig, whether it is in use.
	 */
	boolean isActivatedByOfferConfig(OfferConfig offer);

	void logDisplayEventForOffer(Offer offer, int index);

	void logReleaseEventForOffer(Offer offer, int index);

	void logCloseEventForOffer(Offer offer, int index);

	void logActivateEventForOffer(Offer offer, int index);

	void logAppstoreOpenEventForOffer(Offer offer, int index);

	void logWebpageOpenEventForOffer(Offer offer, int index);

	void logInterstitialOpenEventForOffer(Offer offer);

	void logInterstitialCloseEventForOffer(Offer offer);

	void logInterstitialClickThruEventForOffer(Offer offer);

	void logDiplayEventForGUI();

	void logCloseEventForGUI();

	void logEmbedOpenForUrl(String url);

	void logEmbedCloseForUrl(String url);

	void logEmbedActivateForGameId(String gameId);

	void logEmbedActivateForUrl(String sourceUrl);

	void logEmbedActivateForFacebook();

	void logEmbedActivateForTwitter();

	void logSessionStartEvent();

	void logPurchaseConversionEventWithSourceId(String sourceId);

	void logAdvertisingIdAvailabilityEvent();

	void flushEvents();
}
