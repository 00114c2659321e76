/*
 * Type under which AnalyticsPostController injects a conversion controller; it declares no
 * methods.
 */
package com.velteno.liboffers.http;

public interface ConversionController {
}
