package com.dallalin;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * Looks up resource ids by name in the package of the activity Unity is running.
 */
public class RZ {

    /** The id of layout name of the current activity's package, 0 when there is none. */
    static int layout(String name) {
        Activity activity = UnityPlayer.currentActivity;
        // getIdentifier returns 0 when no layout of that name exists in the package.
        return activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
    }
}
