/*
 * Immutable switches and values a telemetry poster can read, for example in
 * AnalyticsPoster.isActivatedByOfferConfig: whether Google events and page views are sent, the
 * account, the sample rate and the game name.
 */
package com.velteno.liboffers.model;

/**
 * Telemetry settings of the offers.
 */
public class OfferConfig {
	private final boolean googleEvents;
	private final boolean googlePageViews;
	private final String googleAccount;
	/**
	 * Boxed so that null can stand for no throttle given.
	 */
	private final Double telemetryThrottle;
	private final String gameName;

	public OfferConfig(boolean googleEvents, boolean googlePageViews, String googleAccount,
			Double telemetryThrottle, String gameName) {
		this.googleEvents = googleEvents;
		this.googlePageViews = googlePageViews;
		this.googleAccount = googleAccount;
		this.telemetryThrottle = telemetryThrottle;
		this.gameName = gameName;
	}

	public boolean telemetryStreamsGoogleEventsEnabled() {
		return googleEvents;
	}

	public boolean telemetryStreamsGooglePageViewsEnabled() {
		return googlePageViews;
	}

	public String getGoogleAccount() {
		return googleAccount;
	}

	/** Sample rate in percent, or null for the tracker's default. */
	public Double getTelemetryThrottle() {
		return telemetryThrottle;
	}

	public String getGameName() {
		return gameName;
	}
}
