// Stand-in for the Unity engine's UnityPlayerNativeActivity: a plain activity that registers
// itself as UnityPlayer.currentActivity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerNativeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
