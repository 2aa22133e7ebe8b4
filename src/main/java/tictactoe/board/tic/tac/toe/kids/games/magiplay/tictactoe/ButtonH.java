/*
 * Touch button that receives libGDX input events, tracks one owning pointer and draws one of two
 * textures. Each event maps screen coordinates into game space with GameRendererH's viewport
 * values, tests them against the texture bounds widened by four margins, and reports press, move,
 * release and leave to an IButtonH listener. Optional sounds play only while DataH.isSoundOn is
 * set. present draws the pressed texture while isState holds and the released one otherwise.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ButtonH extends InputAdapter
{
	private IButtonH listener;
	public boolean stateUp;
	public boolean stateDown;
	
	private boolean isState = false;
	/**
	 * Pointer that owns the press, or -1 when the button is free; a second finger cannot press it
	 * until the owner lets go.
	 */
	private int lastFingerId = -1;
	
	private Texture button_0;
	private Texture button_1;
	
	private Sound sound_1;	
	private Sound sound_2;		
	
	private float posX;
	private float posY;	
	
	/**
	 * Extra hit margins: left and right widen x, top is added above the texture and bottom is
	 * subtracted below it, since game y grows upward.
	 */
	private float deltaX_L;
	private float deltaX_R;
	private float deltaY_T;
	private float deltaY_B;
	
	
	private float width;
	private float height;	
	
	public ButtonH(Texture paramTexture0, Texture paramTexture1, 
					Sound paramSound1, Sound paramSound2, 
					float paramX, float paramY, 
					float paramDeltaX0, float paramDeltaX1, 
					float paramDeltaY0, float paramDeltaY1,
					IButtonH paramListener)
	{
		listener = paramListener;
		
		button_0 = paramTexture0;
		button_1 = paramTexture1;
		
		sound_1 = paramSound1;
		sound_2 = paramSound2;
		
		posX = paramX;
		posY = paramY;
				
		deltaX_L = paramDeltaX0;
		deltaX_R = paramDeltaX1;
		deltaY_T = paramDeltaY0;
		deltaY_B = paramDeltaY1;
		
		// Size comes from the released texture, else the pressed one, else 0, which leaves only
		// the margins as the hit area.
		if(button_0 != null)
		{
			width = button_0.getWidth();
			height = button_0.getHeight();	
		}
		else if(button_1 != null)
		{
			width = button_1.getWidth();
			height = button_1.getHeight();			
		}
		else
		{
			width = 0;
			height = 0;
		}
		
	}
	
	/**
	 * Bounds are inclusive; with posX 100, width 64, left margin 10 and right margin 5, x from 90
	 * to 169 hits.
	 */
	public boolean contains(int touchX, int touchY)
    {
		if((touchX >= (posX - deltaX_L)) &&
		   (touchX <= (posX + deltaX_R + width)) &&
		   (touchY >= (posY - deltaY_B)) &&
		   (touchY <= (posY + deltaY_T + height)))
		{
			return true;
		}
		else
		{
			return false;
		}
    }
	
	public boolean getState()
	{
		return isState;
	}
	
	public void present(SpriteBatch spriteBatch, float deltaTime, Camera worldCamera)
	{
		if(isState == true)
		{
			if(button_1 != null)
			{
				spriteBatch.draw(button_1, posX, posY);
			}
		}
		else
		{			
			if(button_0 != null)
			{
				spriteBatch.draw(button_0, posX, posY);
			}
		}		
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) 
	{
		// Map screen coordinates into the 800x480 game space (y up)
		int bx = (x - GameRendererH.svX)*GameRendererH.WIN_WIDTH_CONST/(GameRendererH.svW);
        // Screen y grows downward, so it is flipped against the height; with the viewport at 0,0
        // sized 1600x960, a touch at (800, 240) maps to (400, 360).
        int by = GameRendererH.WIN_HEIGHT_CONST - (y - GameRendererH.svY)*GameRendererH.WIN_HEIGHT_CONST/GameRendererH.svH;		
        if(contains(bx, by) && lastFingerId == -1)
		{
			isState = true;
			lastFingerId = pointer;
			if((sound_1 != null) && (DataH.isSoundOn)) sound_1.play(1.0f);
			// The listener is called without a null check, so the constructor must receive one.
			listener.onTouchDownH();
		}        
         // Returning false lets other input processors see the same touch down.
         return false;
	}
	
    @Override
    public boolean touchDragged(int x, int y, int pointer) 
    {
    	int bx = (x - GameRendererH.svX)*GameRendererH.WIN_WIDTH_CONST/(GameRendererH.svW);
        int by = GameRendererH.WIN_HEIGHT_CONST - (y - GameRendererH.svY)*GameRendererH.WIN_HEIGHT_CONST/GameRendererH.svH;
		
    	// If the owning finger moves inside, it stays pressed. A finger entering a free button
    	// presses it. If the owner leaves, the button is released through offStateH, not
    	// onTouchUpH.
    	if(contains(bx, by) && lastFingerId == pointer)
    	{
			listener.onTouchMovedH();
    	}
        else if(contains(bx, by) && lastFingerId == -1)
		{
			isState = true;
			lastFingerId = pointer;
            if((sound_1 != null) && (DataH.isSoundOn)) sound_1.play(1.0f);
			listener.onTouchMovedH();
		}
		else if((contains(bx, by) == false) && lastFingerId == pointer)
		{
			// Leaving plays the press sound, not the release sound.
			isState = false;
			lastFingerId = -1;
            if((sound_1 != null) && (DataH.isSoundOn)) sound_1.play(1.0f);
			listener.offStateH();
		}
        return false;
    }
    
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) 
	{
		int bx = (x - GameRendererH.svX)*GameRendererH.WIN_WIDTH_CONST/(GameRendererH.svW);
        int by = GameRendererH.WIN_HEIGHT_CONST - (y - GameRendererH.svY)*GameRendererH.WIN_HEIGHT_CONST/GameRendererH.svH;
		
        // Only the owning pointer lifting inside the bounds plays the release sound, calls
        // onTouchUpH and consumes the event; a lift outside the bounds leaves isState and
        // lastFingerId unchanged.
        if(contains(bx, by) == true && lastFingerId == pointer)
        {
        	isState = false;
        	lastFingerId = -1;
            if((sound_2 != null) && (DataH.isSoundOn)) sound_2.play(1.0f);
        	listener.onTouchUpH();
        	return true;
        }
		else
		{
			return false;	
		}
	}
}
