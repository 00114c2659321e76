/*
 * Robolectric tests for the two activities the game side drives. They check that ShowActivity and
 * HideActivity put up and take down a dialog holding a progress bar, that the static instance()
 * accessors reach the live activity, and that resuming reports only when a certain package is
 * installed. They also check that container lookups come back with a prefix and a fallback value,
 * and that an analytics session spans start to stop. Results are read from what the code logs
 * under the tags Unity and Flurry.
 */
package com.dallalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RebelActivitiesTest {

    /**
     * Collects the message text of each log entry for the tag, in logging order, so a whole call
     * sequence can be compared with one List.of.
     */
    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void assertLoaderShownThenHidden(Runnable show, Runnable hide) {
        show.run();
        // getLatestDialog is the dialog most recently shown. The same Dialog object is checked
        // again after hide, which proves hide dismisses that dialog rather than leaving it up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The loader's content view must hold a ProgressBar as its first child.
        assertTrue(content.getChildAt(0) instanceof ProgressBar);
        hide.run();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rebelActivityShowsAndHidesTheLoader() {
        final RebelActivity activity = Robolectric.buildActivity(RebelActivity.class).setup().get();
        assertLoaderShownThenHidden(activity::ShowActivity, activity::HideActivity);
    }

    @Test
    public void rebelActivityNativeShowsAndHidesTheLoader() {
        final RebelActivityNative activity = Robolectric.buildActivity(RebelActivityNative.class).setup().get();
        assertLoaderShownThenHidden(activity::ShowActivity, activity::HideActivity);
    }

    @Test
    public void unityShowsAndHidesTheLoaderThroughInstance() {
        // Building the activity is all that is needed. Both RebelActivityNative.instance() and
        // RebelActivity.instance() are then expected to drive a working loader, even though only a
        // RebelActivityNative was built.
        Robolectric.buildActivity(RebelActivityNative.class).setup();
        assertLoaderShownThenHidden(() -> RebelActivityNative.instance().ShowActivity(),
                () -> RebelActivityNative.instance().HideActivity());
        assertLoaderShownThenHidden(() -> RebelActivity.instance().ShowActivity(),
                () -> RebelActivity.instance().HideActivity());
    }

    @Test
    public void resumeTellsUnityOnlyWhenBallilandIsInstalled() {
        ActivityController<RebelActivity> controller = Robolectric.buildActivity(RebelActivity.class).setup();
        // Setup already ran onResume once, and with the package absent nothing may be sent under
        // Unity.
        assertTrue(logged("Unity").isEmpty());

        PackageInfo balliland = new PackageInfo();
        balliland.packageName = "com.dallalin.balliland";
        shadowOf(controller.get().getPackageManager()).installPackage(balliland);
        // Pausing and resuming runs onResume again with the package installed, and it must send
        // exactly one message.
        controller.pause().resume();

        assertEquals(List.of("RentavikManager.BallilandInstalled()"), logged("Unity"));
    }

    @Test
    public void containerValuesGoBackToUnityWithAPrefix() {
        RebelActivityNative activity = Robolectric.buildActivity(RebelActivityNative.class).setup().get();

        activity.getContainerVar("difficulty");
        // An unknown key is answered with the bare prefix "a". After setContainer(null), a known
        // key gets the same bare "a", so a missing container behaves like a missing value.
        activity.getContainerVar("no_such_key");
        ContainerHolder.setContainer(null);
        activity.getContainerVar("difficulty");

        assertEquals(List.of("RentavikManager.varReturned(anormal)", "RentavikManager.varReturned(a)",
                "RentavikManager.varReturned(a)"), logged("Unity"));
    }

    @Test
    public void flurrySessionRunsFromStartToStopAndGetsEvents() {
        ActivityController<RebelActivityNative> controller =
                Robolectric.buildActivity(RebelActivityNative.class).setup();
        controller.get().logEvent("level_up");
        // Setup has already started the session. Stop must end it after the logged event, giving
        // exactly three entries in this order.
        controller.pause().stop();

        assertEquals(List.of("onStartSession YOUR_FLURRY_API_KEY", "logEvent level_up", "onEndSession"),
                logged("Flurry"));
    }
}
