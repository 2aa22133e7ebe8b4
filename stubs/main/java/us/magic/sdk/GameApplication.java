package us.magic.sdk;

import android.app.Application;

/**
 * Stand-in for the ad SDK's application class; the SDK needs nothing set up here.
 */
public class GameApplication extends Application
{
}
