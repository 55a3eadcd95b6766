/*
 * Application subclass whose startup only runs the default Application onCreate.
 */
package com.briderix.agrovet.paai.app;

import android.app.Application;

public class AppController extends Application {
	
    public static final String TAG = "AppController";
    
	@Override
	public void onCreate() {
		
		super.onCreate();
		
		
	}
}
