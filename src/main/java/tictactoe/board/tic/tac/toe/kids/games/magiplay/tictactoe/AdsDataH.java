/*
 * Static ad constants and flags: codes 0 to 8 name banner visibility, banner position and
 * interstitial steps, codes 100 and 101 report house-ad outcomes, and three mutable static fields
 * hold house-ad state and the target package.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

public final class AdsDataH 
{
	public static final int ADS_VISIBLE_OFF 	 = 0;
	public static final int ADS_VISIBLE_ON 		 = 1;
	public static final int ADS_INIT   			 = 2;
	public static final int ADS_SET_POSITION_1   = 3;
	public static final int ADS_SET_POSITION_2   = 4;
	public static final int ADS_SET_POSITION_3   = 5;
	
	public static final int ADS_INTERSTITIAL_INIT  	= 6;
	public static final int ADS_INTERSTITIAL_GET    = 7;
	public static final int ADS_INTERSTITIAL_SHOW   = 8;
	

	public static boolean IS_HOUSE_ADS   	= false;	
	public static final int HOUSE_ADS_OK   	  = 100;
	public static final int HOUSE_ADS_BAD_IMAGE   = 101;
	public static boolean IS_BAD_IMAGE   	= false;
	
	public static String ADS_APP_PACKAGE = "";
	
	
	
}
