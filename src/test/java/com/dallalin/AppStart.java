package com.dallalin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric as Android would, then plays Unity's part: shows the loader,
 * asks for a container value, logs an event and hides the loader. The log is printed, with what
 * reaches the Unity and Flurry stand-ins (tags Unity and Flurry). Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // This is the manifest's launcher activity. If none is declared the result is null, and
        // getComponent() below throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast requires the launcher to be RebelActivityNative or a subclass of it. setup()
        // runs create, start, resume and visible, as a real launch would.
        RebelActivityNative activity = (RebelActivityNative) Robolectric.buildActivity(launcher, launch).setup().get();

        activity.ShowActivity();
        activity.getContainerVar("welcome_message");
        activity.logEvent("level_started");
        activity.HideActivity();
    }
}
