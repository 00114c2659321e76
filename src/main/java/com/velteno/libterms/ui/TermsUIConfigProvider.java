/*
 * Looks up the library's optional theming resources by name in the given package and fills a UI
 * config from them. Drawable fields keep resource ids and colour fields keep resolved colour
 * values. Each field reads a resource named "velteno_" plus the field name, and a missing resource
 * leaves that field at zero. The config is returned only when at least one value is non-zero, so
 * null tells the caller that no theming was supplied.
 */
package com.velteno.libterms.ui;

import android.content.Context;
import android.content.res.Resources;

import com.velteno.libterms.TermsUIConfig;

/**
 * Builds the default UI config from the drawables and colours named "velteno_" + field name.
 */
final class TermsUIConfigProvider {

	/** @return The config, or null if the package has none of those resources. */
	static TermsUIConfig defaultUIConfig(final Context context, final String packageName) {
		final Resources resources = context.getResources();
		final TermsUIConfig config = new TermsUIConfig();
		config.activityBackgroundImage = drawable(resources, "activityBackgroundImage", packageName);
		config.linkButtonBackgroundImage = drawable(resources, "linkButtonBackgroundImage", packageName);
		config.acceptButtonBackgroundImage = drawable(resources, "acceptButtonBackgroundImage", packageName);
		config.declineButtonBackgroundImage = drawable(resources, "declineButtonBackgroundImage", packageName);
		config.ageEditTextBackgroundImage = drawable(resources, "ageEditTextBackgroundImage", packageName);
		config.ageEditTextColor = color(resources, "ageEditTextColor", packageName);
		config.labelColor = color(resources, "labelColor", packageName);
		config.linkButtonTextColor = color(resources, "linkButtonTextColor", packageName);
		config.acceptButtonTextColor = color(resources, "acceptButtonTextColor", packageName);
		config.declineButtonTextColor = color(resources, "declineButtonTextColor", packageName);
		config.introTitleColor = color(resources, "introTitleColor", packageName);
		config.introTextColor = color(resources, "introTextColor", packageName);
		// One non-zero entry among the values uiConfigAsArrayList returns is enough to keep the
		// config. For example, if only velteno_labelColor exists, the config holds that one colour
		// and every other field is zero.
		for (final int value : config.uiConfigAsArrayList()) {
			if (value != 0) {
				return config;
			}
		}
		return null;
	}

	/**
	 * Only the resource id is stored, not the loaded drawable, so an id of zero also means the
	 * drawable is absent.
	 */
	private static int drawable(final Resources resources, final String name, final String packageName) {
		return resources.getIdentifier("velteno_" + name, "drawable", packageName);
	}

	private static int color(final Resources resources, final String name, final String packageName) {
		final int resourceId = resources.getIdentifier("velteno_" + name, "color", packageName);
		// getIdentifier returns 0 when no such colour exists, and that 0 is passed through rather
		// than handed to getColor, which throws Resources.NotFoundException for an unknown id.
		return resourceId != 0 ? resources.getColor(resourceId) : 0;
	}

	private TermsUIConfigProvider() { }
}
