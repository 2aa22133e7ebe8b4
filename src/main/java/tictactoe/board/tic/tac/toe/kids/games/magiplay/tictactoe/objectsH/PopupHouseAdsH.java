/*
 * Shows a two-button popup whose background panel grows from 256x150 to about 683x400 when opened
 * and shrinks back when closed, centered on an 800x480 screen. openPopup and closePopup only set
 * the starting size and the animation flags, and they register or unregister both buttons with the
 * shared InputMultiplexer. The caller then calls present every frame, which steps the animation
 * through update and draws. Drawing continues while isPopup is true, which lasts until the shrink
 * finishes. The buttons report touch-up to the IPopupH listener as onNoH or onYesH.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IPopupH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;

public class PopupHouseAdsH {
	private ResourcesH mRes;
	private InputMultiplexer	inputMultiplexer;
	private IPopupH				listenerPopup;

	/**
	 * Growth rate of the panel width in pixels per second while opening; shrinking uses a faster
	 * 1950.
	 */
	private final int				SPEED			= 1300;

	/**
	 * Width-to-height ratio used to derive the height from the width on each animation step, so
	 * the panel keeps its 256:150 shape.
	 */
	private float					RATIO;
	private float			TEX_HEIGHT			= 0;
	private float			TEX_HEIGHT_END		= 0;
	private float			TEX_HEIGHT_START	= 0;
	private float			TEX_WIDTH			= 0;
	private float			TEX_WIDTH_END		= 0;
	private float			TEX_WIDTH_START		= 0;

	private boolean					isPopup			= false;
	private boolean					stateScaleDown	= false;
	private boolean					stateScaleUp	= false;

	private ArrayList<ButtonH>		arrButtons;
	private ButtonH					buttonCancel;
	private ButtonH					buttonSign;

	public PopupHouseAdsH(final ResourcesH res, InputMultiplexer inputMultiplexer, final IPopupH listener) {

		mRes = res;
		this.inputMultiplexer = inputMultiplexer;
		listenerPopup = listener;

		RATIO = 256f/150f; 

		TEX_WIDTH_START 	= 256f; 
		TEX_HEIGHT_START 	= 150f; 

		// The open width follows from the ratio: 256/150*400 is about 682.67, for a panel 400
		// high.
		TEX_WIDTH_END 		= 256f/150f*400f; 
		TEX_HEIGHT_END  	= 400f;


		arrButtons = new ArrayList<ButtonH>();

		buttonCancel = new ButtonH(res.textureCancelBtn,
							   res.textureCancelBtnDown,
							   res.sCrumpled, null, 10, 90,  0, 0, 0, 0, new IButtonH(){
				@Override
				public void onTouchDownH() {}
				@Override
				public void onTouchUpH() {listenerPopup.onNoH();}
				@Override
				public void onTouchMovedH() {}
				@Override
				public void offStateH() {		
				}
		});
		
		arrButtons.add(buttonCancel);

		buttonSign = new ButtonH(res.texSignIn_0,
					  res.texSignIn_1,
					   res.sCrumpled, null, 590, 90, 0, 0, 0, 0, new IButtonH(){
				@Override
				public void onTouchDownH() {}
				@Override
				public void onTouchUpH()
				{
					listenerPopup.onYesH();
				}
				@Override
				public void onTouchMovedH() {}
				@Override
				public void offStateH() {		
				}
		});
		
		arrButtons.add(buttonSign);
	}

	public void animationScaleDown(float deltaTime)
	{
		// Shrinks the width by 1950 px per second; e.g. 682.67 at deltaTime 0.1 becomes 487.67.
		// The step that would go below 256 snaps to the start size and clears isPopup, which ends
		// drawing.
		if(TEX_WIDTH- 1950f*deltaTime>=TEX_WIDTH_START)
		{
			TEX_WIDTH  =	TEX_WIDTH- 1950f*deltaTime;
			TEX_HEIGHT = TEX_WIDTH/RATIO;
		}
		else
		{
			TEX_WIDTH  = TEX_WIDTH_START;
			TEX_HEIGHT = TEX_HEIGHT_START;		
			stateScaleDown = false;
			isPopup = false;			
		}

	}	

	public void animationScaleUp(float deltaTime)
	{
		// The last step snaps to exactly TEX_WIDTH_END instead of overshooting, and the == checks
		// in isPopupOpen and present rely on that. From 256 at 1300 px/s, opening takes about 0.33
		// s.
		if(TEX_WIDTH + SPEED*deltaTime<=TEX_WIDTH_END)
		{
			TEX_WIDTH  =	TEX_WIDTH + SPEED*deltaTime;
			TEX_HEIGHT = TEX_WIDTH/RATIO;	
		}
		else
		{

			TEX_WIDTH  = TEX_WIDTH_END;
			TEX_HEIGHT = TEX_HEIGHT_END;			

			stateScaleUp = false;
		}

	}	

	public void closePopup()
	{
		// isPopup stays true so that present keeps drawing the shrink; animationScaleDown clears
		// it once the start size is reached.
		isPopup = true;  

		TEX_WIDTH  = TEX_WIDTH_END;
		TEX_HEIGHT = TEX_HEIGHT_END;	
		stateScaleUp = false;
		stateScaleDown = true;
		inputMultiplexer.removeProcessor(buttonCancel);
		inputMultiplexer.removeProcessor(buttonSign);		
	}
	public boolean isPopupOpen()
	{
		// False before the first open (width 0) and during either animation. Exact float equality
		// holds because the width is assigned TEX_WIDTH_END directly, not reached by arithmetic.
		return TEX_WIDTH == TEX_WIDTH_END; 
	}

	public void openPopup()
	{
		isPopup = true;  


		TEX_WIDTH  = TEX_WIDTH_START;
		TEX_HEIGHT = TEX_HEIGHT_START;	
		stateScaleUp = true;
		stateScaleDown = false;

		inputMultiplexer.addProcessor(buttonCancel);
		inputMultiplexer.addProcessor(buttonSign);
	}

	public void present(SpriteBatch batch, float deltaTime, Camera camera)
	{
		if(isPopup)
		{
			update(deltaTime);
			
        	batch.draw(mRes.texLabelFon,0f,0f,  800,480,  
        			0, 0, mRes.texLabelFon.getWidth(), mRes.texLabelFon.getHeight(), false,
					false);		
			
        	// Centers the panel by offsetting half the leftover space; e.g. width 682.67 gives x ≈
        	// 58.67. The full-screen layer is drawn before it so that it lies underneath.
        	batch.draw(mRes.texFonBack, (800f-TEX_WIDTH)/2f, (480f-TEX_HEIGHT)/2f , TEX_WIDTH, TEX_HEIGHT,
					0, 0, mRes.texFonBack.getWidth(), mRes.texFonBack.getHeight(), false,
					false);
			
			if(TEX_WIDTH == TEX_WIDTH_END)
				for(int i=0; i<arrButtons.size(); i++)
				{
					arrButtons.get(i).present(batch, deltaTime, camera);
				}
		}
	}	

	public void update(float deltaTime)
	{
		if(stateScaleUp)animationScaleUp(deltaTime);
		if(stateScaleDown)animationScaleDown(deltaTime);
	}
}
