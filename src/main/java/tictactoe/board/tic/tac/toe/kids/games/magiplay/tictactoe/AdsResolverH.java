/*
 * Callback contract for fetching and showing house ads and opening the advertised app.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

public interface AdsResolverH
{

	public void getHouseAdsH();

    public void showHouseAdsH();
    
    public void openAppUrlH();	
	
}
