package com.rentavik.lib.component.networkcomponent.rentavik.html;

/**
 * Gives the URL of an ad's own content.
 */
public interface UrlProvider {
    /**
     * Read on every navigation, so the URL may change after construction.
     */
    String getUrl();
}
