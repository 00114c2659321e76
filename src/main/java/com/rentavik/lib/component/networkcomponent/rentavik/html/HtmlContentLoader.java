/*
 * Loads a fixed HTML string, with a base URL, into the WebView it is handed, and stops that same
 * WebView on request. loadContent must run before stopLoading, since the view is only kept once
 * content is loaded.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.webkit.WebView;

final class HtmlContentLoader implements IFullscreenContentLoader {

    private final String mHtmlContent;
    private final String mBaseUrl;
    private WebView mWebView;

    HtmlContentLoader(String htmlContent, String baseUrl) {
        mHtmlContent = htmlContent;
        mBaseUrl = baseUrl;
    }

    @Override
    public void loadContent(WebView webView) {
        mWebView = webView;
        // The MIME type is passed as null and the history URL is null.
        webView.loadDataWithBaseURL(mBaseUrl, mHtmlContent, null, "utf-8", /* no history */null);
    }

    @Override
    public void stopLoading() {
        mWebView.stopLoading();
    }

}
