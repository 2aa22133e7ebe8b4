package tictactoe.board.tic.tac.toe.kids.games;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.MainSceneH;

/**
 * Starts the game on the device stand-in (README): boots to the main menu, then plays the steps
 * of -Dplay, e.g. "tap:400,170 wait:2000 key:BACK" (taps in the 800x480 view, y up), printing
 * each scene that comes up and, at the end, the saved counters.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
	private DeviceH device;
	private SceneH shown;

	@Test
	public void play()
	{
		device = new DeviceH();
		try {
			while (!(shown instanceof MainSceneH))
				watch(50);
			watch(1000);
			for (String step : System.getProperty("play", "").trim().split("\\s+")) {
				if (step.isEmpty())
					continue;
				System.out.println("> " + step);
				String[] s = step.split("[:,]");
				if (s[0].equals("tap"))
					device.tap(Float.parseFloat(s[1]), Float.parseFloat(s[2]));
				else if (s[0].equals("key"))
					device.key(KeyEvent.keyCodeFromString("KEYCODE_" + s[1].toUpperCase()));
				else if (s[0].equals("wait"))
					watch(Long.parseLong(s[1]));
				watch(1500);
			}
			Map<String, ?> saved = new TreeMap<String, Object>(Gdx.app.getPreferences("save").get());
			System.out.println("saved: " + saved);
		} finally {
			device.stop();
		}
	}

	/** Runs the game for ms milliseconds, printing each new scene. */
	private void watch(long ms)
	{
		for (long t = 0; t < ms; t += 50) {
			device.run(50);
			SceneH scene = device.scene();
			if (scene != shown) {
				shown = scene;
				System.out.println("scene: " + (scene == null ? "none" : scene.getClass().getSimpleName()));
			}
		}
	}
}
