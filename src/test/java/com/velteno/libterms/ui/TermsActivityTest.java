/*
 * Robolectric tests that launch TermsActivity against flags written to the "velteno_terms"
 * SharedPreferences file and an optional "uiConfig" intent extra, then check its views, dialogs,
 * observer events and saved state. Each case calls store to reset the preferences, then build or
 * start to create the activity, and acceptWithAge to type an age and press accept.
 * ShadowManagedDialogs sends showDialog and dismissDialog to Android's own Activity code, so
 * managed dialogs become real AlertDialogs that ShadowAlertDialog can see. The observable
 * singletons outlive a single test, so the tests that use them clear their observers.
 */
package com.velteno.libterms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalin.R;
import com.velteno.libterms.config.ServerConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The Config annotation installs ShadowManagedDialogs for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TermsActivityTest.ShadowManagedDialogs.class)
public class TermsActivityTest {

    /** Robolectric's ShadowActivity keeps managed dialogs apart from Android's; this runs Android's own code. */
    @Implements(Activity.class)
    public static class ShadowManagedDialogs extends ShadowActivity {
        /**
         * Robolectric injects the Activity instance this shadow stands for.
         */
        @RealObject Activity activity;

        @Implementation
        protected boolean showDialog(int id, Bundle args) {
            // Calling through a Direct reflector runs the real Activity.showDialog instead of
            // coming back into this shadow, so Android's managed-dialog bookkeeping, including
            // restoring dialogs from a saved Bundle, takes place.
            return reflector(ActivityDialogs.class, activity).showDialog(id, args);
        }

        @Implementation
        protected void dismissDialog(int id) {
            reflector(ActivityDialogs.class, activity).dismissDialog(id);
        }
    }

    /**
     * ForType ties the interface to Activity, and Direct marks each method to run the framework
     * body rather than the shadowed one.
     */
    @ForType(Activity.class)
    interface ActivityDialogs {
        @Direct boolean showDialog(int id, Bundle args);

        @Direct void dismissDialog(int id);
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A null argument leaves that key out, which is how the tests produce missing flags. clear()
     * first stops values from an earlier store in the same test from leaking in, and commit()
     * writes synchronously so the next activity reads them.
     */
    private void store(Boolean terms, Boolean ageGate, Boolean canPassUnderAge, String termsConfig) {
        SharedPreferences.Editor editor = app.getSharedPreferences("velteno_terms", Context.MODE_PRIVATE).edit().clear();
        if (terms != null) editor.putBoolean("termAcceptanceRequired", terms);
        if (ageGate != null) editor.putBoolean("ageGateRequired", ageGate);
        if (canPassUnderAge != null) editor.putBoolean("canPassUnderAge", canPassUnderAge);
        if (termsConfig != null) editor.putString("lastTermsConfig", termsConfig);
        editor.commit();
    }

    private ActivityController<TermsActivity> build(ArrayList<Integer> uiConfig) {
        Intent intent = new Intent(app, TermsActivity.class);
        // With no extra the activity must fall back to its default UI config.
        if (uiConfig != null) intent.putIntegerArrayListExtra("uiConfig", uiConfig);
        return Robolectric.buildActivity(TermsActivity.class, intent);
    }

    private TermsActivity start() {
        // setup() takes the activity through create, start, postCreate and resume until it is
        // visible.
        return build(null).setup().get();
    }

    private static int visibility(TermsActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String text(TermsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String acceptWithAge(TermsActivity activity, String age) {
        // Resetting first means the latest dialog can only come from this click, so null means the
        // age was accepted and no dialog appeared.
        ShadowAlertDialog.reset();
        ((EditText) activity.findViewById(R.id.velteno_ageEditText)).setText(age);
        activity.findViewById(R.id.velteno_acceptButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    @Test
    public void showsTermsPartsOnlyWithTermsAndAgePartsOnlyWithTheAgeGate() {
        store(true, false, null, null);
        TermsActivity terms = start();
        assertEquals(View.VISIBLE, visibility(terms, R.id.velteno_termsButton));
        assertEquals(View.VISIBLE, visibility(terms, R.id.velteno_privacyButton));
        assertEquals(View.VISIBLE, visibility(terms, R.id.velteno_eulaButton));
        assertEquals(View.VISIBLE, visibility(terms, R.id.velteno_iAcceptLabel));
        assertEquals(View.GONE, visibility(terms, R.id.velteno_ageLabelTextView));
        assertEquals(View.GONE, visibility(terms, R.id.velteno_ageEditText));
        assertEquals("Accept", text(terms, R.id.velteno_acceptButton));
        assertEquals("Decline", text(terms, R.id.velteno_declineButton));

        store(false, true, null, null);
        TermsActivity age = start();
        assertEquals(View.GONE, visibility(age, R.id.velteno_termsButton));
        assertEquals(View.GONE, visibility(age, R.id.velteno_privacyButton));
        assertEquals(View.GONE, visibility(age, R.id.velteno_eulaButton));
        assertEquals(View.GONE, visibility(age, R.id.velteno_iAcceptLabel));
        assertEquals(View.VISIBLE, visibility(age, R.id.velteno_ageLabelTextView));
        assertEquals(View.VISIBLE, visibility(age, R.id.velteno_ageEditText));
        assertEquals("Continue", text(age, R.id.velteno_acceptButton));
        assertEquals("Cancel", text(age, R.id.velteno_declineButton));
    }

    @Test
    public void refusesSharedDataLackingAFlagOrRequiringNothing() {
        // A missing terms flag fails with exactly the message "No terms flag", while both flags
        // false (nothing to ask) fails with IllegalStateException.
        store(null, true, null, null);
        assertEquals("No terms flag", assertThrows(IllegalArgumentException.class, this::start).getMessage());
        // Without the age flag, updateAcceptButtonState (run before applySharedData) already fails.
        store(true, null, null, null);
        assertThrows(RuntimeException.class, this::start);
        store(false, false, null, null);
        assertThrows(IllegalStateException.class, this::start);
    }

    @Test
    public void acceptIsEnabledOnlyWhileTheAgeBoxHoldsANumber() {
        store(true, true, null, null);
        TermsActivity activity = start();
        Button accept = activity.findViewById(R.id.velteno_acceptButton);
        EditText age = activity.findViewById(R.id.velteno_ageEditText);
        // An empty age box keeps accept disabled; "12" enables it and "twelve" disables it again.
        assertFalse(accept.isEnabled());
        age.setText("12");
        assertTrue(accept.isEnabled());
        age.setText("twelve");
        assertFalse(accept.isEnabled());

        // Without the age gate, accept is enabled without any age.
        store(true, false, null, null);
        assertTrue(((Button) start().findViewById(R.id.velteno_acceptButton)).isEnabled());
    }

    @Test
    public void acceptAtTheRequiredAgeOrWithUnderAgeAllowedNotifiesAndFinishes() {
        TermsActivityObservable observable = TermsActivityObservable.getInstance();
        // The observable is a process-wide singleton, so observers are removed before and after
        // this test to keep events from other tests out.
        observable.deleteObservers();
        List<Object> events = new ArrayList<Object>();
        // Each event is recorded with the age stored at acceptance, e.g.
        // "DIALOG_ACCEPT_WAS_PRESSED 16".
        observable.addObserver((o, event) -> events.add(event + " " + observable.getAgeOnAcceptance()));

        // With ageRequired 16, "15" brings up a dialog, and a new activity given "16" finishes
        // without one.
        store(true, true, false, "{\"ageRequired\": 16}");
        TermsActivity configured = start();
        assertNotNull(acceptWithAge(configured, "15"));
        configured = start();
        assertEquals(null, acceptWithAge(configured, "16"));
        assertTrue(configured.isFinishing());

        // Without a stored config, 13 passes here and 12 fails in the lockdown test, so the
        // default threshold lies between them.
        store(true, true, false, null);
        TermsActivity byDefault = start();
        acceptWithAge(byDefault, "13");
        assertTrue(byDefault.isFinishing());

        // canPassUnderAge lets 12 through even below the default threshold.
        store(true, true, true, null);
        TermsActivity underAge = start();
        acceptWithAge(underAge, "12");
        assertTrue(underAge.isFinishing());

        // Only the three accepted attempts notify, in order; the rejected "15" adds no event.
        assertEquals(List.of("DIALOG_ACCEPT_WAS_PRESSED 16", "DIALOG_ACCEPT_WAS_PRESSED 13",
                "DIALOG_ACCEPT_WAS_PRESSED 12"), events);
        observable.deleteObservers();
    }

    @Test
    public void underAgeLocksDownForTheWaitTimeAcrossRestoreUntilExpiredOnResume() {
        store(true, true, false, null);
        ActivityController<TermsActivity> controller = build(null).setup();
        // Taking the time before the click brackets the expiry: it must fall within 600000 ms (ten
        // minutes) of the click.
        long before = System.currentTimeMillis();
        assertEquals("Sorry, you can't play right now. Please try again later.", acceptWithAge(controller.get(), "12"));
        assertFalse(controller.get().isFinishing());
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        long expiry = saved.getLong("lockdownExpiryTime");
        assertTrue(expiry >= before + 600000 && expiry <= System.currentTimeMillis() + 600000);

        // The first activity is destroyed, and a new one restored from the saved Bundle shows the
        // lockdown dialog again without any click.
        controller.pause().stop().destroy();
        ShadowAlertDialog.reset();
        build(null).setup(saved);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // A wait time of 0 makes the expiry equal the click time, so the next resume finds it past
        // and dismisses the dialog.
        store(true, true, false, "{\"ageFailureWaitTime\": 0}");
        controller = build(null).setup();
        acceptWithAge(controller.get(), "12");
        AlertDialog lockdown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(lockdown.isShowing());
        controller.pause().resume();
        assertFalse(lockdown.isShowing());
    }

    @Test
    public void declineShowsTheDialogWordedForTermsOrNoTerms() {
        store(true, true, null, null);
        // The decline dialog mentions the terms when they are required and only the age when they
        // are not.
        start().findViewById(R.id.velteno_declineButton).performClick();
        assertEquals("You need to accept the terms to play.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        store(false, true, null, null);
        start().findViewById(R.id.velteno_declineButton).performClick();
        assertEquals("You need to enter your age to play.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void documentButtonsOpenTheConfigsUrlElseTheAppsString() {
        // Only termsOfServiceUrl is configured, so privacy and EULA open the fallback addresses
        // listed in expected.
        store(true, false, null, "{\"termsOfServiceUrl\": \"http://127.0.0.1/tos\"}");
        TermsActivity activity = start();
        String[] expected = {"http://127.0.0.1/tos", "http://api.service.example/privacy-policy",
                "http://api.service.example/eula"};
        int[] buttons = {R.id.velteno_termsButton, R.id.velteno_privacyButton, R.id.velteno_eulaButton};
        for (int n = 0; n < 3; n++) {
            activity.findViewById(buttons[n]).performClick();
            // Intents started with the NEW_TASK flag are recorded on the application, and
            // getNextStartedActivity takes them one at a time in the order the clicks made them.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(expected[n], opened.getDataString());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void uiConfigFromTheExtraElseTheDefaultIsAppliedAndKeptAcrossRestore() {
        store(true, true, null, null);
        TermsActivity byDefault = start();
        // The default UI config gives the intro title 0xFF0D47A1.
        assertEquals(0xFF0D47A1, ((TextView) byDefault.findViewById(R.id.velteno_introTitleView)).getCurrentTextColor());

        // Of the twelve entries, index 6 colours the age label and index 10 the intro title, as
        // the two assertions below check.
        ArrayList<Integer> config = new ArrayList<Integer>(List.of(0, 0, 0, 0, 0, 0, 0xFF202020, 0, 0, 0, 0xFF00AA00, 0));
        ActivityController<TermsActivity> controller = build(config).setup();
        assertEquals(0xFF00AA00, ((TextView) controller.get().findViewById(R.id.velteno_introTitleView)).getCurrentTextColor());
        assertEquals(0xFF202020, ((TextView) controller.get().findViewById(R.id.velteno_ageLabelTextView)).getCurrentTextColor());

        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        Bundle savedAgain = new Bundle();
        // The restored activity's intent has no extra, yet it saves the same list under
        // "termsUIConfig", so the config comes through the Bundle.
        build(null).setup(saved).saveInstanceState(savedAgain);
        assertEquals(config, savedAgain.getIntegerArrayList("termsUIConfig"));
    }

    @Test
    public void onlyASuccessfulTermsDownloadReloadsTheStoredConfigAlsoAfterARestart() {
        // Clearing the singleton's observers leaves only this activity listening for the download
        // notifications.
        TermsObservable.getInstance().deleteObservers();
        store(true, true, null, null);
        // Going through stop and restart checks that the activity still reacts to downloads after
        // it comes back to the front.
        TermsActivity activity = build(null).setup().pause().stop().restart().start().resume().get();
        // The stored flags change while the activity is running, and it keeps its old layout until
        // a download succeeds.
        store(false, true, null, null);

        // A failed download leaves the terms button visible; a successful one rereads the flags,
        // hiding it and relabelling accept "Continue".
        TermsObservable.getInstance().notifyDownloadFinished(false);
        assertEquals(View.VISIBLE, visibility(activity, R.id.velteno_termsButton));
        TermsObservable.getInstance().notifyDownloadFinished(true);
        assertEquals(View.GONE, visibility(activity, R.id.velteno_termsButton));
        assertEquals("Continue", text(activity, R.id.velteno_acceptButton));
    }

    @Test
    public void serverConfigVersionStrings() {
        assertEquals("terms-2.5-433", ServerConfig.getSDKString());
        assertEquals("TermsAPI-1.2", ServerConfig.getTermsAPIString());
        // The combined string joins the SDK string and the lower-cased API string with a comma, so
        // "TermsAPI-1.2" becomes "termsapi-1.2".
        assertEquals("terms-2.5-433,termsapi-1.2", ServerConfig.getCombinedSDKAndAPIString());
    }
}
