package tictactoe.board.tic.tac.toe.kids.games;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Analytics and online settings for the game. Events go to the log; online settings need a
 * server that this build has not, so every key answers empty.
 */
public class UMeng 
{
	private static Activity activity;
	
	public static void init(Activity a)
	{
		activity = a;
	}
	
	public static Activity getActivity()
	{
		return activity;
	}
	
	public static void onEvent(String event)
	{
		Log.i("UMeng", "event " + event);
	}
	
	public static String getUMengOnlineConfig(String key)
	{
		return "";
	}
	
	/**
	 * Runs r on the activity's UI thread after delayMs milliseconds.
	 */
	public static void runOnUIThread(Runnable r, long delayMs)
	{
		new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
	}
}
