/*
 * Runs a single shared static countdown. setWait arms it with a duration and a listener, update
 * must be fed each frame's delta, and the listener is called once the accumulated time reaches the
 * duration.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

public class TimeGameH
{
    //class for all object scene to wait seconds
    private static float timeCount;
    private static IWaitForSecondsH waitListener; 
    private static float timeCountTemp;
    private static boolean isWait = false;

    public static void setWait(float time, IWaitForSecondsH sender)
    {
        timeCount = time;
        // Calling setWait again replaces any pending wait and restarts the count from zero.
        timeCountTemp = 0.0f;
        waitListener = sender;
        isWait = true;
    }

    public static void update(float deltatime)
    {
        if (isWait)
            waitTime(deltatime);
    }

    public static void waitTime(float deltaTime)
    {
        timeCountTemp += deltaTime;
        if (timeCountTemp >= timeCount)
        {
            if (waitListener != null)
            {
                // The flag is cleared before the callback, so the listener may call setWait again
                // to chain a new wait.
                isWait = false;
                waitListener.OnEndWaitH();
            }
        }
    }
}
