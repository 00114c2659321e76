/*
 * Takes the params ClickLauncherSource left in a static field, wires the web view from them, lets
 * the content loader fill it and stops the loader when the activity is destroyed.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Shows an ad's content in a web view filling the window.
 */
public class FullscreenActivity extends Activity {

    /** Handed on by ClickLauncherSource to the activity it launches. */
    static FullscreenParams sPendingParams;

    private FullscreenParams mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the field right after reading it keeps a later launch from reusing these
        // params; an activity started without createIntent finds null here and fails at
        // getScriptsParams.
        mParams = sPendingParams;
        sPendingParams = null;

        WebView webView = new WebView(this);
        // Enabled before any content loads so the ad's script, including its calls to richMedia,
        // can run.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);

        FullscreenParams.ScriptsParams scriptsParams = mParams.getScriptsParams();
        if (scriptsParams.getWebViewClient() != null) {
            webView.setWebViewClient(scriptsParams.getWebViewClient());
        }
        if (scriptsParams.getRichMediaListener() != null) {
            // Only methods marked with JavascriptInterface, here redirect, become callable from
            // the page under the name richMedia.
            webView.addJavascriptInterface(new RichMediaBridge(scriptsParams.getRichMediaListener()), "richMedia");
        }
        mParams.getContentLoader().loadContent(webView);
    }

    @Override
    protected void onDestroy() {
        mParams.getContentLoader().stopLoading();
        super.onDestroy();
    }

    /** Lets the page's script ask for a redirect: richMedia.redirect(url). */
    public final class RichMediaBridge {
        private final IRichMediaListener mListener;

        RichMediaBridge(IRichMediaListener listener) {
            mListener = listener;
        }

        @JavascriptInterface
        public void redirect(String url) {
            mListener.onRedirect(FullscreenActivity.this, url);
        }
    }
}
