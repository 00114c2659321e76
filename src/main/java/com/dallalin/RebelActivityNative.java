/*
 * Hosts the native Unity player and connects it to Flurry analytics and a Google Tag Manager
 * container. onCreate starts opening the container, and the listener stores it in ContainerHolder.
 * getContainerVar later reads a value from it and sends it to the RentavikManager object through
 * UnitySendMessage. A Flurry session runs from onStart to onStop and carries the events from
 * logEvent, while ShowActivity and HideActivity run a loading dialog on the Unity activity's UI
 * thread.
 */
package com.dallalin;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.tagmanager.Container;
import com.google.tagmanager.ContainerOpener;
import com.google.tagmanager.TagManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

public class RebelActivityNative extends UnityPlayerNativeActivity {
	
private static final String CONTAINER_ID = "GTM-XXXXXX";
	
	/**
	 * Milliseconds to wait for the container to load.
	 */
	private static final long TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS = 2000;
	
	   // Instance Control
    private static RebelActivityNative     m_instance;
    
    private ProgressDialog progressDialog;
    
    public static RebelActivityNative instance () 
    {
            if (m_instance == null)
                    m_instance = new RebelActivityNative();
            return m_instance;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        m_instance = this;
        
        TagManager tagManager = TagManager.getInstance(this);
        
        // Opening is asynchronous: the container reaches ContainerAvailableListener later, so
        // getContainerVar can be called before any container is stored.
        ContainerOpener.openNonDefaultContainer(tagManager,
	  			CONTAINER_ID,
	  			TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS,
	  			new ContainerAvailableListener());

		progressDialog = new ProgressDialog(this);
        
    }
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private boolean appInstalledOrNot(String uri) {
        boolean app_installed = false;
        PackageManager pm = getPackageManager();
        try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                app_installed = true;
                // Reached only when the package is found; a missing package throws
                // NameNotFoundException and yields false.
                UnityPlayer.UnitySendMessage("RentavikManager", "BallilandInstalled", "");
        }
        catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
        }
        return app_installed ;
        }
    
    public void ShowActivity(){
    
    	Log.d("RentavikPlugin","Called Show Progress");
    	
    		UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
    			public void run() { 
    				if (progressDialog == null) progressDialog = new ProgressDialog(UnityPlayer.currentActivity);
    				progressDialog.show();
    				// Set after show(), since show() runs the dialog's own setup, which would
    				// otherwise replace the loader layout.
    				progressDialog.setContentView(RZ.layout("loader"));}
    			});
    	
    }
    
    public void HideActivity(){
    	
    	 if (progressDialog != null) {
    		 
    		 Log.d("RentavikPlugin","Hidding Progress");
    		 
    		 // The null check runs on the calling thread, while the dismiss itself is posted to
    		 // the UI thread.
    		 UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
    	    			public void run() { 
    	    			progressDialog.dismiss();
    	    			}
    	    		});
    		
    	  }
    	
    }
    
    /**
	 * Stores the opened container in ContainerHolder once it is available.
	 */
	private class ContainerAvailableListener 
	  		implements ContainerOpener.Notifier {
	    @Override
	    public void containerAvailable(Container container) {

	    	  ContainerHolder.setContainer(container);
	          Log.i("Container","Container Available");

	    }

	  }
    
    @Override
    protected void onStart() {
      super.onStart();
      // Paired with onEndSession in onStop, so the Flurry session covers only the time the
      // activity is started.
      FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
      super.onStop();
      FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
      // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
      if (progressDialog != null) progressDialog.dismiss();
      super.onDestroy();
    }

	
	public void logEvent(String event) {
		
		FlurryAgent.logEvent(event);
		
		Log.d("RentavikPlugin","log event:"+event);

	}
	
	public void getContainerVar(String key) {
			Log.i("Container","Asked value for key:"+key);
		  	// Before containerAvailable has run there is no container, and the value is empty.
		  	Container container = ContainerHolder.getContainer();
		  	String ContainerReturn = container == null ? "" : container.getString(key);
		  	// The value is always prefixed with "a", so Unity receives at least one character: a
		  	// missing container gives "a", and a stored value "blue" gives "ablue".
		  	UnityPlayer.UnitySendMessage("RentavikManager", "varReturned", "a"+ContainerReturn);
		  	Log.i("Container","Container Returned:"+ContainerReturn);
		  }
    
}
