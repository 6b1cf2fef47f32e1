/*
 * Main menu screen: onCreate sets the menu layout full screen, looks up four buttons and attaches
 * one listener to each. Three listeners start other activities through implicit intent actions,
 * and the exit listener finishes this screen.
 */
package com.lanvanor.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class menu extends Activity {

	public Button przyciskNowaGra;
	public Button przyciskOGrze;
	public Button przyciskWyjscie;
	public Button przyciskZasady;
	public ImageView obraz;

	/**
	 * Always starts the puzzle screen at level 0; Puzzle reads the puzzlelvl extra to choose its
	 * picture and adds 1 on each win.
	 */
	public  View.OnClickListener nowaGra=new  View.OnClickListener() {
    	public void  onClick(View v) {
    		Intent scenaPuzzle = new Intent("com.lanvanor.Puzzle.CLEARSCREEN2");
    		scenaPuzzle.putExtra("puzzlelvl", 0);
		    startActivity(scenaPuzzle);
    	}
	};

	public  View.OnClickListener oGrze=new  View.OnClickListener() {
    	public void  onClick(View v) {
		    startActivity(new Intent("com.lanvanor.Puzzle.CLEARSCREEN3"));
    	}
	};

	public  View.OnClickListener wyjscie=new  View.OnClickListener() {
    	public void  onClick(View v) {
    		menu.this.finish();
    	}
	};
	
	public  View.OnClickListener zasadyGry=new  View.OnClickListener() {
    	public void  onClick(View v) {
		    startActivity(new Intent("com.lanvanor.Puzzle.ZASADYGRY"));
    	}
	};
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title and fullscreen flags are set before setContentView, as the window feature request
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.menu);
		// Lookups must follow setContentView, since the buttons come from the menu layout;
		// Button01 to Button04 map to new game, about, exit and rules.
		przyciskNowaGra = this.findViewById(R.id.Button01);
		przyciskOGrze = this.findViewById(R.id.Button02);
		przyciskWyjscie = this.findViewById(R.id.Button03);
		przyciskZasady = this.findViewById(R.id.Button04);
		przyciskNowaGra.setOnClickListener(nowaGra);
		przyciskOGrze.setOnClickListener(oGrze);
		przyciskWyjscie.setOnClickListener(wyjscie);
		przyciskZasady.setOnClickListener(zasadyGry);
	}
}
