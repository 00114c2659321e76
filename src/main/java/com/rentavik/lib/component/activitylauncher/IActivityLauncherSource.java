package com.rentavik.lib.component.activitylauncher;

import android.content.Intent;

/**
 * Builds the intent of the activity to launch.
 */
public interface IActivityLauncherSource {
    /**
     * Called once per launch, just before the intent is started.
     */
    Intent createIntent();
}
