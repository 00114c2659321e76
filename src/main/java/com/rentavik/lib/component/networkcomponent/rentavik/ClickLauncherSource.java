/*
 * Puts the response strings into the intent's extras and hands the FullscreenParams over through a
 * static field of FullscreenActivity, since the params object is not put into the intent.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;
import android.content.Intent;

import com.rentavik.lib.component.activitylauncher.IActivityLauncherSource;
import com.rentavik.lib.component.networkcomponent.rentavik.html.UrlContentLoader;

/**
 * Opens a click's URL in FullscreenActivity.
 */
public class ClickLauncherSource implements IActivityLauncherSource {
    private final Context mContext;
    private final String mUrl;
    private final String mResponseData;
    private final String mFullResponse;

    public ClickLauncherSource(Context context, String url, String responseData, String fullResponse) {
        mContext = context;
        mUrl = url;
        mResponseData = responseData;
        mFullResponse = fullResponse;
    }

    /**
     * Subclasses may override this to use another loader or to fill the ScriptsParams; by default
     * both script settings stay null.
     */
    protected FullscreenParams createParametersObject() {
        return new FullscreenParams(new UrlContentLoader(mUrl));
    }

    @Override
    public Intent createIntent() {
        // Must be set before the intent is started; calling createIntent twice before the activity
        // starts keeps only the second params.
        FullscreenActivity.sPendingParams = createParametersObject();
        return new Intent(mContext, FullscreenActivity.class)
                .putExtra("responseData", mResponseData)
                .putExtra("fullResponse", mFullResponse);
    }
}
