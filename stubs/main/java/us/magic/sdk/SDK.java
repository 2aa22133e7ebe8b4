package us.magic.sdk;

import android.app.Activity;

import us.magic.sdk.ads.AdBannerType;
import us.magic.sdk.ads.AdNativeType;
import us.magic.sdk.ads.canvas.listener.OnExitListener;

/**
 * Stand-in for the ad and exit SDK, which this build has not: it shows no ads. exit stands for
 * the user confirming the exit prompt.
 */
public class SDK
{
	public static void setNativeAdType(AdNativeType type)
	{
	}

	public static void setNativeBgColor(int color)
	{
	}

	public static void setSmallBanner(boolean small)
	{
	}

	public static void onCreate(Activity activity)
	{
	}

	public static void onDestroy(Activity activity)
	{
	}

	public static void onPause(Activity activity)
	{
	}

	public static void onResume(Activity activity)
	{
	}

	public static void adRequestBanner(Activity activity, AdBannerType type)
	{
	}

	/** No ad is open to take the back key. */
	public static boolean onBackPressed()
	{
		return false;
	}

	public static void showBanner(Activity activity)
	{
	}

	public static void hideBanner(Activity activity)
	{
	}

	public static void showGameAd(Activity activity, int type)
	{
	}

	public static void exit(Activity activity, OnExitListener listener)
	{
		listener.onExitEvent();
	}

	public static void exitExtra()
	{
	}
}
