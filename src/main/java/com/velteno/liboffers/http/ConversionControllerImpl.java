/*
 * Empty bean that AnalyticsPostController names as the class to inject for ConversionController.
 */
package com.velteno.liboffers.http;

import com.googlecode.androidannotations.annotations.EBean;

@EBean
public class ConversionControllerImpl implements ConversionController {
}
