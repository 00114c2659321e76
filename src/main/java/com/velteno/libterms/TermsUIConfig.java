/*
 * Twelve int values, resource ids or colours, that are flattened into a list and rebuilt in the
 * same fixed order, so both methods must change together.
 */
package com.velteno.libterms;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Colours and background resources applied to the terms dialog; 0 means "not set".
 */
public class TermsUIConfig {
	public int activityBackgroundImage;
	public int linkButtonBackgroundImage;
	public int acceptButtonBackgroundImage;
	public int declineButtonBackgroundImage;
	public int ageEditTextBackgroundImage;
	public int ageEditTextColor;
	public int labelColor;
	public int linkButtonTextColor;
	public int acceptButtonTextColor;
	public int declineButtonTextColor;
	public int introTitleColor;
	public int introTextColor;

	/**
	 * Returns the values as a list, in the order uiConfigFromList reads them.
	 */
	public ArrayList<Integer> uiConfigAsArrayList() {
		// Order: the five background images, then the seven colours, starting with
		// ageEditTextColor at index 5.
		return new ArrayList<Integer>(Arrays.asList(activityBackgroundImage, linkButtonBackgroundImage,
				acceptButtonBackgroundImage, declineButtonBackgroundImage, ageEditTextBackgroundImage,
				ageEditTextColor, labelColor, linkButtonTextColor, acceptButtonTextColor, declineButtonTextColor,
				introTitleColor, introTextColor));
	}

	/**
	 * Builds a config from a list made by uiConfigAsArrayList.
	 */
	public static TermsUIConfig uiConfigFromList(final ArrayList<Integer> list) {
		// Fields are read by position, so a list shorter than twelve throws
		// IndexOutOfBoundsException, and a null element throws NullPointerException on unboxing.
		final TermsUIConfig config = new TermsUIConfig();
		config.activityBackgroundImage = list.get(0);
		config.linkButtonBackgroundImage = list.get(1);
		config.acceptButtonBackgroundImage = list.get(2);
		config.declineButtonBackgroundImage = list.get(3);
		config.ageEditTextBackgroundImage = list.get(4);
		// Example: a list from uiConfigAsArrayList holds ageEditTextColor at index 5, so the value
		// comes back into the same field.
		config.ageEditTextColor = list.get(5);
		config.labelColor = list.get(6);
		config.linkButtonTextColor = list.get(7);
		config.acceptButtonTextColor = list.get(8);
		config.declineButtonTextColor = list.get(9);
		config.introTitleColor = list.get(10);
		config.introTextColor = list.get(11);
		return config;
	}
}
