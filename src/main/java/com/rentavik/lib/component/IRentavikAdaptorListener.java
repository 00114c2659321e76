package com.rentavik.lib.component;

/**
 * Hears about the user's actions on an ad.
 */
public interface IRentavikAdaptorListener {
    /**
     * Called once for each redirect RedirectClickListener sees, before any browser launch.
     */
    void onAdClicked(String networkName);
}
