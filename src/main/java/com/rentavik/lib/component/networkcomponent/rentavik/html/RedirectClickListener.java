/*
 * Serves as both the web view's client and FullscreenActivity's rich media listener: each
 * navigation away from the ad's own URL, and each script redirect, is reported as a click and
 * opened with an ACTION_VIEW intent when mOpenInBrowser is set.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.activitylauncher.ActivtyLauncher;
import com.rentavik.lib.component.activitylauncher.IActivityLauncherSource;
import com.rentavik.lib.component.networkcomponent.rentavik.IRichMediaListener;

/**
 * Loads the ad's own URL in place and treats any other URL as a click redirect.
 */
class RedirectClickListener extends WebViewClient implements IRichMediaListener {

    private static final String TAG = RedirectClickListener.class.getSimpleName();

    private final AbstractAdaptor.AdaptorListenerWrapper mAdaptorListener;
    private final String mNetworkName;
    private final boolean mOpenInBrowser;
    private final UrlProvider mUrlProvider;

    RedirectClickListener(AbstractAdaptor.AdaptorListenerWrapper adaptorListener, String networkName,
            boolean openInBrowser, UrlProvider urlProvider) {
        mAdaptorListener = adaptorListener;
        mNetworkName = networkName;
        mOpenInBrowser = openInBrowser;
        mUrlProvider = urlProvider;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The ad's own URL loads in the web view itself and is not a click; url must not be null
        // here.
        if (url.equals(mUrlProvider.getUrl())) {
            return false;
        }
        onRedirect(view.getContext(), url);
        // True stops the web view from loading the URL, since the browser gets it; false lets the
        // web view load it in place after the click is reported.
        return mOpenInBrowser;
    }

    @Override
    public void onRedirect(Context context, final String url) {
        // Reported before any launch, so the click counts even when no activity can open the URL.
        mAdaptorListener.onAdClicked(mNetworkName);
        if (mOpenInBrowser) {
            new ActivtyLauncher(new IActivityLauncherSource() {
                @Override
                public Intent createIntent() {
                    return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
            }, context).setTag(TAG).setNetworkName(mNetworkName).launchActivity();
        }
    }
}
