/*
 * Turns a click-tracking response into a launch of FullscreenActivity on the chosen URL, passing
 * the component state's response strings along through ClickLauncherSource and ActivtyLauncher.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;

import com.rentavik.lib.component.ComponentState;
import com.rentavik.lib.component.activitylauncher.ActivtyLauncher;

/**
 * Opens the location of a click-tracking response in a new window.
 */
public class RentavikTrackClickResponseHandler {

    private static final String TAG = RentavikTrackClickResponseHandler.class.getSimpleName();

    protected final Context mContext;
    protected final ComponentState mCurrentState;

    public RentavikTrackClickResponseHandler(Context context, ComponentState currentState) {
        mContext = context;
        mCurrentState = currentState;
    }

    /** Opens the overridden location when there is one, else the response's. */
    public void handleResponse(String locationUrl) {
        String overridenUrl = getOverridenLocationUrl();
        // Example: with getOverridenLocationUrl returning null, as it does here, locationUrl is
        // opened unchanged.
        launchInNewWindowActivity(overridenUrl != null ? overridenUrl : locationUrl);
    }

    protected void launchInNewWindowActivity(String url) {
        new ActivtyLauncher(new ClickLauncherSource(mContext, url, mCurrentState.getResponseData(),
                mCurrentState.getFullResponse()), mContext).setTag(TAG).launchActivity();
    }

    /**
     * Subclasses override this to replace the response's location; any non-null value wins.
     */
    protected String getOverridenLocationUrl() {
        return null;
    }
}
