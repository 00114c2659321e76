/*
 * Immutable pair of strings from the server response an ad component was built from;
 * RentavikTrackClickResponseHandler copies both into the click intent's extras.
 */
package com.rentavik.lib.component;

/**
 * The server response an ad component was built from.
 */
public class ComponentState {
    private final String mResponseData;
    private final String mFullResponse;

    public ComponentState(String responseData, String fullResponse) {
        mResponseData = responseData;
        mFullResponse = fullResponse;
    }

    public String getResponseData() {
        return mResponseData;
    }

    public String getFullResponse() {
        return mFullResponse;
    }
}
