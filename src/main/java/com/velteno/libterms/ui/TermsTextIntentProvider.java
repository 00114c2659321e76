package com.velteno.libterms.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velteno.libterms.model.TermsConfig;

/**
 * Builds the intents that open the terms documents: the config's URL, else the app's string
 * "velteno_" + document + "Url".
 */
final class TermsTextIntentProvider {
	private final TermsConfig termsConfig;
	private final Context context;
	private final String packageName;

	TermsTextIntentProvider(final TermsConfig termsConfig, final Context context, final String packageName) {
		this.termsConfig = termsConfig;
		this.context = context;
		this.packageName = packageName;
	}

	Intent intentForTermsOfService() {
		// With no config, each document falls back to its string resource, e.g.
		// "velteno_termsOfServiceUrl".
		return intentFor(termsConfig == null ? null : termsConfig.getTermsOfServiceUrl(), "termsOfService");
	}

	Intent intentForPrivacyPolicy() {
		return intentFor(termsConfig == null ? null : termsConfig.getPrivacyPolicyUrl(), "privacyPolicy");
	}

	Intent intentForEndUserLicenseAgreement() {
		return intentFor(termsConfig == null ? null : termsConfig.getEndUserLicenseAgreementUrl(), "endUserLicenseAgreement");
	}

	private Intent intentFor(String url, final String document) {
		if (url == null) {
			// getIdentifier returns 0 when the string is missing, and getString(0) then throws
			// Resources.NotFoundException, so an app without the config must define all three
			// strings.
			url = context.getString(context.getResources().getIdentifier("velteno_" + document + "Url", "string", packageName));
		}
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Started from the base context, which is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
