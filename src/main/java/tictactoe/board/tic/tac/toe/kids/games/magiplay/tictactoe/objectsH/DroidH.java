/*
 * Drives a tappable droid sprite that walks left or right and, on every seventh walk-starting tap,
 * descends, looping step or flight sounds while it moves. The touch handlers map screen points
 * into the virtual layout and track one finger at a time. An accepted tap picks a direction and
 * records the start position in tempPosX and tempPosY. present advances motion through update and
 * then draws the frame matching run, so callers only need to call present each frame.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.AnimatedFrameH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IAnimationEndListenerH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;

public class DroidH extends InputAdapter
{

    private float posX;
    private float posY;
    private TextureRegion droidFrame;
    private AnimatedFrameH animDroidLeft;
    private AnimatedFrameH animDroidRight;
    private AnimatedFrameH animDroidDown;
   

    private TextureRegion tempRegion;
    private IAnimationEndListenerH obj;
    /**
     * Taps left before the descent; it is reset to 7 when the descent fires, so the 7th, 14th and
     * later walk-starting taps trigger it.
     */
    private int count = 7;
    private float tempPosX;
    private float tempPosY;
    /**
     * Largest horizontal and vertical distance, in virtual pixels, that one movement covers before
     * the droid stops.
     */
    private float deltaX = 250;
    private float deltaY = 150;

    private ResourcesH res;
    private boolean isState = false;
    private int lastFingerId = -1;
    private int run = 0;/*[0-static; 1-rightToLeft; 2-leftToRight; 3-down;]*/
    private float speedX = 0;
    private float speedY = 0;
	
	public boolean stateUp;
    public boolean stateDown;

    public DroidH(ResourcesH mres)
    {
	
        res = mres;
        posX = 550;
        posY = 400;
        // The static frame is the left half of the androidLeft texture, and its size also bounds
        // hit-testing and the right-edge limit in update.
        droidFrame = new TextureRegion(res.androidLeft, 0, 0, res.androidLeft.getWidth() / 2, res.androidLeft.getHeight());

        animDroidLeft = new AnimatedFrameH(res.androidLeft, res.androidLeft.getWidth(), res.androidLeft.getHeight(), 0, 0, 1, 2, 2);
        animDroidRight = new AnimatedFrameH(res.androidRight, res.androidRight.getWidth(), res.androidRight.getHeight(), 0, 0, 1, 2, 2);
        animDroidDown = new AnimatedFrameH(res.androidDown, res.androidDown.getWidth(), res.androidDown.getHeight(), 0, 0, 1, 2, 2);

    }

    public boolean contains(int touchX, int touchY)
    {
        return touchX >= posX && touchX <= posX + droidFrame.getRegionWidth() && touchY >= posY
                && touchY <= posY + droidFrame.getRegionHeight();
    }

    public void dispose()
    {
        if (DataH.isSoundOn)
        {
            res.mStep.stop();
            res.mFlight.stop();
        }
    }

    public void present(SpriteBatch batch, float deltaTime)
    {
        // Moving before drawing means a run change made by update shows in this same frame.
        update(deltaTime);
        switch (run)
        {
            case 0:
                batch.draw(droidFrame, posX, posY);
                break;
            case 1:
                tempRegion = animDroidLeft.getKeyFrame();
                batch.draw(tempRegion, posX, posY);
                break;
            case 2:
                tempRegion = animDroidRight.getKeyFrame();
                batch.draw(tempRegion, posX, posY);
                break;
            case 3:
                tempRegion = animDroidDown.getKeyFrame();
                batch.draw(tempRegion, posX, posY);
                break;
        }
    }


    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        // Screen y grows downward, so y is flipped into the virtual layout, and multiplying before
        // dividing keeps integer precision; the tap is accepted only when no finger is already
        // tracked.
        if (contains((screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW, GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH)
                && lastFingerId == -1)
        {
		
            isState = true;
            lastFingerId = pointer;
			
            // While descending, a tap only claims the finger: it neither changes direction nor
            // counts toward the next descent.
            if (run != 3)
            {
                Random r = new Random();
                // nextInt(2) gives 0 or 1, so run becomes 1 (left) or 2 (right) at random, even
                // mid-walk.
                run = r.nextInt(2) + 1;
                if (DataH.isSoundOn)
                {
                    res.mStep.setLooping(true);
                    res.mStep.play();
                }
                animDroidLeft.setAnimation(8, AnimatedFrameH.AnimationMode.LOOP, -1, 1, null);
                animDroidRight.setAnimation(8, AnimatedFrameH.AnimationMode.LOOP, -1, 1, null);
                speedX = 150;
                speedY = 150;
                // Starting from 7, the seventh accepted tap brings count to 0, which overrides the
                // random direction with the downward run and swaps the step loop for the flight
                // loop.
                count--;
                if (count == 0)
                {
                    count = 7;
                    run = 3;
                    animDroidDown.setAnimation(8, AnimatedFrameH.AnimationMode.LOOP, -1, 0, null);
                    if (DataH.isSoundOn)
                    {
                        res.mStep.stop();
                        res.mFlight.setLooping(true);
                        res.mFlight.play();
                    }
                }
                // update measures distance from here, so a tap mid-walk restarts the full
                // allowance from the current spot.
                tempPosX = posX;
                tempPosY = posY;
            }
        }
        // Returning false lets later processors in an InputMultiplexer still receive the event.
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        int x = (screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW;
        int y = GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH;

        // A finger sliding onto the droid claims it when none is tracked; the tracked finger
        // sliding off releases it, so a later touchDown can be accepted.
        if (!contains(x, y) || lastFingerId != pointer)
        {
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
        switch (run)
        {
            case 0:
                break;
            // Handles run 1.
            default:
                // If the very first step would cross x=0, the walk turns right instead. Otherwise
                // the droid steps left until 250 pixels are covered or the edge is next, then
                // stops and silences the steps. For example, speed 150 and delta 0.016 give 2.4
                // pixels per frame, about 105 frames in all.
                if (posX - speedX * deltaTime < 0 && tempPosX == posX)
                {
                    run = 2;
                }
                else if (Math.abs(tempPosX - posX) < deltaX && posX - speedX * deltaTime >= 0)
                {
                    posX -= speedX * deltaTime;
                }
                else
                {
                    run = 0;
                    if (DataH.isSoundOn)
                        res.mStep.stop();
                }
                break;
            case 2:
                // This mirrors the left walk, with the limit at 800 minus the frame width; at that
                // edge with no movement yet, the droid turns left.
                if (posX + speedX * deltaTime > 800 - droidFrame.getRegionWidth() && tempPosX == posX)
                {
                    run = 1;
                }
                else if (Math.abs(tempPosX - posX) < deltaX && posX + speedX * deltaTime <= 800 - droidFrame.getRegionWidth())
                {
                    posX += speedX * deltaTime;
                }
                else
                {
                    run = 0;
                    if (DataH.isSoundOn)
                        res.mStep.stop();
                }
                break;
            case 3:
                // The droid descends up to 150 pixels; if it is already at y=0 when the descent
                // starts, it switches to a left walk and swaps the flight sound for steps.
                if (posY - speedY * deltaTime < 0 && tempPosY == posY)
                {
                    run = 1;
                    if (DataH.isSoundOn)
                    {
                        res.mFlight.stop();
                        res.mStep.play();
                    }
                }
                else if (Math.abs(tempPosY - posY) < deltaY && posY - speedY * deltaTime >= 0)
                {
                    posY -= speedY * deltaTime;
                }
                else
                {
                    run = 0;
                    if (DataH.isSoundOn)
                        res.mFlight.stop();
                }
                break;

        }
    }

}
