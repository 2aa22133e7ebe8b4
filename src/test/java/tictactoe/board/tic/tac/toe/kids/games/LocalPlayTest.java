/*
 * Drives the game from its menus as a user would: back on the main menu, the sound button, menu
 * cleanup, the rate popup, rounds against the Android, and two-player 3x3 and 10x10 boards. Each
 * test boots the game, waits for a scene class, taps points worked out from texture sizes and
 * board geometry, and reads the scenes' private fields by reflection to check marks, turns, scores
 * and flags. Saved values are read back from the game's "save" preferences, which the scenes write
 * when they are left.
 */
package tictactoe.board.tic.tac.toe.kids.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DynamicsH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH.PopupRateH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.CompGameSceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.CompGameSceneH.GameMode;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.MainSceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.ModeGameSceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.ModeSceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.MultiplayerSceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.PlayerVsPlayerScene10x10H;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.PlayerVsPlayerSceneH;

/**
 * Local play from the menus, against the Android and two players on one phone, all
 * through taps and keys on the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPlayTest
{
	/** The 3x3 lines, cell = col + row * 3 with row 0 at the top. */
	private static final int[][] LINES = { { 0, 1, 2 }, { 3, 4, 5 }, { 6, 7, 8 }, { 0, 3, 6 },
			{ 1, 4, 7 }, { 2, 5, 8 }, { 0, 4, 8 }, { 2, 4, 6 } };

	/**
	 * Set by boot at the start of each test; res holds that game's textures, whose sizes place the
	 * taps.
	 */
	private DeviceH device;
	private ResourcesH res;

	@After
	public void stop()
	{
		if (device != null)
			device.stop();
	}

	@Test
	public void backOnMainMenuLeavesThroughTheExitPrompt()
	{
		boot();
		device.run(900);
		// Back on the main menu must not end the process at once: the activity finishes only after
		// a while, and only then is the process killed.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		device.key(KeyEvent.KEYCODE_BACK);
		assertFalse("the leaf-out plays first", device.activity.isFinishing());
		waitUntil("the activity finishes", new Callable<Boolean>() {
			public Boolean call() {
				return device.activity.isFinishing();
			}
		});
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void musicButtonTogglesSoundAndTheChoiceIsSavedOnLeaving()
	{
		boot();
		openModeMenu();
		Texture music = res.button_music_off;
		// The music button sits flush with the corner at (800, 480), so its centre is half its
		// size in from that corner: a 64x64 texture would give (768, 448).
		float x = 800 - music.getWidth() / 2f, y = 480 - music.getHeight() / 2f;
		// Sound starts on and each tap flips it, so three taps leave it off.
		device.tap(x, y);
		assertFalse(DataH.isSoundOn);
		device.tap(x, y);
		assertTrue(DataH.isSoundOn);
		device.tap(x, y);
		assertFalse(DataH.isSoundOn);
		tapCentre(res.button_p1_vs_p2_up, 400 - res.button_vsandroid_up.getWidth() / 2f, 140);
		device.waitFor(ModeGameSceneH.class);
		// A default of true means a missing key fails too; the value is written when the mode menu
		// is left.
		assertFalse(saved().getBoolean("isSoundOn", true));
		DataH.isSoundOn = true;
		new DataH(); // as the next start does
		assertFalse("read back on the next start", DataH.isSoundOn);
	}

	@Test
	public void menusFreeTheirBatchOnceLeft()
	{
		boot();
		// The managed mesh list must match the one taken before the mode menu opened, so the
		// menu's batch mesh is gone once the main menu is back.
		String meshes = Mesh.getManagedStatus();
		openModeMenu();
		device.key(KeyEvent.KEYCODE_BACK);
		device.waitFor(MainSceneH.class);
		assertEquals(meshes, Mesh.getManagedStatus());
	}

	@Test
	public void eachDifficultyStartsAGameAndTheFourthPressAsksForARating()
	{
		boot();
		ModeSceneH menu = openDifficultyMenu();
		GameMode[] modes = { GameMode.EASY, GameMode.NORMAL, GameMode.HARD };
		// Three presses, one per difficulty, each start a game whose saved mode matches; the menu
		// is read again after each back, because the popup check needs the scene then shown.
		for (GameMode mode : modes) {
			tapDifficulty(mode);
			CompGameSceneH game = device.waitFor(CompGameSceneH.class);
			assertEquals(mode, get(game, "saveMode"));
			device.key(KeyEvent.KEYCODE_BACK);
			menu = device.waitFor(ModeSceneH.class);
		}
		// The fourth press opens the rate popup instead of a game, on the same menu.
		tapDifficulty(GameMode.EASY);
		waitForPopup(menu);
		assertSame(menu, device.scene());
		tapCentre(res.textureRateBtn, 520, 215);
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		assertNotNull("Rate opens the store", intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Rate opens the store page made of ADS_APP_URL and the package name, saves isRate and
		// closes the popup.
		assertEquals(DynamicsH.ADS_APP_URL + device.activity.getPackageName(), intent.getDataString());
		assertTrue(saved().getBoolean("isRate", false));
		assertEquals(false, get(menu, "isPopupRate"));
	}

	@Test
	public void cancelClosesTheRatePopupForGood()
	{
		// Three earlier presses are stored, so the first press in this test already opens the
		// popup.
		RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putInt("rate", 3)
				.commit();
		boot();
		ModeSceneH menu = openDifficultyMenu();
		tapDifficulty(GameMode.NORMAL);
		waitForPopup(menu);
		tapCentre(res.textureCancelBtn, 280, 215);
		assertEquals(false, get(menu, "isPopupRate"));
		assertNull(shadowOf(device.activity).getNextStartedActivity());
		// Cancel also saves isRate, so after a short wait the next press starts a game instead of
		// reopening the popup.
		assertTrue(saved().getBoolean("isRate", false));
		device.run(300);
		tapDifficulty(GameMode.NORMAL);
		device.waitFor(CompGameSceneH.class);
	}

	@Test
	public void playerBeatsNormalAndroidAndTheWinIsSavedOnLeaving()
	{
		boot();
		openDifficultyMenu();
		tapDifficulty(GameMode.NORMAL);
		final CompGameSceneH game = device.waitFor(CompGameSceneH.class);
		final List<?> marks = (List<?>) get(game, "arrX0");
		int[][] field = (int[][]) get(game, "Field");
		tapCell3(0);
		assertEquals("the player is X", 0, field[0][0]);
		device.run(1000);
		assertEquals("the Android waits before it answers", 1, marks.size());
		// After the player's move-th mark, the Android's answer makes 2 * move marks; the player
		// taps only then, and the loop ends when the game is over, whoever made the last mark.
		for (int move = 1; !(Boolean) get(game, "gameOver"); move++) {
			final int answered = 2 * move;
			waitUntil("the Android answers", new Callable<Boolean>() {
				public Boolean call() {
					return marks.size() == answered || (Boolean) get(game, "gameOver");
				}
			});
			if (marks.size() == answered)
				tapCell3(choose(field));
		}
		// The round must end in the player's win, 1 to 0, with the player's score shown at posY
		// 400.
		assertEquals(1, get(game, "myScore"));
		assertEquals(0, get(game, "anScore"));
		assertEquals(400f, get(get(game, "mScore"), "posY"));
		device.key(KeyEvent.KEYCODE_BACK);
		device.waitFor(ModeSceneH.class);
		// Leaving the game saves the result under the NORMAL keys.
		assertEquals(1, saved().getInteger("VICTORY_NORMAL_I"));
		assertEquals(0, saved().getInteger("VICTORY_NORMAL_A"));
	}

	@Test
	public void hardDrawRestartsWithAndroidOpeningAndItsScoresStayHard()
	{
		boot();
		openDifficultyMenu();
		tapDifficulty(GameMode.HARD);
		final CompGameSceneH game = device.waitFor(CompGameSceneH.class);
		// Pins the random count of Hard rounds before a Normal one to its lowest, 2.
		set(game, CompGameSceneH.class, "CountMode", 2);
		final List<?> marks = (List<?>) get(game, "arrX0");
		int[][] field = (int[][]) get(game, "Field");
		// X on 0, 8, 7, 2, 3 and O on 4, 1, 6, 5 fill the board with no line: every row, column
		// and diagonal holds both marks.
		int[] player = { 0, 8, 7, 2, 3 }, android = { 4, 1, 6, 5 };
		for (int i = 0; i < 5; i++) {
			tapCell3(player[i]);
			// The Android answers each of the player's first four marks as O (1); the fifth mark
			// fills the board.
			if (i < 4)
				assertEquals(1, androidAnswer(field, android[i]));
		}
		assertEquals("a full board is a draw", 0, get(game, "myScore"));
		assertEquals(0, get(game, "anScore"));
		waitForRestart(game, marks);
		// The Android made no last move, so it opens; its random opening is pinned to corner 0.
		device.run(50);
		set(game, CompGameSceneH.class, "stepComp", 0);
		assertEquals("the Android opens as X", 0, androidAnswer(field, 0));
		// The Android's X goes on 0, 8, 7 and 6 and the player's O on 4, 1 and 2, so 6, 7, 8 is
		// the Android's line.
		tapCell3(4);
		assertEquals(0, androidAnswer(field, 8));
		tapCell3(1);
		assertEquals(0, androidAnswer(field, 7));
		tapCell3(2);
		assertEquals(0, androidAnswer(field, 6));
		assertEquals(1, get(game, "anScore"));
		assertEquals(0, get(game, "myScore"));
		assertEquals(300f, get(get(game, "aScore"), "posY"));
		// The draw and this win are the two pinned Hard rounds, so the restarted board is a Normal
		// one.
		waitUntil("the next round is a Normal one", new Callable<Boolean>() {
			public Boolean call() {
				return marks.isEmpty() && get(game, "mode") == GameMode.NORMAL;
			}
		});
		device.key(KeyEvent.KEYCODE_BACK);
		device.waitFor(ModeSceneH.class);
		// The scores are saved under the HARD keys; NORMAL_A stays 0 although the last board was
		// Normal.
		assertEquals(1, saved().getInteger("VICTORY_HARD_A"));
		assertEquals(0, saved().getInteger("VICTORY_HARD_I"));
		assertEquals(0, saved().getInteger("VICTORY_NORMAL_A"));
	}

	@Test
	public void twoPlayersTakeTurnsOn3x3AndAFullBoardRestarts()
	{
		boot();
		final PlayerVsPlayerSceneH game = openPlayerVsPlayer(res.button_33_up, 200,
				PlayerVsPlayerSceneH.class);
		final List<?> marks = (List<?>) get(game, "arrX0");
		int[][] field = (int[][]) get(game, "Field");
		// Marks alternate from X (0): X goes on 0 and 1, O on 3 and 4, and the tap on 2 completes
		// X's top row.
		int[] moves = { 0, 3, 1, 4 };
		for (int i = 0; i < moves.length; i++) {
			tapCell3(moves[i]);
			assertEquals("X and O alternate", i % 2, field[moves[i] % 3][moves[i] / 3]);
		}
		assertEquals(false, get(game, "gameOver"));
		tapCell3(2);
		assertEquals(true, get(game, "gameOver"));
		assertEquals("player one's line", 1, get(game, "myScore"));
		assertEquals(0, get(game, "plScore"));
		waitForRestart(game, marks);
		// These nine taps put one player's marks on 0, 8, 6, 5, 1 and the other's on 4, 2, 3, 7,
		// so no line forms: the game never ends, and the full board restarts with the scores
		// unchanged.
		int[] draw = { 0, 4, 8, 2, 6, 3, 5, 7, 1 };
		for (int cell : draw)
			tapCell3(cell);
		assertEquals(false, get(game, "gameOver"));
		assertEquals(9, marks.size());
		waitForRestart(game, marks);
		assertEquals(1, get(game, "myScore"));
		assertEquals(0, get(game, "plScore"));
	}

	@Test
	public void twoPlayersOn10x10WinWithFiveAlongARowAimedByDragging()
	{
		boot();
		PlayerVsPlayerScene10x10H game = openPlayerVsPlayer(res.button_10_up, 100,
				PlayerVsPlayerScene10x10H.class);
		int[][] field = (int[][]) get(game, "Field");
		// Down on the top left cell, then the finger slides to column 1, row 5 and lifts there.
		device.touch(MotionEvent.ACTION_DOWN, 282, 427);
		device.run(60);
		device.touch(MotionEvent.ACTION_MOVE, 282 + 36, 427 - 5 * 36);
		device.run(60);
		assertEquals("the red lines follow the finger", true, get(game, "drawLine"));
		assertEquals(300 + 36, get(game, "lineX"));
		assertEquals(4 * 36 + 85, get(game, "lineY"));
		device.touch(MotionEvent.ACTION_UP, 282 + 36, 427 - 5 * 36);
		device.run(60);
		assertEquals(false, get(game, "drawLine"));
		// Lifting over cell 51 (column 1, row 5) places the first mark there as 0; then 52 to 55
		// give that player five along row 5 on the eighth tap, while 60 to 63 hold the other
		// player's four.
		assertEquals(0, field[1][5]);
		int[] moves = { 60, 52, 61, 53, 62, 54, 63, 55 };
		for (int i = 0; i < moves.length; i++) {
			assertEquals(false, get(game, "gameOver"));
			tapCell10(moves[i]);
			assertEquals("O and X alternate", (i + 1) % 2, field[moves[i] % 10][moves[i] / 10]);
		}
		assertEquals(true, get(game, "gameOver"));
		assertEquals(1, get(game, "myScore"));
	}

	@Test
	public void fiveAlongAColumnAndBothDiagonalsWinOn10x10()
	{
		boot();
		final PlayerVsPlayerScene10x10H game = openPlayerVsPlayer(res.button_10_up, 100,
				PlayerVsPlayerScene10x10H.class);
		final List<?> marks = (List<?>) get(game, "pieces");
		// X's fifth mark goes between two pairs, so each line is found by looking both ways.
		int[][] rounds = { { 12, 13, 22, 23, 42, 43, 52, 53, 32 },
				{ 11, 19, 22, 29, 44, 49, 55, 59, 33 }, { 51, 90, 42, 91, 24, 93, 15, 94, 33 } };
		// X's five per round are column 2 (12, 22, 42, 52, then 32), the diagonal 11, 22, 44, 55
		// then 33, and the other diagonal 51, 42, 24, 15 then 33.
		for (int r = 0; r < rounds.length; r++) {
			for (int cell : rounds[r]) {
				assertEquals(false, get(game, "gameOver"));
				tapCell10(cell);
			}
			assertEquals(true, get(game, "gameOver"));
			// Turns run on across rounds, so X's fifth mark is player one's, two's, then one's.
			assertEquals(new int[] { 1, 1, 2 }[r], get(game, "myScore"));
			assertEquals(new int[] { 0, 1, 1 }[r], get(game, "plScore"));
			if (r < rounds.length - 1)
				waitForRestart(game, marks);
		}
	}

	private void boot()
	{
		device = new DeviceH();
		device.waitFor(MainSceneH.class);
		res = device.renderer().getResources();
	}

	private MultiplayerSceneH openModeMenu()
	{
		tapCentre(res.button_play_up, 290, 130);
		return device.waitFor(MultiplayerSceneH.class);
	}

	private ModeSceneH openDifficultyMenu()
	{
		openModeMenu();
		// The vs-Android button is centred on x = 400 with its corner at y = 230; the two-player
		// button is placed from the same width at y = 140.
		tapCentre(res.button_vsandroid_up, 400 - res.button_vsandroid_up.getWidth() / 2f, 230);
		return device.waitFor(ModeSceneH.class);
	}

	private <T extends SceneH> T openPlayerVsPlayer(Texture board, float y, Class<T> scene)
	{
		openModeMenu();
		tapCentre(res.button_p1_vs_p2_up, 400 - res.button_vsandroid_up.getWidth() / 2f, 140);
		device.waitFor(ModeGameSceneH.class);
		// Callers pass y = 200 for the 3x3 button and y = 100 for the 10x10 one, each centred on x
		// = 400.
		tapCentre(board, 400 - board.getWidth() / 2, y);
		return device.waitFor(scene);
	}

	private void tapDifficulty(GameMode mode)
	{
		if (mode == GameMode.EASY)
			tapCentre(res.button_easy_up, 260, 261);
		else if (mode == GameMode.NORMAL)
			tapCentre(res.button_normal_up, 330, 151);
		else
			tapCentre(res.button_hard_up, 400, 40);
	}

	private void tapCentre(Texture texture, float x, float y)
	{
		device.tap(x + texture.getWidth() / 2f, y + texture.getHeight() / 2f);
	}

	private void tapCell3(int cell)
	{
		// Cell 0 is tapped at (322, 385) and cells are 124 apart, so cell 5, column 2 row 1, gives
		// (570, 261).
		device.tap(322 + cell % 3 * 124, 385 - cell / 3 * 124);
	}

	private void tapCell10(int cell)
	{
		// The 10x10 board works the same way from (282, 427) with cells 36 apart: cell 56, column
		// 6 row 5, gives (498, 247).
		device.tap(282 + cell % 10 * 36, 427 - cell / 10 * 36);
	}

	/** Waits for the Android's next mark and returns what it played (0 X, 1 O) on cell. */
	private int androidAnswer(final int[][] field, final int cell)
	{
		waitUntil("the Android plays " + cell, new Callable<Boolean>() {
			public Boolean call() {
				// -1 marks a free cell, so the wait ends once the Android has marked this cell.
				return field[cell / 3][cell % 3] != -1;
			}
		});
		device.run(50);
		return field[cell / 3][cell % 3];
	}

	private void waitForPopup(ModeSceneH menu)
	{
		final PopupRateH popup = (PopupRateH) get(menu, "mPopupRateH");
		waitUntil("the rate popup opens", new Callable<Boolean>() {
			public Boolean call() {
				return popup.isPopupOpen();
			}
		});
	}

	private void waitForRestart(final SceneH game, final List<?> marks)
	{
		waitUntil("the board restarts", new Callable<Boolean>() {
			public Boolean call() {
				return marks.isEmpty() && !(Boolean) get(game, "gameOver");
			}
		});
	}

	/** X's move against the Normal Android: win, else block, else the first free of a fixed order. */
	private static int choose(int[][] field)
	{
		// Pass 0 looks for a line where X (0) has two cells and the third is free, which is a win;
		// pass 1 does the same for O (1), which is a block.
		for (int mark = 0; mark < 2; mark++)
			for (int[] line : LINES) {
				// A line such as X, X, O gives own == 2 but leaves free at -1, so it is skipped.
				int own = 0, free = -1;
				for (int cell : line) {
					int value = field[cell / 3][cell % 3];
					if (value == mark)
						own++;
					else if (value == -1)
						free = cell;
				}
				if (own == 2 && free != -1)
					return free;
			}
		// With no win or block, the first free cell in this order is taken: with only 0 and 4
		// marked, that is 5.
		for (int cell : new int[] { 0, 5, 2, 1, 4, 3, 6, 7, 8 })
			if (field[cell / 3][cell % 3] == -1)
				return cell;
		throw new AssertionError("the board is full");
	}

	private Preferences saved()
	{
		return Gdx.app.getPreferences("save");
	}

	private void waitUntil(String what, Callable<Boolean> condition)
	{
		// Runs the game 20 at a time until the condition holds or 8 seconds of wall time pass.
		long end = System.currentTimeMillis() + 8000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out: " + what);
				device.run(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static Object get(Object object, String name)
	{
		try {
			// Only fields declared on the object's own class are found; an inherited field fails
			// here as an AssertionError.
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void set(Object object, Class<?> type, String name, Object value)
	{
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(object, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
