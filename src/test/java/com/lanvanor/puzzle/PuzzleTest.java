/*
 * Drives the app under Robolectric, opening every screen through the manifest's intent filters,
 * and checks the flow from launcher to intro to menu, from the menu to the game, rules and about
 * screens, and from one level to the next. Game tests read the 3×3 grid through Puzzle.puzzle as a
 * nine-digit string in which digits 1–8 are picture pieces and 9 is the blank. A breadth-first
 * search over that string yields the shortest taps that solve a shuffled level. Transitions driven
 * by an activity's own timer are awaited by polling isFinishing.
 */
package com.lanvanor.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
	/**
	 * Toast text expected when a tapped cell cannot move.
	 */
	private static final String NIE_MOZNA = "Tej części nie można przenieść.";

	/** Opens what the intent resolves to through the manifest, as Android would. */
	private static <T extends Activity> T otworz(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// If no activity matches the intent, info is null and the next line throws, failing the
		// test.
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		// Copies action and extras but pins the resolved class, so the activity built is the one
		// the manifest chose.
		Intent jawny = new Intent(intent).setClassName(app, info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<T> klasa = (Class<T>) Class.forName(info.activityInfo.name);
		return Robolectric.buildActivity(klasa, jawny).setup().get();
	}

	private static Puzzle poziom(int lvl) throws Exception {
		return otworz(new Intent("com.lanvanor.Puzzle.CLEARSCREEN2").putExtra("puzzlelvl", lvl));
	}

	/** Waits for an activity's own timer thread to finish it, then returns what it started. */
	private static Intent poZakonczeniu(Activity a) throws Exception {
		// Polls at most 200 times at 50 ms, about ten seconds, because the timer runs in real time
		// rather than on the paused looper.
		for (int i = 0; i < 200 && !a.isFinishing(); i++) {
			Thread.sleep(50);
		}
		assertTrue(a.isFinishing());
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Reads the grid row by row, so a solved grid gives "123456789".
	 */
	private static String uklad(Puzzle p) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				s.append(p.puzzle[i][j].index);
			}
		}
		return s.toString();
	}

	/** Cells (row * 3 + column) to tap, shortest first, that bring the layout to 123456789. */
	private static List<Integer> rozwiazanie(String start) {
		// skad maps each reached layout to its predecessor; the start maps to "" and is where the
		// walk back stops.
		Map<String, String> skad = new HashMap<>();
		ArrayDeque<String> kolejka = new ArrayDeque<>();
		skad.put(start, "");
		kolejka.add(start);
		// The start must be reachable by slides; otherwise the queue empties, poll returns null
		// and the next line throws.
		while (!skad.containsKey("123456789")) {
			String s = kolejka.poll();
			int b = s.indexOf('9');
			// Neighbours of blank b: up, down, left unless in the first column, right unless in
			// the last. For b = 3 this gives 0, 6, -1, 4.
			for (int n : new int[] {b - 3, b + 3, b % 3 > 0 ? b - 1 : -1, b % 3 < 2 ? b + 1 : -1}) {
				if (n < 0 || n > 8) continue;
				char[] t = s.toCharArray();
				// Swapping the blank with cell n is the result of tapping n.
				t[b] = t[n];
				t[n] = '9';
				String nowy = new String(t);
				// putIfAbsent returns null only on the first visit, so each layout is queued once
				// with its shortest-path predecessor.
				if (skad.putIfAbsent(nowy, s) == null) kolejka.add(nowy);
			}
		}
		List<Integer> ruchy = new ArrayList<>();
		// Walking back from the solved layout, the blank's position in each layout is the cell
		// tapped to reach it; reversing gives forward order.
		for (String s = "123456789"; !s.equals(start); s = skad.get(s)) {
			ruchy.add(s.indexOf('9'));
		}
		Collections.reverse(ruchy);
		return ruchy;
	}

	/** The image resource and the left and top of the slice that a cell shows. */
	private static List<Integer> wycinek(BitmapDrawable d) {
		// A bitmap cut from another keeps its source and offsets; one loaded straight from a
		// resource has no source and is reported at 0, 0.
		ShadowBitmap b = shadowOf(d.getBitmap());
		Bitmap zrodlo = b.getCreatedFromBitmap();
		if (zrodlo == null) return Arrays.asList(b.getCreatedFromResId(), 0, 0);
		return Arrays.asList(shadowOf(zrodlo).getCreatedFromResId(), b.getCreatedFromX(), b.getCreatedFromY());
	}

	private static void dotknij(Puzzle p, int komorka) {
		p.puzzle[komorka / 3][komorka % 3].obraz.performClick();
		// Runs posted main-thread work, such as toasts, before the test checks the result.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void launcherOtwieraIntroAPotemMenu() throws Exception {
		Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.lanvanor.puzzle");
		intro ekran = otworz(start);
		// Nothing starts immediately; the menu is started later by the intro's timer.
		assertNull(shadowOf(ekran).getNextStartedActivity());
		Intent dalej = poZakonczeniu(ekran);
		assertEquals("com.lanvanor.Puzzle.CLEARSCREEN", dalej.getAction());
		menu m = otworz(dalej);
		assertEquals("Nowa gra", m.przyciskNowaGra.getText().toString());
	}

	@Test
	public void menuZaczynaGreOdPoziomuZeroIZamykaSie() throws Exception {
		menu m = otworz(new Intent("com.lanvanor.Puzzle.CLEARSCREEN"));
		m.przyciskNowaGra.performClick();
		Intent gra = shadowOf(m).getNextStartedActivity();
		assertEquals(0, gra.getIntExtra("puzzlelvl", -1));
		assertEquals(Puzzle.class, otworz(gra).getClass());
		m.przyciskWyjscie.performClick();
		assertTrue(m.isFinishing());
	}

	@Test
	public void kazdyPoziomPokazujeSwojObrazekPocietyNaDziewiec() throws Exception {
		for (int lvl = 0; lvl < 14; lvl++) {
			Puzzle p = poziom(lvl);
			// Sorting the digits proves the grid is a permutation of 1 to 9.
			char[] cyfry = uklad(p).toCharArray();
			Arrays.sort(cyfry);
			assertEquals("123456789", new String(cyfry));
			TableLayout tabela = (TableLayout) shadowOf(p).getContentView();
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					Puzzle.pole c = p.puzzle[i][j];
					assertSame(c.obraz, ((TableRow) tabela.getChildAt(i)).getChildAt(j));
					assertSame(c.Zrodlo, c.obraz.getDrawable());
					assertEquals(100, c.Zrodlo.getBitmap().getWidth());
					// Piece k is cut from column k % 3 and row k / 3, so index 6 gives x = 200, y
					// = 100; index 9 is the blank image at 0, 0. Adding lvl to puzzle00 requires
					// level images with consecutive ids.
					int k = c.index - 1;
					assertEquals(k == 8 ? Arrays.asList(R.drawable.alicja_v2_czarne, 0, 0)
							: Arrays.asList(R.drawable.puzzle00 + lvl, k % 3 * 100, k / 3 * 100), wycinek(c.Zrodlo));
				}
			}
		}
	}

	@Test
	public void ruchPrzesuwaSasiadaAInneDotknieciaNic() throws Exception {
		Puzzle p = poziom(3);
		String u = uklad(p);
		int b = u.indexOf('9');
		// Picks a diagonal neighbour that stays inside the grid: b = 4 gives 8, b = 2 gives 4, b =
		// 6 gives 4.
		int ukos = b % 3 < 2 ? (b < 6 ? b + 4 : b - 2) : (b < 6 ? b + 2 : b - 4);
		for (int komorka : new int[] {b, ukos}) {
			ShadowToast.reset();
			dotknij(p, komorka);
			assertEquals(NIE_MOZNA, ShadowToast.getTextOfLatestToast());
			assertEquals(u, uklad(p));
		}
		// Below the blank if it is not in the last row, above otherwise, so the neighbour always
		// exists.
		int sasiad = b < 6 ? b + 3 : b - 3;
		BitmapDrawable obrazek = p.puzzle[sasiad / 3][sasiad % 3].Zrodlo;
		ShadowToast.reset();
		dotknij(p, sasiad);
		assertEquals(0, ShadowToast.shownToastCount());
		char[] t = u.toCharArray();
		t[b] = t[sasiad];
		t[sasiad] = '9';
		assertEquals(new String(t), uklad(p));
		// The tapped piece's drawable object itself moves into the blank's old cell.
		assertSame(obrazek, p.puzzle[b / 3][b % 3].obraz.getDrawable());
	}

	@Test
	public void ulozenieObrazkaPrzechodziDoNastepnegoPoziomu() throws Exception {
		Puzzle p = poziom(5);
		for (int komorka : rozwiazanie(uklad(p))) {
			dotknij(p, komorka);
		}
		assertEquals("123456789", uklad(p));
		// The next level is not started at once; it waits for the activity's timer.
		assertNull(shadowOf(p).getNextStartedActivity());
		assertEquals("Brawo! Przechodzisz dalej.", ShadowToast.getTextOfLatestToast());
		// Once solved, the blank cell shows the bottom-right slice of the level image.
		assertEquals(Arrays.asList(R.drawable.puzzle05, 200, 200), wycinek((BitmapDrawable) p.puzzle[2][2].obraz.getDrawable()));
		ShadowToast.reset();
		// Taps on a solved grid are ignored: no toast and no change in layout.
		dotknij(p, 5);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("123456789", uklad(p));
		Intent dalej = poZakonczeniu(p);
		assertEquals(6, dalej.getIntExtra("puzzlelvl", -1));
		assertEquals(Puzzle.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(dalej, 0).activityInfo.name);
	}

	@Test
	public void poOstatnimPoziomieEkranWygranej() throws Exception {
		// Level 14 is past the last level, so Puzzle finishes at once and starts the win screen.
		Puzzle p = poziom(14);
		assertTrue(p.isFinishing());
		Intent wygrana = shadowOf(p).getNextStartedActivity();
		assertEquals("com.lanvanor.Puzzle.WYGRANA", wygrana.getAction());
		wygrana ekran = otworz(wygrana);
		assertEquals("Gratulacje! Ułożyłeś wszystkie obrazki.", ((TextView) shadowOf(ekran).getContentView()).getText().toString());
	}

	@Test
	public void menuOtwieraZasadyGry() throws Exception {
		menu m = otworz(new Intent("com.lanvanor.Puzzle.CLEARSCREEN"));
		m.przyciskZasady.performClick();
		zasady ekran = otworz(shadowOf(m).getNextStartedActivity());
		assertTrue(((TextView) shadowOf(ekran).getContentView()).getText().toString().startsWith("Zasady gry"));
	}

	@Test
	public void menuOtwieraOGrze() throws Exception {
		menu m = otworz(new Intent("com.lanvanor.Puzzle.CLEARSCREEN"));
		m.przyciskOGrze.performClick();
		about ekran = otworz(shadowOf(m).getNextStartedActivity());
		assertEquals("Puzzle to przesuwana układanka 3×3.", ((TextView) ekran.findViewById(R.id.textView2)).getText().toString());
	}
}
