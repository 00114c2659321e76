package com.velteno.libterms.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The terms configuration last received from the server, read from its JSON form.
 */
public class TermsConfig {
	private final JSONObject json;

	/**
	 * @param json The configuration as a JSON object.
	 * @throws JSONException If the text is not a JSON object.
	 */
	public TermsConfig(final String json) throws JSONException {
		// Parsed once; the getters read the parsed object.
		this.json = new JSONObject(json);
	}

	/** @return The minimum age, or null if the server gave none. */
	public Integer getAgeRequired() {
		return getInteger("ageRequired");
	}

	/** @return Seconds to wait after a failed age check, or null if the server gave none. */
	public Integer getAgeFailureWaitTime() {
		return getInteger("ageFailureWaitTime");
	}

	public String getTermsOfServiceUrl() {
		return json.optString("termsOfServiceUrl", null);
	}

	public String getPrivacyPolicyUrl() {
		return json.optString("privacyPolicyUrl", null);
	}

	public String getEndUserLicenseAgreementUrl() {
		return json.optString("endUserLicenseAgreementUrl", null);
	}

	private Integer getInteger(final String name) {
		// optInt coerces numeric strings and gives 0 for anything else, so a present key holding a
		// non-number reads as 0, not null.
		return json.has(name) ? Integer.valueOf(json.optInt(name)) : null;
	}
}
