/*
 * Empty bean that AnalyticsPostController has injected as posterProxy.
 */
package com.velteno.liboffers.telemetry;

import com.googlecode.androidannotations.annotations.EBean;

@EBean
public class AnalyticsPosterProxy
{
}
