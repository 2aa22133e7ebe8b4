package us.magic.sdk.ads.canvas.listener;

/**
 * Stand-in for the ad SDK's exit prompt listener: called when the user confirms the exit.
 */
public interface OnExitListener
{
	void onExitEvent();
}
