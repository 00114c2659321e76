package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.webkit.WebView;

/**
 * Loads the content of a fullscreen ad into its web view.
 */
public interface IFullscreenContentLoader {
    void loadContent(WebView webView);

    /**
     * Called from FullscreenActivity.onDestroy.
     */
    void stopLoading();
}
