/*
 * Pairs the content loader with a mutable ScriptsParams that starts empty; FullscreenActivity
 * reads both once in onCreate, so script settings must be filled in before the activity starts.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.webkit.WebViewClient;

import com.rentavik.lib.component.networkcomponent.rentavik.html.IFullscreenContentLoader;

/**
 * What FullscreenActivity shows and how its web view is wired.
 */
public class FullscreenParams {
    private final IFullscreenContentLoader mContentLoader;
    /**
     * Created with every params object, so getScriptsParams never returns null.
     */
    private final ScriptsParams mScriptsParams = new ScriptsParams();

    public FullscreenParams(IFullscreenContentLoader contentLoader) {
        mContentLoader = contentLoader;
    }

    public IFullscreenContentLoader getContentLoader() {
        return mContentLoader;
    }

    public ScriptsParams getScriptsParams() {
        return mScriptsParams;
    }

    public static class ScriptsParams {
        /**
         * Null means the web view keeps its default client.
         */
        private WebViewClient mWebViewClient;
        /**
         * Null means no richMedia bridge is added to the page.
         */
        private IRichMediaListener mRichMediaListener;

        public WebViewClient getWebViewClient() {
            return mWebViewClient;
        }

        public void setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
        }

        public IRichMediaListener getRichMediaListener() {
            return mRichMediaListener;
        }

        public void setRichMediaListener(IRichMediaListener richMediaListener) {
            mRichMediaListener = richMediaListener;
        }
    }
}
