package com.velteno.liboffers.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.RootContext;
import com.googlecode.androidannotations.api.Scope;

@EBean(scope = Scope.Singleton)
public class UuidUtils {

	@RootContext
	Context context;

	/**
	 * The advertising id, or null when it can't be had. Not for the main thread.
	 */
	public String advertisingIdentifier() {
		try {
			return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
		} catch (Exception e) {
			Log.i(UuidUtils.class.getSimpleName(), "No advertising id: " + e);
			return null;
		}
	}
}
