/*
 * A single-method callback that code calls when an animation has ended.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

public interface IAnimationEndListenerH {
    void OnEndAnimationH();
}
