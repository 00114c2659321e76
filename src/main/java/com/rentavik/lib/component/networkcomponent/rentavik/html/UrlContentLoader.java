/*
 * Loads a URL into a WebView, sending an optional body string. On Eclair and later the request is
 * posted with the body as bytes; on older systems it is loaded with the body appended as a query
 * string. loadContent sets the view that stopLoading later stops and releases.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.os.Build;
import android.webkit.WebView;

import com.rentavik.lib.util.Utils;

public class UrlContentLoader implements IFullscreenContentLoader {

    private final String mUrl;
    private String mDataToPost;
    private WebView mView;

    public UrlContentLoader(String url) {
        this(url, null);
    }

    public UrlContentLoader(String url, String dataToPost) {
        mUrl = url;
        mDataToPost = dataToPost;
    }

    private void postRequest() {
        byte[] data = null;
        if (mDataToPost != null) {
            data = Utils.getParamsBytes(mDataToPost);
        }

        // postUrl exists only from Eclair onward, so older systems fall back to loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            mView.postUrl(mUrl, data);
        } else {
            mView.loadUrl(mUrl + "?" + mDataToPost);
        }
    }

    @Override
    public void loadContent(WebView webView) {
        mView = webView;
        postRequest();
    }

    @Override
    public void stopLoading() {
        mView.stopLoading();
        mView = null;
    }

}
