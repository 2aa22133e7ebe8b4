/*
 * Plays one of four game sounds from the renderer's resources, chosen by a numeric id, and only
 * while the global sound setting is on.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

public class SoundMasterH
{
    private ResourcesH res;
    private GameRendererH gr;

    public SoundMasterH(GameRendererH scene)
    {
        gr = scene;
        res = gr.getResources();
    }


    public void playSound(int id)
    {
        if (DataH.isSoundOn)
        {
            // Ids outside 1 to 4 match no case and play nothing.
            switch (id)
            {
                case 1:
                    res.sCrumpled.play();
                    break;
                case 2:
                    res.sWin.play();
                    break;
                case 3:
                    res.sFail.play();
                    break;
                case 4:
                    res.sTap.play();
                    break;
            }
        }
    }

}
