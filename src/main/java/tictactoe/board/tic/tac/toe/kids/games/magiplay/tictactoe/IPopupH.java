package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

/**
 * Two callbacks, one for each answer of a yes-or-no choice.
 */
public interface IPopupH {

	public void onYesH();
	
	public void onNoH();
}
