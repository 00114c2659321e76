/*
 * Single app-wide bean that turns each event into a query string, appends the app package, the SDK
 * string and the advertising id when there is one, and sends it as one GET to Config's current
 * conversion endpoint. The public methods are marked Background, so the blocking request and the
 * id lookup stay off the caller's thread.
 */
package com.velteno.liboffers.telemetry;

import android.content.Context;

import com.velteno.liboffers.config.Config;
import com.velteno.liboffers.model.Offer;
import com.velteno.liboffers.utils.UuidUtils;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.RootContext;
import com.googlecode.androidannotations.api.Scope;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports conversions to the conversion server, one GET request per event.
 */
@EBean(scope = Scope.Singleton)
public class ConversionAnalyticsPoster
{
	@RootContext
	Context context;

	@Bean
	UuidUtils uuidUtils;

	/** Index is zero-based on entry and sent one-based. */
	@Background
	public void logAppstoreOpenEventForOffer(Offer offer, int index) {
		// Example: an offer named "A B" at index 0 sends event=appstoreopen&offer=A+B&index=1.
		send("event=appstoreopen&offer=" + encode(offer.getName()) + "&index=" + (index + 1));
	}

	@Background
	public void logSessionStartEvent() {
		send("event=sessionstart");
	}

	/** Throws RuntimeException when the server can't be reached or refuses the event. */
	private void send(String eventParameters) {
		// Example: a session start becomes event=sessionstart&app=<encoded
		// package>&sdk=offers-1.0-1.
		String query = eventParameters + "&app=" + encode(context.getPackageName()) + "&sdk=" + encode(Config.getSDKString());
		String advertisingId = uuidUtils.advertisingIdentifier();
		if (advertisingId != null) {
			query += "&adid=" + encode(advertisingId);
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(Config.getConversionEndpoint() + "?" + query).openConnection();
			try {
				int status = connection.getResponseCode();
				// Only 200 counts as accepted; any other status, such as 204, throws.
				if (status != HttpURLConnection.HTTP_OK) {
					throw new RuntimeException("Conversion server answered " + status);
				}
			} finally {
				// Disconnect runs both after a good answer and after a status that throws.
				connection.disconnect();
			}
		} catch (IOException e) {
			throw new RuntimeException("Conversion server not reached", e);
		}
	}

	private static String encode(String value) {
		try {
			// Null is sent as an empty value instead of failing; Java always supports UTF-8, so
			// the catch is not reached.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
