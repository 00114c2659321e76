package com.rentavik.lib.component.networkcomponent;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Receives the lifecycle and key events of the activity it is shown in.
 */
public interface IActivityLifeCycleAware {
    /**
     * Each call gets the hosting activity instead of the implementation holding one.
     */
    void onPause(Activity curerntActivity);

    void onResume(Activity curerntActivity);

    void onDestroy(Activity curerntActivity);

    boolean onKey(Activity activity, int keyCode, KeyEvent event);
}
