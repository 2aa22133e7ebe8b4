/*
 * Provides a static debugLog method that takes a message and returns without acting on it.
 */
package tictactoe.board.tic.tac.toe.kids.games;

public class STComm 
{
	public static void debugLog(String message)
	{
	}
}
