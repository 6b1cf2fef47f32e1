/*
 * Shows the full-screen splash layout, then a background thread waits about five seconds (50
 * sleeps of 100 ms) and starts the activity for the CLEARSCREEN action. The finally block finishes
 * the splash whether the wait completes or is interrupted.
 */
package com.lanvanor.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class intro extends Activity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.main);
    	Thread introTime = new Thread() {
    		public void run() {
    			try {
    				try {
    					for (int i = 0; i < 50; i++) {
    						sleep(100);
    					}
					    startActivity(new Intent("com.lanvanor.Puzzle.CLEARSCREEN"));
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				}
    			} finally {
    				intro.this.finish();
    			}
    		}
    	};
    	introTime.start();
    }
}
