/*
 * Tests offer telemetry. It covers the Google Analytics poster's tracker setup from an OfferConfig
 * and the screen names and custom dimensions of offer and embed hits. It also checks which of the
 * event and page-view streams send, that advertising-id availability is logged off the calling
 * thread, and that conversion events reach a local conversion server as query strings. The last
 * test checks that the post controller is built with its collaborators. Most tests give the poster
 * a mocked GoogleAnalytics whose tracker for "UA-1" is a mock, so sent hit maps can be captured.
 */
package com.velteno.liboffers.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyDouble;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.velteno.conversionserver.ConversionServer;
import com.velteno.liboffers.config.Config;
import com.velteno.liboffers.model.Offer;
import com.velteno.liboffers.model.OfferConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OffersTelemetryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final GoogleAnalytics analytics = mock(GoogleAnalytics.class);
    private final Tracker tracker = mock(Tracker.class);

    /**
     * The tracker is stubbed before init so the poster receives the mock. The flags switch the
     * event and page-view streams, and the sample rate and game name are left null.
     */
    private <T extends GoogleAnalyticsPoster> T init(T poster, boolean events, boolean pageViews) {
        when(analytics.newTracker("UA-1")).thenReturn(tracker);
        poster.init(new OfferConfig(events, pageViews, "UA-1", null, null), app, analytics);
        return poster;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> sentHits(int count) {
        ArgumentCaptor<Map<String, String>> hits = ArgumentCaptor.forClass(Map.class);
        // Fails unless send ran exactly count times, and returns the hit maps in call order.
        verify(tracker, times(count)).send(hits.capture());
        return hits.getAllValues();
    }

    @Test
    public void initSetsUpARealTrackerForTheAccount() {
        GoogleAnalytics real = GoogleAnalytics.getInstance(app);
        // Dry run stops the real tracker from dispatching hits.
        real.setDryRun(true);
        GoogleAnalyticsPoster_ poster = GoogleAnalyticsPoster_.getInstance_(app);
        poster.init(new OfferConfig(true, false, "UA-1-1", 50.0, "Game"), app, real);

        Tracker created = poster.tracker;
        assertEquals("UA-1-1", created.get("&tid"));
        // The 50.0 sample rate is kept as the string "50.0". The app id is always "Rebel", and the
        // game name fills both &an and &cd1.
        assertEquals("50.0", created.get("&sf"));
        assertEquals("Rebel", created.get("&aid"));
        assertEquals("Game", created.get("&an"));
        assertEquals("Game", created.get("&cd1"));
        assertEquals("1.0", created.get("&cd2"));
        assertEquals("1.0", created.get("&av"));
        assertEquals(Config.getSDKString(), created.get("&cd4"));

        // An empty tracking id with page views on must make init throw IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> poster.init(new OfferConfig(false, true, "", null, null), app, real));
    }

    @Test
    public void initWithoutThrottleOrGameNameKeepsDefaultsAndWithNoStreamSetsNothingUp() {
        init(new GoogleAnalyticsPoster(), true, false);
        // With no sample rate the tracker's rate is never set, and with no game name the app name
        // falls back to "Rebel".
        verify(tracker, never()).setSampleRate(anyDouble());
        verify(tracker).setAppName("Rebel");

        GoogleAnalytics unused = mock(GoogleAnalytics.class);
        new GoogleAnalyticsPoster().init(new OfferConfig(false, false, null, null, null), app, unused);
        // With both streams off, init never touches GoogleAnalytics.
        verifyNoInteractions(unused);
    }

    @Test
    public void offerEventsGoToTheirPathAsAppViewAndEvent() {
        GoogleAnalyticsPoster poster = init(new GoogleAnalyticsPoster(), true, true);
        poster.logDisplayEventForOffer(new Offer(null, "img"), 2);

        // The index 2 shows as 3 in the path, in &cd8 and in &ev, so indices are reported
        // one-based. A null first Offer argument becomes "unknown".
        verify(tracker).setScreenName("/offer/display/unknown/img/3");
        // With both streams on, a single display sends two hits: a screen view first, then an
        // event.
        List<Map<String, String>> hits = sentHits(2);
        assertEquals("screenview", hits.get(0).get("&t"));
        assertEquals("event", hits.get(1).get("&t"));
        for (Map<String, String> hit : hits) {
            assertEquals("offer", hit.get("&cd11"));
            assertEquals("display", hit.get("&cd10"));
            assertEquals("unknown", hit.get("&cd9"));
            assertEquals("3", hit.get("&cd8"));
            assertEquals("img", hit.get("&cd7"));
        }
        assertEquals("unknown", hits.get(1).get("&el"));
        assertEquals("3", hits.get(1).get("&ev"));

        poster.logInterstitialClickThruEventForOffer(new Offer("spin", "wheel"));
        verify(tracker).setScreenName("/interstitial/clickthru/spin/wheel/1");
        // The screen name is cleared to null after each of the two logged offers.
        verify(tracker, times(2)).setScreenName(null);

        // A null offer or a negative index is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> poster.logReleaseEventForOffer(null, 0));
        assertThrows(IllegalArgumentException.class, () -> poster.logCloseEventForOffer(new Offer("a", "b"), -1));
    }

    @Test
    public void onlyTheStreamsOnSendHits() {
        // With only page views on, an activation sends just the screen view.
        init(new GoogleAnalyticsPoster(), false, true).logActivateEventForOffer(new Offer("a", "b"), 0);
        assertEquals("screenview", sentHits(1).get(0).get("&t"));
    }

    @Test
    public void embedEventsUseTheLastOpenedOrClosedUrl() {
        GoogleAnalyticsPoster poster = init(new GoogleAnalyticsPoster(), true, false);
        for (ThrowingRunnable activate : List.<ThrowingRunnable>of(() -> poster.logEmbedActivateForGameId("g"),
                () -> poster.logEmbedActivateForUrl("u"), poster::logEmbedActivateForFacebook,
                poster::logEmbedActivateForTwitter)) {
            // Before any embed URL has been opened or closed, every activate call throws
            // IllegalStateException.
            assertThrows(IllegalStateException.class, activate);
        }

        poster.logEmbedOpenForUrl("http://127.0.0.1/a b");
        poster.logEmbedActivateForGameId("g1");
        poster.logEmbedCloseForUrl("http://127.0.0.1/c");
        poster.logEmbedActivateForUrl("http://s");
        poster.logEmbedActivateForFacebook();
        poster.logEmbedActivateForTwitter();
        // URLs in paths are form-encoded: ':' becomes %3A, '/' becomes %2F and a space becomes
        // '+'.
        verify(tracker).setScreenName("/embed/open/http%3A%2F%2F127.0.0.1%2Fa+b");
        verify(tracker).setScreenName("/embed/activatestore/g1/http%3A%2F%2F127.0.0.1%2Fa+b");
        verify(tracker).setScreenName("/embed/close/http%3A%2F%2F127.0.0.1%2Fc");
        // After the close, activations carry the closed URL rather than the opened one. The URL
        // activation puts its own target first.
        verify(tracker).setScreenName("/embed/activateurl/http%3A%2F%2Fs/http%3A%2F%2F127.0.0.1%2Fc");
        verify(tracker).setScreenName("/embed/activatefacebook/http%3A%2F%2F127.0.0.1%2Fc");
        verify(tracker).setScreenName("/embed/activatetwitter/http%3A%2F%2F127.0.0.1%2Fc");
        // With events only, the six calls send six hits, and the second is the store activation's
        // event labelled with its game id.
        assertEquals("g1", sentHits(6).get(1).get("&el"));

        when(tracker.get("&aid")).thenReturn("Rebel");
        poster.logPurchaseConversionEventWithSourceId("src");
        // The conversion path ends with the app id read back through tracker.get("&aid").
        verify(tracker).setScreenName("/offer/conversion/src/Rebel");
        poster.flushEvents();
        // flushEvents asks GoogleAnalytics to dispatch its locally queued hits.
        verify(analytics).dispatchLocalHits();
    }

    @Test
    public void advertisingIdAvailabilityIsLoggedOffTheCallingThread() {
        GoogleAnalyticsPoster_ poster = init(GoogleAnalyticsPoster_.getInstance_(app), true, false);
        AtomicReference<Thread> thread = new AtomicReference<Thread>();
        // Records which thread sets the availability screen name.
        doAnswer(call -> { thread.set(Thread.currentThread()); return null; })
                .when(tracker).setScreenName("/user/availability/advertisingid/false");

        poster.logAdvertisingIdAvailabilityEvent();
        // The wait allows up to five seconds because the work runs on another thread. Availability
        // is expected as "false" here.
        verify(tracker, timeout(5000)).setScreenName("/user/availability/advertisingid/false");
        assertNotSame(Thread.currentThread(), thread.get());
    }

    @Test
    public void conversionEventsReachTheServerInTheBackgroundAndFailuresAreLogged() throws Exception {
        ConversionServer server = new ConversionServer();
        Config.setConversionEndpoint(server.getEndpoint());
        ConversionAnalyticsPoster_ poster = ConversionAnalyticsPoster_.getInstance_(app);
        poster.logAppstoreOpenEventForOffer(new Offer("Spin & Win", "img"), 1);
        // Index 1 is sent as 2. The offer name is form-encoded, with "&" as %26 and spaces as '+',
        // and the app package and SDK string are appended.
        assertEquals("event=appstoreopen&offer=Spin+%26+Win&index=2&app=com.dallalin&sdk=offers-1.0-1",
                server.nextQuery(5000));
        poster.logSessionStartEvent();
        assertEquals("event=sessionstart&app=com.dallalin&sdk=offers-1.0-1", server.nextQuery(5000));
        server.stop();

        // With the server stopped, the background send fails and is logged with a RuntimeException
        // under the poster class's tag.
        poster.logSessionStartEvent();
        // Polls every 20 ms, for up to five seconds, until that entry appears.
        long deadline = System.currentTimeMillis() + 5000;
        while (ShadowLog.getLogsForTag("ConversionAnalyticsPoster_").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(ShadowLog.getLogsForTag("ConversionAnalyticsPoster_").get(0).throwable instanceof RuntimeException);
    }

    @Test
    public void controllerIsBuiltWithItsCollaboratorsAndLogsTheSessionStart() throws Exception {
        ConversionServer server = new ConversionServer();
        Config.setConversionEndpoint(server.getEndpoint());
        try {
            AnalyticsPostController_ controller = AnalyticsPostController_.getInstance_(app);
            // The controller holds the same singleton posters that getInstance_ returns.
            assertSame(GoogleAnalyticsPoster_.getInstance_(app), controller.googleAnalyticsPoster);
            assertSame(ConversionAnalyticsPoster_.getInstance_(app), controller.conversionAnalyticsPoster);
            assertNotNull(controller.converstionController);
            assertNotNull(controller.uuidUtils);
            assertNotNull(controller.posterProxy);
            // Creating the controller alone sends a session start event.
            assertEquals("event=sessionstart&app=com.dallalin&sdk=offers-1.0-1", server.nextQuery(5000));
        } finally {
            // Stopping in finally keeps the server from outliving the test when an assertion
            // fails.
            server.stop();
        }
    }
}
