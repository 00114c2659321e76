package com.velteno.liboffers.config;

/**
 * Holds server settings and SDK metadata of the offers.
 */
final public class Config {
	/** SDK version. */
	public final static String SDK_VERSION = "1.0";
	/** SDK build number. */
	public final static String SDK_BUILD_NUMBER = "1";

	/** Default URL of the conversion server. */
	public final static String CONVERSION_ENDPOINT = "http://api.service.example/conversion";

	/**
	 * Starts at the default; a change applies to every later request, and a query string is
	 * appended to it.
	 */
	private static String conversionEndpoint = CONVERSION_ENDPOINT;

	/**
	 * Returns SDK version information in a string.
	 * @return A string in the format 'offers-[sdk version]-[sdk build number]'.
	 */
	public static String getSDKString() {
		// For example, offers-1.0-1.
		return "offers-" + SDK_VERSION + "-" + SDK_BUILD_NUMBER;
	}

	public static String getConversionEndpoint() {
		return conversionEndpoint;
	}

	public static void setConversionEndpoint(String endpoint) {
		conversionEndpoint = endpoint;
	}

	/** This class cannot be instantiated. */
	private Config() { }
}
