/*
 * Runs a 3×3 sliding-tile puzzle: onCreate builds nine cells, ladujPola cuts the level's picture
 * into tiles, losowaniePol shuffles them using legal moves only, and odswiez lays their image
 * views out in a table. Each cell keeps fixed coordinates, while its index, image source and
 * displayed image move between cells on every swap; index 9 marks the blank tile. Tapping a tile
 * next to the blank swaps the two. Once czyZgadzaSie sees indices 1–9 in row order, the missing
 * corner is shown and wygrana moves on to the next level.
 */
package com.lanvanor.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.util.Random;

public class Puzzle extends Activity {
	/**
	 * Set by wygrana; once true, taps on tiles are ignored.
	 */
	private boolean czyKoniecGry = false;
	/**
	 * Counter shared by all cells; each inicjalizacja call pre-increments it, so the nine cells
	 * loaded by ladujPola get indices 1 through 9 in load order.
	 */
	private int wskaznikIndexuPola = 0;
	/**
	 * Bottom-right slice of the picture, kept aside because that cell shows the black blank during
	 * play; it replaces the blank once the puzzle is solved.
	 */
	private BitmapDrawable ostatniElement;
	/**
	 * Indexed [row][column]; onCreate must fill every slot before ladujPola or any listener
	 * touches it.
	 */
	public pole[][] puzzle = new pole[3][3];
	TableLayout layoutGlowny;
	
	/**
	 * One board cell: x and y are its fixed row and column, while index, Zrodlo and the
	 * ImageView's drawable describe the tile currently on it and move together on every swap.
	 */
	public class pole {
		public ImageView obraz = new ImageView(Puzzle.this);
		public int index = 0;
		public BitmapDrawable Zrodlo;
		public int x;
		public int y;
		/**
		 * Callers pass row then column; the index a cell gets depends on the order of calls, not
		 * on the position given.
		 */
		public void inicjalizacja(BitmapDrawable bitmapDrawable, int pozycjaX, int pozycjaY) {
			this.x = pozycjaX;
			this.y = pozycjaY;
			this.Zrodlo = bitmapDrawable;
			this.index = ++wskaznikIndexuPola;
			obraz.setImageDrawable(bitmapDrawable);
			obraz.layout(0, 0, 0, 0);
			obraz.setAdjustViewBounds(true);
			obraz.setOnClickListener(listener);
		}
		private View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				if(!czyKoniecGry) {
					// Find the cell currently holding the blank (index 9); temp starts as a
					// throwaway cell that this search replaces.
					pole temp = new pole();
					for (int i = 0; i < 3; i++) {
						for (int j = 0; j < 3; j++) {
							if (puzzle[i][j].index == 9) {
								temp = puzzle[i][j];
								break;
							}
						}
					}
					// A move is legal only when the tapped cell is not the blank and lies at
					// Manhattan distance 1 from it: with the blank at (1,1), a tap at (0,1) gives
					// 1+0=1 and moves, while a diagonal tap at (0,0) gives 2 and is refused.
					if ((pole.this.index != 9) && (Math.abs(temp.x - pole.this.x) + Math.abs(temp.y - pole.this.y) == 1)) {
						// Swap the tile content of the two cells; afterwards the tapped cell holds
						// the blank.
						BitmapDrawable tempZrodlo = pole.this.Zrodlo;
						int tempIndex = pole.this.index;
						pole.this.obraz.setImageDrawable(temp.Zrodlo);
						pole.this.Zrodlo = temp.Zrodlo;
						pole.this.index = temp.index;
						temp.index = tempIndex;
						temp.obraz.setImageDrawable(tempZrodlo);
						temp.Zrodlo = tempZrodlo;
						if (pole.this.czyZgadzaSie()) {
							// When solved, the blank sits in the tapped cell, which must be
							// [2][2], so its black image is replaced with the saved corner slice
							// before the win sequence.
							pole.this.obraz.setImageDrawable(ostatniElement);
							wygrana();
						}
					} else {
						Toast.makeText(getApplicationContext(), "Tej części nie można przenieść.",  Toast.LENGTH_SHORT).show();
						
					}
				}
			}
		};
		
		/**
		 * Solved means indices 1 to 9 read in row-major order, matching the order ladujPola
		 * assigned them.
		 */
		public boolean czyZgadzaSie() {
			if (puzzle[0][0].index != 1) return false;
			if (puzzle[0][1].index != 2) return false;
			if (puzzle[0][2].index != 3) return false;
			if (puzzle[1][0].index != 4) return false;
			if (puzzle[1][1].index != 5) return false;
			if (puzzle[1][2].index != 6) return false;
			if (puzzle[2][0].index != 7) return false;
			if (puzzle[2][1].index != 8) return false;
			if (puzzle[2][2].index != 9) return false;
			return true;
		}
		
		/**
		 * Same content swap as a tap, but with no adjacency check or win test; losowaniePol uses
		 * it to shuffle.
		 */
		public void zmien(pole temp) {
			BitmapDrawable tempZrodlo = Zrodlo;
			int tempIndex = index;
			this.obraz.setImageDrawable(temp.Zrodlo);
			this.Zrodlo = temp.Zrodlo;
			index = temp.index;
			temp.index = tempIndex;
			temp.obraz.setImageDrawable(tempZrodlo);
			temp.Zrodlo = tempZrodlo;
		}
	}
	
	private void wygrana() {
		// Set first so that taps during the delay change nothing.
		czyKoniecGry = true;
		Toast.makeText(getApplicationContext(), "Brawo! Przechodzisz dalej.",  Toast.LENGTH_LONG).show();
		// Waits 20 × 100 ms off the UI thread, then opens a new puzzle screen whose level is one
		// higher than the one this screen received.
		Thread wygranaTime = new Thread() {
			public void run() {
				try {
					try {
						for (int i = 0; i < 20; i++) {
							sleep(100);
						}
						Intent scenaPuzzle = new Intent("com.lanvanor.Puzzle.CLEARSCREEN2");
						scenaPuzzle.putExtra("puzzlelvl", getIntent().getExtras().getInt("puzzlelvl") + 1);
						startActivity(scenaPuzzle);
						Puzzle.this.finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} finally {
					Puzzle.this.finish();
				}
			}
		};
		wygranaTime.start();
	}

	/**
	 * Decodes the resource and returns the tile at column indexX, row indexY of a podzial ×
	 * podzial grid; e.g. a 300×240 image split by 3 gives 100×80 tiles, and (2,1) starts at pixel
	 * (200,80). Integer division drops leftover edge pixels; podzial 1 returns the whole image.
	 */
	private BitmapDrawable ladujBitmape(int zdjecie, int indexX, int indexY, int podzial) {
		Bitmap bitmapa = BitmapFactory.decodeResource(getResources(), zdjecie);
		int wysokosc = bitmapa.getHeight();
		int szerokosc = bitmapa.getWidth();
		int odstępWysokosci = wysokosc / podzial;
		int odstępSzerokosci = szerokosc / podzial;
		Bitmap wycinek = Bitmap.createBitmap(bitmapa, 
																					odstępSzerokosci * indexX,
																					odstępWysokosci * indexY,
																					odstępSzerokosci,
																					odstępWysokosci);
		return new BitmapDrawable(wycinek);
	}
	
	/**
	 * Loads tiles in row-major order, skipping [2][2], so they receive indices 1–8; the
	 * bottom-right cell then gets the whole black image and index 9. The bitmap is cut at (column
	 * j, row i), while the cell is given row i, column j.
	 */
	public void ladujPola(int obrazGlowny) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (i != 2 || j != 2) {
					puzzle[i][j].inicjalizacja(ladujBitmape(obrazGlowny, j, i, 3), i, j);
				}
			}
		}	
		puzzle[2][2].inicjalizacja(ladujBitmape(R.drawable.alicja_v2_czarne, 0, 0, 1), 2, 2);
		ostatniElement = ladujBitmape(obrazGlowny, 2, 2, 3);
	}

	public void odswiez() {
		// Builds a fresh three-column table on each call; the shrinkable columns let the three
		// tiles narrow to fit the screen width.
		layoutGlowny = new TableLayout(getApplicationContext());
		layoutGlowny.setGravity(Gravity.CENTER);
		layoutGlowny.setColumnShrinkable(0, true);
		layoutGlowny.setColumnShrinkable(1, true);
		layoutGlowny.setColumnShrinkable(2, true);
		layoutGlowny.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT ,ViewGroup.LayoutParams.FILL_PARENT));
		for (int i = 0; i < 3; i++) {
			TableRow wiersz = new TableRow(this);
			wiersz.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			wiersz.setBaselineAligned(false);
			wiersz.setPadding(0, 0, 0, 0);
			for (int j = 0; j < 3; j++) {
				wiersz.addView(puzzle[i][j].obraz);
			}
			layoutGlowny.addView(wiersz);
		}
		setContentView(layoutGlowny);
	}
	
	public void losowaniePol () {
		// Draws a random cell 1000 times and swaps it with the blank only when it is adjacent, so
		// every applied step is a legal move and the board stays solvable; draws that are not
		// adjacent are skipped.
		Random random = new Random(System.currentTimeMillis());
		// The blank starts at [2][2], where ladujPola placed it.
		int aktualnaPozycjaCzarnegoKwadratuX = 2;
		int aktualnaPozycjaCzarnegoKwadratuY = 2;
		for(int i=0; i<1000; i++)
		{
			int losowyX = random.nextInt(3);
			int losowyY = random.nextInt(3);
			if ((Math.abs(losowyX-aktualnaPozycjaCzarnegoKwadratuX) + Math.abs(losowyY-aktualnaPozycjaCzarnegoKwadratuY)) == 1) {
				puzzle[aktualnaPozycjaCzarnegoKwadratuX][aktualnaPozycjaCzarnegoKwadratuY].zmien(puzzle[losowyX][losowyY]);
				aktualnaPozycjaCzarnegoKwadratuX = losowyX;
				aktualnaPozycjaCzarnegoKwadratuY = losowyY;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set, which odswiez does at
		// the end.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // Cells must exist before ladujPola initialises them.
	    for (int i = 0; i < 3; i++) {
	    	for (int j = 0; j < 3; j++) {
	    		puzzle[i][j] = new pole();
	    	}
	    }
	    // Levels 0 to 13 each pick their own picture; any other level opens the activity for the
	    // WYGRANA action and finishes this one.
	    switch (this.getIntent().getExtras().getInt("puzzlelvl")) {
		    case 0: {
	    		ladujPola(R.drawable.puzzle00);
	    		break;
	    	}
	    	case 1: {
	    		ladujPola(R.drawable.puzzle01);
	    		break;
	    	}
	    	case 2: {
	    		ladujPola(R.drawable.puzzle02);
	    		break;
	    	}
	    	case 3: {
	    		ladujPola(R.drawable.puzzle03);
	    		break;
	    	}
	    	case 4: {
	    		ladujPola(R.drawable.puzzle04);
	    		break;
	    	}
	    	case 5: {
	    		ladujPola(R.drawable.puzzle05);
	    		break;
	    	}
	    	case 6: {
	    		ladujPola(R.drawable.puzzle06);
	    		break;
	    	}
	    	case 7: {
	    		ladujPola(R.drawable.puzzle07);
	    		break;
	    	}
	    	case 8: {
	    		ladujPola(R.drawable.puzzle08);
	    		break;
	    	}
	    	case 9: {
	    		ladujPola(R.drawable.puzzle09);
	    		break;
	    	}
	    	case 10: {
	    		ladujPola(R.drawable.puzzle10);
	    		break;
	    	}
	    	case 11: {
	    		ladujPola(R.drawable.puzzle11);
	    		break;
	    	}
	    	case 12: {
	    		ladujPola(R.drawable.puzzle12);
	    		break;
	    	}
	    	case 13: {
	    		ladujPola(R.drawable.puzzle13);
	    		break;
	    	}
	    	default: {
	    		startActivity(new Intent("com.lanvanor.Puzzle.WYGRANA"));
	    		this.finish();			
	    	}
	    }
		// Shuffle before building the table so the first board shown is already mixed.
		losowaniePol();
		odswiez();
	}
}
