/*
 * Wraps the private preferences file: loadStoredConfig reads the three flags, the resource package
 * name and the last terms config into fields, and the getters return those fields, which are all
 * null until it runs. Nothing here writes the preferences.
 */
package com.velteno.libterms.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velteno.libterms.model.TermsConfig;

import org.json.JSONException;

/**
 * Data shared between the terms modules, kept in the app's preferences "velteno_terms".
 */
public class SharedData {
	private final static String PREFERENCES_NAME = "velteno_terms";

	private final Context context;

	private Boolean termAcceptanceRequired;
	private Boolean ageGateRequired;
	private Boolean canPassUnderAge;
	private String resourcePackageName;
	private TermsConfig lastTermsConfig;

	public SharedData(final Context context) {
		this.context = context;
	}

	/** Reads the stored values; a flag that is not stored is null. */
	public void loadStoredConfig() {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		termAcceptanceRequired = getBoolean(preferences, "termAcceptanceRequired");
		ageGateRequired = getBoolean(preferences, "ageGateRequired");
		canPassUnderAge = getBoolean(preferences, "canPassUnderAge");
		resourcePackageName = preferences.getString("resourcePackageName", null);
		final String termsConfigJson = preferences.getString("lastTermsConfig", null);
		// Reset first so that a missing or broken stored value leaves null rather than an earlier
		// parse.
		lastTermsConfig = null;
		if (termsConfigJson != null) {
			try {
				lastTermsConfig = new TermsConfig(termsConfigJson);
			} catch (JSONException e) {
				// Invalid JSON is logged and the config stays null instead of failing the load.
				Log.w(SharedData.class.getSimpleName(), "Stored terms config is not valid JSON", e);
			}
		}
	}

	private static Boolean getBoolean(final SharedPreferences preferences, final String key) {
		// Example: a missing key gives null and a stored false gives Boolean.FALSE, so callers can
		// tell an unset flag from false.
		return preferences.contains(key) ? Boolean.valueOf(preferences.getBoolean(key, false)) : null;
	}

	public Boolean getTermAcceptanceRequired() {
		return termAcceptanceRequired;
	}

	public Boolean getAgeGateRequired() {
		return ageGateRequired;
	}

	public Boolean getCanPassUnderAge() {
		return canPassUnderAge;
	}

	public TermsConfig getLastTermsConfig() {
		return lastTermsConfig;
	}

	/** @return The package holding the terms resources, or the app's own package if none is stored. */
	public String getResourcePackageNameOrDefault() {
		// Before loadStoredConfig runs, or with nothing stored, this is the app's own package
		// name.
		return resourcePackageName != null ? resourcePackageName : context.getPackageName();
	}
}
