package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

/**
 * Single-method callback interface whose OnEndWaitH takes no arguments and returns nothing.
 */
public interface IWaitForSecondsH {
	public void OnEndWaitH();
}
