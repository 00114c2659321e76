/*
 * Hosts the Unity player, lets Unity-side code show and hide a loading dialog, and tells Unity
 * whether com.dallalin.balliland is installed. A static instance is kept for callers and replaced
 * by the live activity in onCreate. Dialog work is posted to the current Unity activity's UI
 * thread, and every resume repeats the package check.
 */
package com.dallalin;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class RebelActivity extends UnityPlayerActivity  {
	
	   // Instance Control
    private static RebelActivity     m_instance;
    
    /**
     * Created in onCreate; ShowActivity creates it on demand if it is still null.
     */
    private ProgressDialog progressDialog;
    
    /**
     * Returns the created activity. Called before or instead of onCreate, this builds an instance
     * with a plain constructor, whose loader dialog is then made on UnityPlayer.currentActivity.
     */
    public static RebelActivity instance () 
    {
            if (m_instance == null)
                    m_instance = new RebelActivity();
            return m_instance;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so instance() from here on returns this running activity
        // instead of building a new one.
        m_instance = this;
        
		progressDialog = new ProgressDialog(this);
        
    }
    
    private boolean appInstalledOrNot(String uri) {
        boolean app_installed = false;
        PackageManager pm = getPackageManager();
        try {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                app_installed = true;
                // Reached only when getPackageInfo finds the package; a missing package throws
                // NameNotFoundException and skips this message.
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
    		 
    		 UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
    	    			public void run() { 
    	    			progressDialog.dismiss();
    	    			}
    	    		});
    		
    	  }
    	
    }

	@Override
	public void onDestroy() {
		
		// Dismissed before super.onDestroy so the dialog window does not outlive the activity.
		if (progressDialog != null) progressDialog.dismiss();
		super.onDestroy();
	    
	}

    @Override
    public void onResume() {
    	
    	super.onResume();
    	appInstalledOrNot("com.dallalin.balliland");
        
    }
    
}
