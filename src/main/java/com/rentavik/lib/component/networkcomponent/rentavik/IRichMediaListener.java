package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;

/**
 * Hears redirects asked for by an ad's script.
 */
public interface IRichMediaListener {
    /**
     * When called from the page bridge, context is the hosting FullscreenActivity.
     */
    void onRedirect(Context context, String url);
}
