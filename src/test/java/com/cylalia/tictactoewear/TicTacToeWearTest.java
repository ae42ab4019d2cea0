/*
 * Robolectric tests that drive the app through its own screens. The app's launcher is started from
 * the package's launch intent, and the intents its buttons fire are used to build MainActivity or
 * OptionActivity. Helpers tap cells and read the board back as a nine-character row-by-row string,
 * with "." for an empty cell, along with the win-line image and the score text. Scores, AI mode
 * and theme are stored through Utility and carry over between activities, so each test sets the
 * values it depends on first. The tests cover navigation, two-player wins and draws, both AI
 * modes, theme colours, persisted options, score reset and StatusChecker line detection.
 */
package com.cylalia.tictactoewear;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylalia.tictactoewear.utils.Utility;

@RunWith(RobolectricTestRunner.class)
public class TicTacToeWearTest {
	private final Context mCtx = RuntimeEnvironment.getApplication();
	private final String[] mAIModes = mCtx.getResources().getStringArray(R.array.ai_modes);
	private final String[] mThemes = mCtx.getResources().getStringArray(R.array.themes);

	/**
	 * Resolves the launcher from the manifest's launch intent, so the splash class is never named
	 * here.
	 */
	private Activity startApp() throws Exception {
		Intent launch = mCtx.getPackageManager().getLaunchIntentForPackage(mCtx.getPackageName());
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		return Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
	}
	/**
	 * Returns the intent the button started without launching its activity; a new splash is built
	 * on every call.
	 */
	private Intent click(int buttonId) throws Exception {
		Activity splash = startApp();
		splash.findViewById(buttonId).performClick();
		return shadowOf(splash).getNextStartedActivity();
	}
	private MainActivity startGame(boolean isSinglePlayer) throws Exception {
		Intent intent = click(isSinglePlayer ? R.id.btn_single_player : R.id.btn_two_player);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}
	/**
	 * With no cells given, this only reads the board.
	 */
	private String tap(MainActivity game, int... cells) {
		GridLayout board = game.findViewById(R.id.gl_board);
		for (int cell : cells) {
			board.getChildAt(cell).performClick();
		}
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < 9; i++) {
			CharSequence mark = ((TextView) board.getChildAt(i)).getText();
			marks.append(mark.length() == 0 ? "." : mark);
		}
		return marks.toString();
	}
	private int winLine(MainActivity game) {
		ImageView winLine = game.findViewById(R.id.iv_win_line);
		// Gives -1 when no win image has been set, otherwise the drawable resource it was loaded
		// from.
		return winLine.getDrawable() == null ? -1 : shadowOf(winLine.getDrawable()).getCreatedFromResId();
	}
	private String score(MainActivity game) {
		return ((TextView) game.findViewById(R.id.tv_score)).getText().toString();
	}
	private OptionActivity openOptions() throws Exception {
		return Robolectric.buildActivity(OptionActivity.class, click(R.id.btn_options)).setup().get();
	}

	@Test
	public void startShowsThreeWordedButtonsThatOpenTheirScreens() throws Exception {
		Activity splash = startApp();
		for (int id : new int[] {R.id.btn_single_player, R.id.btn_two_player, R.id.btn_options}) {
			assertFalse(((TextView) splash.findViewById(id)).getText().toString().isEmpty());
		}
		Intent onePlayer = click(R.id.btn_single_player);
		Intent twoPlayers = click(R.id.btn_two_player);
		assertEquals(MainActivity.class.getName(), onePlayer.getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), twoPlayers.getComponent().getClassName());
		assertTrue(onePlayer.getBooleanExtra("is_single_player", false));
		assertFalse(twoPlayers.getBooleanExtra("is_single_player", true));
		assertEquals(OptionActivity.class.getName(), click(R.id.btn_options).getComponent().getClassName());
	}

	@Test
	public void twoPlayersTakeTurnsToAWinOrADraw() throws Exception {
		// Both scores are zeroed so that the expected "1 : 0" comes from this game alone.
		Utility.setIntValueForKey(mCtx, Utility.SP_KEY_PLAYER1_SCORE, 0);
		Utility.setIntValueForKey(mCtx, Utility.SP_KEY_PLAYER2_SCORE, 0);
		MainActivity game = startGame(false);
		// X plays 0, 1 and 2 and completes the top row, so the trailing tap on 5 is ignored
		// because the game is over.
		assertEquals("XXXOO....", tap(game, 0, 3, 1, 4, 2, 5));
		assertEquals(R.drawable.winhorizontaltop, winLine(game));
		assertEquals("1 : 0", score(game));

		game = startGame(false);
		// The second tap on 0 is ignored and O keeps the turn. The board fills with no line, so it
		// is a draw and the score stays "1 : 0".
		assertEquals("XOXXOOOXX", tap(game, 0, 0, 1, 2, 4, 3, 5, 7, 6, 8));
		assertEquals(-1, winLine(game));
		assertEquals("1 : 0", score(game));
	}

	@Test
	public void onePlayerIsAnsweredByTheStoredAIMode() throws Exception {
		Utility.setStringValueForKey(mCtx, Utility.SP_KEY_AI_MODE, mAIModes[0]);
		MainActivity game = startGame(true);
		// In random mode each tap gets exactly one answer, so two taps leave two X and two O on
		// the board.
		String marks = tap(game, 4);
		marks = tap(game, marks.indexOf('.'));
		assertEquals("XX", marks.replaceAll("[^X]", ""));
		assertEquals("OO", marks.replaceAll("[^O]", ""));

		// The first answer is random: play on from the one that took the corner 0.
		Utility.setStringValueForKey(mCtx, Utility.SP_KEY_AI_MODE, mAIModes[1]);
		// tries == 0 forces at least one new game under the second mode. The cap of 300 makes the
		// test fail instead of looping forever.
		for (int tries = 0; tries == 0 || tap(game).charAt(0) != 'O'; tries++) {
			assertTrue(tries < 300);
			game = startGame(true);
			tap(game, 4);
		}
		// X threatens the column 1-4-7 and O cannot win yet, so O blocks at 1.
		assertEquals("OO..X..X.", tap(game, 7));
		// O now has a win at 2 and takes it rather than blocking X's row at 3.
		assertEquals("OOO.XX.X.", tap(game, 5));
		assertEquals(R.drawable.winhorizontaltop, winLine(game));
	}

	@Test
	public void themeSetsTheGameColours() throws Exception {
		Utility.setStringValueForKey(mCtx, Utility.SP_KEY_THEME, mThemes[0]);
		// Only the first theme's background is recorded; the test asserts just that the second
		// theme differs from it.
		int first = ((ColorDrawable) startGame(false).findViewById(R.id.wvs_stub).getBackground()).getColor();
		Utility.setStringValueForKey(mCtx, Utility.SP_KEY_THEME, mThemes[1]);
		assertNotEquals(first, ((ColorDrawable) startGame(false).findViewById(R.id.wvs_stub).getBackground()).getColor());
	}

	@Test
	public void optionsStoreTheChosenModeAndThemeAndShowThemOnReopening() throws Exception {
		Utility.setStringValueForKey(mCtx, Utility.SP_KEY_AI_MODE, mAIModes[0]);
		Utility.setStringValueForKey(mCtx, Utility.SP_KEY_THEME, mThemes[0]);
		OptionActivity options = openOptions();
		((Spinner) options.findViewById(R.id.spin_ai_mode)).setSelection(1);
		((Spinner) options.findViewById(R.id.spin_theme_mode)).setSelection(1);
		// Runs the queued spinner selection callbacks, which store the chosen values.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(mAIModes[1], Utility.getStringValueForKey(mCtx, Utility.SP_KEY_AI_MODE));
		assertEquals(mThemes[1], Utility.getStringValueForKey(mCtx, Utility.SP_KEY_THEME));

		// A new options screen must select the stored values again.
		options = openOptions();
		assertEquals(1, ((Spinner) options.findViewById(R.id.spin_ai_mode)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) options.findViewById(R.id.spin_theme_mode)).getSelectedItemPosition());
	}

	@Test
	public void resetZeroesBothScoresWithAToast() throws Exception {
		Utility.setIntValueForKey(mCtx, Utility.SP_KEY_PLAYER1_SCORE, 3);
		Utility.setIntValueForKey(mCtx, Utility.SP_KEY_PLAYER2_SCORE, 2);
		openOptions().findViewById(R.id.btn_reset_mode).performClick();
		assertNotNull(ShadowToast.getTextOfLatestToast());
		// The reset is checked through a fresh game's score text.
		assertEquals("0 : 0", score(startGame(false)));
	}

	@Test
	public void statusCheckerFindsEachLineAndTheFreeFields() {
		// Lines are listed in the same order as their expected drawables, and each one is filled
		// with PLAYER2 marks on a new checker.
		int[][] lines = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {6, 4, 2}};
		int[] lineIds = {R.drawable.winhorizontaltop, R.drawable.winhorizontalmid, R.drawable.winhorizontalbottom,
				R.drawable.winverticalleft, R.drawable.winverticalmid, R.drawable.winverticalright,
				R.drawable.windiagnalrightt_h, R.drawable.windiagnalleft_h};
		for (int i = 0; i < lines.length; i++) {
			StatusChecker checker = new StatusChecker();
			for (int pos : lines[i]) {
				checker.sign(pos, StatusChecker.PLAYER2);
			}
			assertEquals(lineIds[i], checker.checkWinLineId());
		}
		StatusChecker checker = new StatusChecker();
		assertEquals(-1, checker.checkWinLineId());
		checker.sign(0, StatusChecker.PLAYER1);
		checker.sign(1, StatusChecker.PLAYER1);
		checker.sign(2, StatusChecker.PLAYER2);
		checker.sign(5, StatusChecker.PLAYER1);
		// Marks on 0, 1 and 5 for X and on 2 for O complete no line.
		assertEquals(-1, checker.checkWinLineId());
		// Free fields come back in ascending position order.
		assertEquals(Arrays.asList(3, 4, 6, 7, 8), checker.findAvailableFields());
	}
}
