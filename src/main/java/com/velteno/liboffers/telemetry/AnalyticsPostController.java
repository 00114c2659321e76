/*
 * Bean whose context, posters, conversion controller, id utilities and proxy are injected by
 * AndroidAnnotations; once injection finishes, it logs a session start through the conversion
 * poster.
 */
package com.velteno.liboffers.telemetry;

import android.content.Context;

import com.velteno.liboffers.http.ConversionController;
import com.velteno.liboffers.http.ConversionControllerImpl;
import com.velteno.liboffers.utils.UuidUtils;
import com.googlecode.androidannotations.annotations.AfterInject;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.annotations.RootContext;

/**
 * Holds the telemetry posters and logs the session start once they are injected.
 */
@EBean
public class AnalyticsPostController
{
	@RootContext
	Context rootContext;

	@Bean
	GoogleAnalyticsPoster googleAnalyticsPoster;

	@Bean(ConversionControllerImpl.class)
	ConversionController converstionController;

	@Bean
	ConversionAnalyticsPoster conversionAnalyticsPoster;

	@Bean
	UuidUtils uuidUtils;

	@Bean
	AnalyticsPosterProxy posterProxy;

	@AfterInject
	void afterInject() {
		// That method is marked Background, so the request runs off the caller's thread, and each
		// controller that is built sends one session start.
		conversionAnalyticsPoster.logSessionStartEvent();
	}
}
