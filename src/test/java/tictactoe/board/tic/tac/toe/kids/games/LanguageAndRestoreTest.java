/*
 * Boots the game under a Russian locale to check its language index and the asset files its
 * textures load from, and pauses and resumes it to check that the same scene comes back and still
 * takes taps.
 */
package tictactoe.board.tic.tac.toe.kids.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ManagerResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.MainSceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.MultiplayerSceneH;

@RunWith(RobolectricTestRunner.class)
public class LanguageAndRestoreTest
{
	private DeviceH device;

	@After
	public void stop()
	{
		device.stop();
	}

	@Test
	@Config(qualifiers = "ru")
	public void russianPhoneStartsWithRussianTextures()
	{
		device = new DeviceH();
		device.waitFor(MainSceneH.class);
		ResourcesH res = device.renderer().getResources();
		// With the ru qualifier the language is 1, the text textures come from gfx/rus/, and the
		// Play button's comes from cover/.
		assertEquals(1, res.getLanguage());
		assertEquals("gfx/rus/findme_0_h.png", res.getManager().getAssetFileName(res.buttonFindMe_0));
		assertEquals("gfx/rus/Rate_h.png", res.getManager().getAssetFileName(res.textureRateBtn));
		assertEquals("gfx/rus/p_2_score_h.png", res.getManager().getAssetFileName(res.p2_score));
		assertEquals("cover/button_play_up_h.png", res.getManager().getAssetFileName(res.button_play_up));
	}

	@Test
	public void pauseAndResumeRestoresTheScene()
	{
		device = new DeviceH();
		SceneH menu = device.waitFor(MainSceneH.class);
		device.run(900);
		device.pause();
		assertTrue(ManagerResourcesH.pause);
		device.resume();
		boolean restoring = false;
		// Loops until resume has been seen true and has gone back to false, for at most 1000 runs
		// of 10; if it never turns true, the loop ends at the cap and the assertion below fails.
		for (int i = 0; i < 1000 && (ManagerResourcesH.resume || !restoring); i++) {
			restoring |= ManagerResourcesH.resume;
			device.run(10);
		}
		assertTrue(restoring);
		assertFalse(ManagerResourcesH.pause);
		// The same scene object returns, and the tap at (400, 170) still opens the multiplayer
		// menu from it.
		assertSame(menu, device.scene());
		device.tap(400, 170);
		device.waitFor(MultiplayerSceneH.class);
	}
}
