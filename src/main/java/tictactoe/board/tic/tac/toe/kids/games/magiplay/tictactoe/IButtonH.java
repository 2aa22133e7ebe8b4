/*
 * Callbacks that a touch button calls as a finger presses it, releases it, slides off it, or moves
 * over it.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

public interface IButtonH {
	
	public void onTouchDownH();
	
	public void onTouchUpH();
	
	public void offStateH();

	public void onTouchMovedH();
}
