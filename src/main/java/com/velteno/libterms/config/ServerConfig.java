package com.velteno.libterms.config;

import java.util.Locale;

/**
 * Holds server settings and SDK metadata.
 */
final public class ServerConfig {
	/** SDK version. */
	public final static String SDK_VERSION = "2.5";
	/** SDK build number. */
	public final static String SDK_BUILD_NUMBER = "433";

	/** URL preamble of the terms server, URL encoded. */
	public final static String ENDPOINT = "http%3A%2F%2Fapi.service.example";
	/** URL preamble of the terms server, not encoded. */
	public final static String ENDPOINT_FALLBACK = "http://api.service.example";
	/** String to append to the server URL. */
	public final static String TERMS_CONFIG_PATH = "getLatest";
	/** Target name. */
	public final static String TARGET_NAME = "terms";

	/** Global minimum age value, used if no value is specified by the server. */
	public final static int GLOBAL_MINIMUM_AGE = 13;
	/** Global wait time value after a minor enters an age, used if no value is specified by the server. */
	public final static int GLOBAL_DEFAULT_WAIT_TIME_SECONDS = 600;

	/**
	 * Version of the terms API reported in the combined version string.
	 */
	public final static String TERMS_API_VERSION = "1.2";
	public final static String TERMS_API_NAME = "TermsAPI";
	public final static String PLATFORM = "Android";

	/**
	 * Returns SDK version information in a string.
	 * @return A string in the format 'terms-[sdk version]-[sdk build number]'.
	 */
	public static String getSDKString() {
		// With the current constants this yields "terms-2.5-433".
		return "terms-" + SDK_VERSION + "-" + SDK_BUILD_NUMBER;
	}

	/**
	 * Returns version information about the Terms API in a string.
	 * @return A string in the format 'TermsAPI-[API version]'.
	 */
	public static String getTermsAPIString() {
		return TERMS_API_NAME + "-" + TERMS_API_VERSION;
	}

	/**
	 * Returns a string containing SDK and API version information, lower-cased and comma separated.
	 * @return The combined version string.
	 */
	public static String getCombinedSDKAndAPIString() {
		final String sdkString = getSDKString();
		final String apiString = getTermsAPIString();
		// Lower-cased with a fixed locale so the result does not vary with device language, e.g.
		// "terms-2.5-433,termsapi-1.2".
		return sdkString.toLowerCase(Locale.ENGLISH) + "," + apiString.toLowerCase(Locale.ENGLISH);
	}

	/** This class cannot be instantiated. */
	private ServerConfig() { }
}
