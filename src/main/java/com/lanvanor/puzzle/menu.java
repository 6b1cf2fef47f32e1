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

	public Button b1;
	public Button b2;
	public Button b3;
	public Button b4;
	public ImageView obraz;

	/**
	 * Starts the puzzle at level 0; Puzzle reads puzzlelvl in onCreate to pick the image.
	 */
	public  View.OnClickListener l1=new  View.OnClickListener() {
    	public void  onClick(View v) {
    		Intent scenaPuzzle = new Intent("com.lanvanor.Puzzle.CLEARSCREEN2");
    		scenaPuzzle.putExtra("puzzlelvl", 0);
		    startActivity(scenaPuzzle);
    	}
	};

	public  View.OnClickListener l2=new  View.OnClickListener() {
    	public void  onClick(View v) {
		    startActivity(new Intent("com.lanvanor.Puzzle.CLEARSCREEN3"));
    	}
	};

	public  View.OnClickListener l3=new  View.OnClickListener() {
    	public void  onClick(View v) {
    		// Closes only this menu screen.
    		menu.this.finish();
    	}
	};
	
	public  View.OnClickListener l4=new  View.OnClickListener() {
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
		// requestWindowFeature must come before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.menu);
		// findViewById finds these buttons only after setContentView has inflated the menu layout.
		b1 = this.findViewById(R.id.Button01);
		b2 = this.findViewById(R.id.Button02);
		b3 = this.findViewById(R.id.Button03);
		b4 = this.findViewById(R.id.Button04);
		b1.setOnClickListener(l1);
		b2.setOnClickListener(l2);
		b3.setOnClickListener(l3);
		b4.setOnClickListener(l4);
	}
}
