package tictactoe.board.tic.tac.toe.kids.games;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GLTexture;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.AndroidActivityH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.TimeGameH;

/**
 * Device stand-in (tests only): an 800x480 phone for the game on Robolectric, which has no GPU.
 * It starts AndroidActivityH, runs the GL thread that a phone's GLSurfaceView would (frames with
 * a no-op GL10, in real time), keeps the UI thread's looper running, and puts taps and keys on
 * the game view.
 */
public class DeviceH
{
	public static final int WIDTH = 800, HEIGHT = 480;

	/** The game's statics as a new process has them; stop puts them back, as a restart would. */
	private static final Map<Field, Object> FIRST_STATICS = statics(DataH.class, TimeGameH.class);

	public final ActivityController<AndroidActivityH> controller;
	public final AndroidActivityH activity;
	private final AndroidGraphics graphics;
	private final GL10 gl;
	private volatile boolean running = true;
	private volatile boolean surfaceLost = false;
	private volatile boolean paused = false;
	private volatile Throwable failure;
	private final Thread glThread;
	private long clock = System.currentTimeMillis();

	public DeviceH()
	{
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(500, 0);
			}
		});
		// A phone's GPU takes the 800x480 textures that GL10 would refuse.
		GLTexture.setEnforcePotImages(false);
		controller = Robolectric.buildActivity(AndroidActivityH.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		// The GL answers nothing, as the stand-in EGL does.
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				Proxy.getInvocationHandler(EGLContext.getEGL()));
		glThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					graphics.onSurfaceCreated(gl, null);
					graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
					while (running) {
						if (paused) {
							Thread.sleep(10);
							continue;
						}
						if (surfaceLost) {
							surfaceLost = false;
							graphics.onSurfaceCreated(gl, null);
							graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
						}
						graphics.onDrawFrame(gl);
						Thread.sleep(10);
					}
				} catch (InterruptedException e) {
				} catch (Throwable t) {
					failure = t;
				}
			}
		}, "GLThread");
		glThread.start();
		controller.windowFocusChanged(true);
	}

	public GameRendererH renderer()
	{
		return (GameRendererH) activity.getApplicationListener();
	}

	public SceneH scene()
	{
		return renderer().getScene();
	}

	/** Lets the game run for ms milliseconds of real time, with the UI thread's looper running. */
	public void run(long ms)
	{
		long end = System.currentTimeMillis() + ms;
		do {
			step();
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the game until the scene is of the given class, or fails after 10 s. */
	public <T extends SceneH> T waitFor(Class<T> sceneClass)
	{
		long end = System.currentTimeMillis() + 10000;
		while (!sceneClass.isInstance(scene())) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no " + sceneClass.getSimpleName() + ", scene is " + scene());
			step();
		}
		run(100);
		return sceneClass.cast(scene());
	}

	/** The UI thread's clock follows real time, as the GL thread's does. */
	private void step()
	{
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		long now = System.currentTimeMillis();
		ShadowLooper.idleMainLooper(now - clock, TimeUnit.MILLISECONDS);
		clock = now;
		if (failure != null)
			throw new AssertionError("GL thread failed", failure);
	}

	/** A finger down and up at (x, y) of the 800x480 game view, y up as in the game. */
	public void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		run(60);
		touch(MotionEvent.ACTION_UP, x, y);
		run(60);
	}

	public void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public void key(int keyCode)
	{
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run(60);
	}

	public View view()
	{
		return graphics.getView();
	}

	/** The activity goes to the background: its GL thread stops and the surface is lost. */
	public void pause()
	{
		controller.pause();
		paused = true;
	}

	/** The activity comes back: its GL surface is made again before the next frame. */
	public void resume()
	{
		surfaceLost = true;
		paused = false;
		controller.resume();
	}

	/** Stops the GL thread and puts the game's statics back as a new process has them. */
	public void stop()
	{
		running = false;
		try {
			glThread.join(2000);
			for (Map.Entry<Field, Object> value : FIRST_STATICS.entrySet())
				value.getKey().set(null, value.getValue());
		} catch (InterruptedException e) {
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Map<Field, Object> statics(Class<?>... classes)
	{
		Map<Field, Object> values = new HashMap<Field, Object>();
		try {
			for (Class<?> c : classes)
				for (Field f : c.getDeclaredFields())
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						values.put(f, f.get(null));
					}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		return values;
	}
}
