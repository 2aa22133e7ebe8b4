/*
 * Boots the game and checks that it opens on the main menu with language 0, then taps the centre
 * of the Play button and waits for the multiplayer scene.
 */
package tictactoe.board.tic.tac.toe.kids.games;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.MainSceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.MultiplayerSceneH;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest
{
	private DeviceH device;

	@Before
	public void start()
	{
		device = new DeviceH();
	}

	@After
	public void stop()
	{
		device.stop();
	}

	@Test
	public void startsOnMainMenuAndPlayOpensModeMenu()
	{
		device.waitFor(MainSceneH.class);
		ResourcesH res = device.renderer().getResources();
		assertEquals(0, res.getLanguage());
		device.run(900);
		// The button's corner is at (290, 130), so half its size is added: a 200x100 texture would
		// be tapped at (390, 180).
		device.tap(290 + res.button_play_up.getWidth() / 2, 130 + res.button_play_up.getHeight() / 2);
		device.waitFor(MultiplayerSceneH.class);
	}
}
