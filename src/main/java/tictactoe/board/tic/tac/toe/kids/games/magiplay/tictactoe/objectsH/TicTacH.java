/*
 * Draws one placed mark on the board at a pixel position derived from its cell index, and can
 * blink it by toggling a faded state. setAlphaAnim starts the blink. Each present call runs
 * update, which steps animationAlpha. After the set number of toggles, the blink stops and the
 * listener is called 1.5 s later through TimeGameH.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.AnimatedFrameH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IAnimationEndListenerH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IWaitForSecondsH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.TimeGameH;

public class TicTacH
{	
	private int  countAnim;
	private int  countAnimTemp;

	private boolean state = false;
	private boolean stateAnim = false;
	private Texture texture;
	private int position;
	private float posX;
	private float posY;

	private IAnimationEndListenerH animationEndListener;

	private AnimatedFrameH animTicTac;
	private float timeDelta;
	
	private TextureRegion tempRegion;
	
	public TicTacH(final Texture tex, final int width, final int height, final int pos, final int field)
	{   
		texture  = tex;
		position  = pos; 
		/*
		 *   0  1  2
		 *   3  4  5
		 *   6  7  8 
		 * */
		
		if(field == 2)
		{
			// On field 2 the board is 10 cells wide with 36 px cells; e.g. pos 23 gives column 3
			// and row 2, so x = 372 and y = 7*36+85 = 337. Row 0 gets the largest y.
			int cPos = pos % 10;
			int rPos = pos / 10;

			posX = cPos*36+264;
			posY = (9-rPos)*36+85;			
		}else
		{
			// The 3x3 board uses 124 px cells; e.g. pos 5 gives column 2 and row 1, so x = 508 and
			// y = 199.
			int cPos = pos % 3;
			int rPos = pos / 3;

			posX = cPos*124+260;
			posY = (2-rPos)*124+75;			
		}
		animTicTac = new AnimatedFrameH(texture, width, height,  0f, 0f, 1, 1, 1);	
		
		animTicTac.setAnimation(25f, AnimatedFrameH.AnimationMode.LOOP,1, 0, null);
	}

	public void animationAlpha(float deltaTime)
	{
		timeDelta += deltaTime;
		// Toggles every 0.2 s. A count of 6 gives three fade cycles over about 1.2 s.
		if(timeDelta>= 0.2)
		{
			timeDelta = 0;
			state = !state; 
			countAnimTemp++;
		}
		// Clearing stateAnim stops further calls, so setWait is scheduled once per setAlphaAnim,
		// and the mark ends unfaded. A count of 0 or less ends on the first call. The listener
		// must be non-null when the wait ends.
		if(countAnimTemp>=countAnim)
		{
			stateAnim = false;
			state = false;
			timeDelta = 0.0f;
			TimeGameH.setWait(1.5f, new IWaitForSecondsH() {
				@Override
				public void OnEndWaitH() {
					animationEndListener.OnEndAnimationH();
				}
			});
		}
	}
	
	public int getPosition()
	{
		return position;
	}

	public void present(SpriteBatch batch, float deltaTime)
	{
		update(deltaTime);
		tempRegion = animTicTac.getKeyFrame();
		if(state)
		{
			// Draws at alpha 0.1, then restores the batch's previous alpha so that later draws are
			// not faded.
			Color color = batch.getColor();
			float alpha = color.a;
			color.a = 0.1f;
			batch.setColor(color);
			batch.draw(tempRegion, posX, posY);
			color.a = alpha;
			batch.setColor(color);
		}
		else
		{
			batch.draw(tempRegion, posX, posY);
		}
	}
	
	public void setAlphaAnim(int count, IAnimationEndListenerH listener)
	{
		// state starts true, so the first 0.2 s shows the mark faded.
		stateAnim = true;
		state = true;
		countAnim = count;
		countAnimTemp = 0;
		timeDelta = 0.0f;
		animationEndListener = listener;
	}
	
	public void update(float deltaTime)
	{
		if(stateAnim) animationAlpha(deltaTime);
	}
}
