/*
 * Tests the HTML ad pieces. The content loaders must load markup or a POST body into a WebView. An
 * overlay container must attach to a parent view, detach, and pass lifecycle and key events to its
 * child. The click handler must start a fullscreen activity whose WebView client and script bridge
 * report clicks and open the browser. A custom WebView shadow makes posted URLs visible through
 * getUrl.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.ComponentState;
import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.component.networkcomponent.IActivityLifeCycleAware;
import com.rentavik.lib.component.networkcomponent.rentavik.FullscreenActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HtmlAdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void contentLoadersLoadIntoTheViewAndStopIt() {
        WebView html = mock(WebView.class);
        HtmlContentLoader htmlLoader = new HtmlContentLoader("<p>ad</p>", "http://127.0.0.1/base/");
        htmlLoader.loadContent(html);
        htmlLoader.stopLoading();
        // Markup is loaded against its base URL with a null MIME type, utf-8 encoding and a null
        // history URL.
        verify(html).loadDataWithBaseURL("http://127.0.0.1/base/", "<p>ad</p>", null, "utf-8", null);
        verify(html).stopLoading();

        WebView posted = mock(WebView.class);
        UrlContentLoader urlLoader = new UrlContentLoader("http://127.0.0.1/ad", "a=1&b=é");
        urlLoader.loadContent(posted);
        urlLoader.stopLoading();
        // The POST body is the parameter string encoded as UTF-8, so é becomes two bytes.
        verify(posted).postUrl("http://127.0.0.1/ad", "a=1&b=é".getBytes(StandardCharsets.UTF_8));
        verify(posted).stopLoading();
    }

    /**
     * Child view that records each lifecycle or key call as a string in arrival order, and claims
     * every key by returning true.
     */
    static class Child extends View implements IActivityLifeCycleAware {
        final List<String> calls = new ArrayList<String>();

        Child(Context context) {
            super(context);
        }

        public void onPause(Activity activity) { calls.add("pause"); }

        public void onResume(Activity activity) { calls.add("resume"); }

        public void onDestroy(Activity activity) { calls.add("destroy"); }

        public boolean onKey(Activity activity, int keyCode, KeyEvent event) {
            calls.add("key " + keyCode);
            return true;
        }
    }

    /**
     * Minimal overlay that wraps the child in a plain FrameLayout and reports the child itself as
     * the added view.
     */
    static class Overlay extends OverlayContainer<Child> {
        Overlay(Child child) {
            super(child);
        }

        @Override
        protected ViewGroup createContainerLayout() {
            return new FrameLayout(getContext());
        }

        @Override
        protected View addChildToLayout(ViewGroup containerLayout, Child childView) {
            containerLayout.addView(childView);
            return childView;
        }
    }

    @Test
    public void overlayShowsInItsParentHidesAndPassesEventsToTheChild() {
        Child child = new Child(app);
        Overlay overlay = new Overlay(child);
        OverlayContainer.IOverlayListener listener = mock(OverlayContainer.IOverlayListener.class);
        overlay.setOverlayListener(listener);

        // With no parent set, showing writes one entry under OverlayContainer but still tells the
        // listener that the overlay was shown.
        overlay.showOverlayed();
        assertEquals(1, ShadowLog.getLogsForTag("OverlayContainer").size());
        verify(listener).onShowOverlay();

        FrameLayout parent = new FrameLayout(app);
        overlay.setParentView(parent);
        overlay.showOverlayed();
        // Once a parent is set, the container layout becomes the parent's first child, and it
        // holds the child view.
        assertSame(overlay.getContainerLayout(), parent.getChildAt(0));
        assertSame(child, overlay.getContainerLayout().getChildAt(0));

        overlay.hideOverlayed();
        assertEquals(0, parent.getChildCount());
        verify(listener).onCloseOverlay();
        // Showing again after a hide must put the child back inside whatever layout the parent now
        // holds.
        overlay.showOverlayed();
        assertSame(child, ((ViewGroup) parent.getChildAt(0)).getChildAt(0));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        overlay.onPause(activity);
        overlay.onResume(activity);
        overlay.onDestroy(activity);
        // KEYCODE_BACK is 4, so the child records "key 4", and its true result is returned by the
        // overlay.
        assertTrue(overlay.onKey(activity, KeyEvent.KEYCODE_BACK, null));
        assertEquals(List.of("pause", "resume", "destroy", "key 4"), child.calls);
    }

    /** Robolectric's WebView records loadUrl but not postUrl; this records both alike. */
    @Implements(WebView.class)
    public static class ShadowPostingWebView extends ShadowWebView {
        /**
         * Routes postUrl through loadUrl, so the shadow's getUrl reports the posted URL just as it
         * would a loaded one.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            loadUrl(url);
        }
    }

    private void assertOpened(String url) {
        // Takes the next activity start recorded on the application; each call uses up one start.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }

    @Test
    @Config(shadows = ShadowPostingWebView.class)
    public void clickOpensTheProvidersUrlFullscreenAndReportsRedirects() {
        IRentavikAdaptorListener adaptorListener = mock(IRentavikAdaptorListener.class);
        RentavikScriptTrackClickResponseHandler handler = new RentavikScriptTrackClickResponseHandler(app,
                new ComponentState("data", "full"), () -> "http://127.0.0.1/ad");
        handler.setAdaptorListener(new AbstractAdaptor.AdaptorListenerWrapper(adaptorListener));
        handler.setNetworkName("rentavik");
        // Handling a response must start FullscreenActivity from the application context.
        handler.handleResponse("http://127.0.0.1/location");

        Intent fullscreen = shadowOf(app).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), fullscreen.getComponent().getClassName());
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class, fullscreen).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadowWebView = shadowOf(webView);
        RedirectClickListener client = (RedirectClickListener) shadowWebView.getWebViewClient();
        assertEquals("http://127.0.0.1/ad", webView.getUrl());

        // Navigating back to the ad's own URL is left to the WebView: no click is reported and no
        // browser is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/ad"));
        verifyNoInteractions(adaptorListener);
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        // Any other URL is taken over: it counts as a click under the network name and is opened
        // with ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/store"));
        verify(adaptorListener).onAdClicked("rentavik");
        assertOpened("http://127.0.0.1/store");

        ((FullscreenActivity.RichMediaBridge) shadowWebView.getJavascriptInterface("richMedia")).redirect("http://127.0.0.1/page");
        // The richMedia JavaScript bridge redirects through the same path, which makes the second
        // reported click.
        verify(adaptorListener, times(2)).onAdClicked("rentavik");
        assertOpened("http://127.0.0.1/page");

        // checkActivities(true) makes startActivity throw when no activity resolves the intent.
        // The override must still return true and write an entry under RedirectClickListener that
        // names the network.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/nobrowser"));
        assertTrue(ShadowLog.getLogsForTag("RedirectClickListener").get(0).msg.contains("rentavik"));
    }
}
