package us.magic.sdk.ads;

/**
 * Stand-in for the ad SDK's native ad shapes.
 */
public enum AdNativeType
{
	SQUARE
}
