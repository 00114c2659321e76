/*
 * Builds the intent only when launchActivity is called, adds the new-task flag and starts it,
 * catching a missing target activity so that a click does not crash; setTag and setNetworkName
 * return this so calls chain.
 */
package com.rentavik.lib.component.activitylauncher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.rentavik.lib.util.LoggerExt;

/**
 * Starts the activity of a source's intent in a new task; a missing activity is logged.
 */
public class ActivtyLauncher {
    private final IActivityLauncherSource mSource;
    private final Context mContext;
    private String mTag = ActivtyLauncher.class.getSimpleName();
    private String mNetworkName;

    public ActivtyLauncher(IActivityLauncherSource source, Context context) {
        mSource = source;
        mContext = context;
    }

    public ActivtyLauncher setTag(String tag) {
        mTag = tag;
        return this;
    }

    public ActivtyLauncher setNetworkName(String networkName) {
        mNetworkName = networkName;
        return this;
    }

    public void launchActivity() {
        Intent intent = mSource.createIntent();
        // Needed because the context may be an application context, and Android lets a
        // non-activity context start activities only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no network name set, the message reads "No activity for null".
            LoggerExt.getInstance().logWarning(mTag, "No activity for " + mNetworkName + ": " + e.getMessage());
        }
    }
}
