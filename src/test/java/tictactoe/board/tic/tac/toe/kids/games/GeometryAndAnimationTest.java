/*
 * Checks MaticH's perpendicular foot and point-in-rectangle test with plain numbers, and
 * AnimatedFrameH's ping-pong mode on a real texture, which needs a booted game to load it.
 */
package tictactoe.board.tic.tac.toe.kids.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.AnimatedFrameH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.MaticH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.MaticH.MPoint;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.MainSceneH;

/**
 * MaticH's geometry and AnimatedFrameH's ping-pong, which the scenes do not use yet.
 */
@RunWith(RobolectricTestRunner.class)
public class GeometryAndAnimationTest
{
	/**
	 * Only the animation test creates this, so the stop hook checks for null first.
	 */
	private DeviceH device;

	@After
	public void stop()
	{
		if (device != null)
			device.stop();
	}

	@Test
	public void perpendicularGivesTheFootOnTheLine()
	{
		// The line runs through the first two points, y = x, and the foot from (0, 10) on it is
		// (5, 5).
		MPoint foot = MaticH.perpendicular(new MPoint(0, 0), new MPoint(10, 10), new MPoint(0, 10));
		assertEquals(5, foot.x, 1e-4);
		assertEquals(5, foot.y, 1e-4);
	}

	@Test
	public void pointZoneChecksYAsWellAsX()
	{
		// (5, 100) lies inside the x span 0 to 10 but far outside the y span, so it must be
		// refused.
		assertFalse(MaticH.pointZone(new MPoint(5, 100), new MPoint(0, 0), new MPoint(10, 10)));
		assertTrue(MaticH.pointZone(new MPoint(5, 5), new MPoint(0, 0), new MPoint(10, 10)));
	}

	@Test
	public void pingPongOnATwoFrameSheetTurnsAtBothEnds()
	{
		device = new DeviceH();
		device.waitFor(MainSceneH.class);
		// The droid's two-frame walking sheet; every call steps a frame at 1000 fps.
		Texture sheet = device.renderer().getResources().androidLeft;
		AnimatedFrameH anim = new AnimatedFrameH(sheet, sheet.getWidth(), sheet.getHeight(), 0, 0, 1, 2, 2);
		anim.setAnimation(1000, AnimatedFrameH.AnimationMode.PINGPONG, -1, 0, null);
		// Expected x offsets are half the width, 0, half, 0, half, that is frames 1, 0, 1, 0, 1,
		// so each end turns back without showing its frame twice.
		for (int i = 1; i <= 5; i++)
			assertEquals(i % 2 * sheet.getWidth() / 2, anim.getKeyFrame().getRegionX());
	}
}
