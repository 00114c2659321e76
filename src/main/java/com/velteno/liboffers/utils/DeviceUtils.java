package com.velteno.liboffers.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceUtils {

	/** The application's label. */
	public static String getApplicationName(Context context) {
		// loadLabel falls back to the package name when no label is set.
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** The application's version name, or null when it is unknown. */
	public static String getApplicationVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Reached only if the running app's own package is not found.
			return null;
		}
	}

	private DeviceUtils() { }
}
