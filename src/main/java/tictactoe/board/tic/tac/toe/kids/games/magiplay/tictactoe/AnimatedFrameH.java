/*
 * Plays a sprite-sheet animation from a texture split into a grid of equal regions. setAnimation
 * must run before getKeyFrame, since it sets the frame rate, mode, loop count and start frame.
 * Each getKeyFrame call then adds the libGDX frame delta and returns the current region in LOOP or
 * PINGPONG order. A loop count of -1 repeats forever, a positive count drops by one per cycle, and
 * at zero the last frame is held and the end listener is notified on every call.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedFrameH 
{
	public enum AnimationMode { LOOP, PINGPONG };	

	private float posX;
	private float posY;	
	private TextureRegion[][] texture;
	private int colSize;
	private int rowSize;	
	private int totalFrames = 1;
	private int loop;
	private int direction;
	private int phase;
	private float timeCount;
	private float framesPerSecond;
	private float frameDuration;
	private int startIndex;
	private AnimationMode mode;	
	private int col;
	private int row;
	private IAnimationEndListenerH endListener;
	private int frameIndex;
	
	
	public AnimatedFrameH(Texture paramTexture, int paramWidth, int paramHeight, 
			float paramStartX, float paramStartY, 
			int paramColSize, int paramRowSize, int paramTotalFrames)
	{
		this.posX = paramStartX;
		this.posY = paramStartY;
		this.colSize = paramColSize;
		this.rowSize = paramRowSize;
		this.totalFrames = paramTotalFrames;
		
		// rowSize divides the width, so it is the number of frames per row and colSize the number
		// of rows; a 512x256 sheet with rowSize 4 and colSize 2 gives 128x128 regions.
		texture = TextureRegion.split(paramTexture, paramWidth/rowSize, paramHeight/colSize);
		
		timeCount = 0;
		frameIndex = 0;
	}
	
	
	public TextureRegion getFrameLoop()
	{
	    
		if (loop > 0 || loop == -1) 
		{
			timeCount += Gdx.graphics.getDeltaTime();
			// The timer resets to zero instead of keeping the excess, so a slow frame stretches
			// the animation a little.
			if (timeCount > frameDuration) 
			{
				timeCount = 0;			
				// At the last frame a cycle ends: finite counts drop by one and the index wraps to
				// 0.
				if ( frameIndex >= (totalFrames-1) ) 
				{
					if (loop != -1) 
						loop--;	
					
					frameIndex = 0;			
				} 
				else 
				{
					frameIndex++;
					
				}
			}
		}
		
		// Hold the last frame once all loops are done
		if (loop == 0) 
		{			
			frameIndex = totalFrames-1;	
			if (endListener != null) endListener.OnEndAnimationH();
		}

		// Frame index to grid cell: with rowSize 4, frame 5 is row 1, column 1.
		row = frameIndex / rowSize;
		col = frameIndex % rowSize;
		return texture[row][col];
	}
	
	public TextureRegion getFramePingPong(){
	    
		if (loop > 0 || loop == -1) 
		{
			timeCount += Gdx.graphics.getDeltaTime();
			if (timeCount > frameDuration) 
			{
				// Turns happen at the last frame when phase is 1 and at frame 0 when phase is 0.
				// With 4 frames the indices run 0,1,2,3,2,1,0,1,...
				timeCount = 0;			
				// Reverse direction at either end of the frame range
				if (direction*frameIndex >= phase*(totalFrames - 1)) 
				{
					if (loop != -1) 
						loop--;
					
					direction *= -1;
					phase = (phase + 1) % 2;
					
				}
				
				frameIndex += direction;				
			}
		}
		
		// Hold the last frame once all loops are done
		if (loop == 0) 
		{			
			frameIndex = totalFrames-1;	
			if (endListener != null) endListener.OnEndAnimationH();
		}

		row = frameIndex / rowSize;
		col = frameIndex % rowSize;
		return texture[row][col];
	}
	
	
	public TextureRegion getKeyFrame()
	{
		TextureRegion frame = null;
		
		switch(mode)
		{
			case LOOP:
				frame = getFrameLoop();
				break;
			case PINGPONG:
				frame = getFramePingPong();
				break;
			default:
				frame = getFrameLoop();
				break;
		}
		return frame;
	}
	
	
	public void stopAnimation()
	{
		
	}
	public void setAnimation(float paramFrameRate, AnimationMode paramMode , int paramLoop, int paramStart,IAnimationEndListenerH paramEndListener) 
	{
		this.framesPerSecond = paramFrameRate;
		// Seconds per frame, so 10 fps gives 0.1; a rate of 0 gives infinity and the frame never
		// advances.
		frameDuration = 1 / framesPerSecond;
		this.loop = paramLoop;
		this.direction = 1;
		// Starting with direction 1 and phase 1 makes the first ping-pong turn happen at the last
		// frame.
		this.phase = 1; 
		this.mode = paramMode;		
		this.endListener = paramEndListener;
		
		timeCount = 0;
		frameIndex = paramStart;		
	}
	
	
}
