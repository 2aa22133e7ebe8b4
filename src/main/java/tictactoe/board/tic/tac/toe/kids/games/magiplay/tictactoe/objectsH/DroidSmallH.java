/*
 * Draws a small droid that shows a still frame and dances when tapped or when setAnimation is
 * called. A tap starts a dance with the bit sound looped, and the animation's end callback returns
 * to the still frame and stops the sound. setAnimation starts a dance without sound. present reads
 * only run and never calls update, so dance timing lives in the animation object.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.AnimatedFrameH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IAnimationEndListenerH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;

public class DroidSmallH extends InputAdapter
{

    private float posX;
    private float posY;
    private TextureRegion droidFrame;
    private AnimatedFrameH animDroidDance;

    private TextureRegion tempRegion;
    private IAnimationEndListenerH obj;

    private ResourcesH res;
    private boolean isState = false;
    private int lastFingerId = -1;
    private int run = 0;/*[0-static; 1-dance;]*/
	
	public boolean stateUp;
    public boolean stateDown;

    public DroidSmallH(ResourcesH mres)
    {
        res = mres;
        posX = 10;
        posY = 493;
        // The still frame is the top-left quarter of the androidDance texture, and its size also
        // sets the tap area.
        droidFrame = new TextureRegion(res.androidDance, 0, 0, res.androidDance.getWidth() / 2, res.androidDance.getHeight() / 2);

        animDroidDance = new AnimatedFrameH(res.androidDance, res.androidDance.getWidth(), res.androidDance.getHeight(), 0, 0, 2, 2, 4);

    }

    public boolean contains(int touchX, int touchY)
    {
        // Inclusive hit box in virtual coordinates with y up, anchored at posX, posY.
        return touchX >= posX && touchX <= posX + droidFrame.getRegionWidth() && touchY >= posY
                && touchY <= posY + droidFrame.getRegionHeight();
    }

    public void dispose()
    {
        if (DataH.isSoundOn)
            res.mBit.stop();
    }

    public void present(SpriteBatch batch, float deltaTime)
    {
        switch (run)
        {
            case 0:
                batch.draw(droidFrame, posX, posY);
                break;
            case 1:
                tempRegion = animDroidDance.getKeyFrame();
                batch.draw(tempRegion, posX, posY);
                break;
            // Any run other than 0 or 1 draws nothing.
            default:
                break;
        }
    }
	
	public void setAnimation()
	{
		// A dance starts only from the still state, so a running dance is not restarted; its
		// callback just resets run, because no sound was started here.
		if(run == 0){
				run = 1;
               animDroidDance.setAnimation(5, AnimatedFrameH.AnimationMode.LOOP, 3, 1, new IAnimationEndListenerH()
                        {
                            @Override
                            public void OnEndAnimationH()
                            {
                                run = 0;
                            }
                        }
                );
		}
		
	} 

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        // The screen point is mapped into the virtual layout with y flipped, and the tap is
        // accepted only while no finger is tracked.
        if (contains((screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW, GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH)
                && lastFingerId == -1)
        {
            isState = true;
            lastFingerId = pointer;
            // A tap during a dance only claims the finger and leaves the sound and animation
            // running.
            if (run == 0)
            {
                run = 1;
                if (DataH.isSoundOn)
                {
                    res.mBit.setLooping(true);
                    res.mBit.play();
                }
                animDroidDance.setAnimation(5, AnimatedFrameH.AnimationMode.LOOP, 10, 1, new IAnimationEndListenerH()
                        {
                            @Override
                            public void OnEndAnimationH()
                            {
                                run = 0;
                                if (DataH.isSoundOn)
                                    res.mBit.stop();
                            }
                        }
                );

            }
        }
        // Returning false lets later processors in a multiplexer also receive the touch.
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        int x = (screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW;
        int y = GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH;

        if (!contains(x, y) || lastFingerId != pointer)
        {
            // A finger sliding onto the droid claims it if no finger is tracked; the tracked
            // finger sliding off releases it.
            if (contains(x, y) && lastFingerId == -1)
            {
                isState = true;
                lastFingerId = pointer;
            }
            else if (!contains(x, y) && lastFingerId == pointer)
            {
                isState = false;
                lastFingerId = -1;
            }
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        // Releases only the tracked finger when it is lifted over the droid.
        if (contains((screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW, GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH)
                && lastFingerId == pointer)
        {
            isState = false;
            lastFingerId = -1;
        }
        return false;
    }

    public void update(float deltaTime)
    {


    }

}
