/*
 * Shows a rating popup whose panel sprite and text sprite zoom together from 0.3 to full scale on
 * open and back to 0.3 on close, drawn over a full-screen backdrop. openPopup and closePopup set
 * the scale and the direction flag, and they add or remove both buttons from the shared
 * InputMultiplexer. present is called each frame: it runs update to step the scale, applies the
 * scale to both sprites, and then draws. Drawing stops once the shrink reaches 0.3 and clears
 * isPopup. The buttons report touch-up to the IPopupH listener as onNoH or onYesH.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IPopupH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;

public class PopupRateH {
	private ResourcesH mRes;
	private InputMultiplexer	inputMultiplexer;
	private IPopupH				listenerPopup;


	private boolean						isPopup			= false;

	private Sprite						popupSprite;
	private Sprite						popupText;

	/**
	 * Shared zoom factor for both sprites. 0.3 is the closed size and 1 the open size, and
	 * isPopupOpen and present test for exactly 1f.
	 */
	private float scale = 0.3f;

	private boolean stateScaleDown = false;
	private boolean stateScaleUp   = false;

	private float posX;
	private float posY;
	private float posXt;
	private float posYt;


	private ArrayList<ButtonH>		arrButtons;
	private ButtonH					buttonCancel;
	private ButtonH					buttonRate;


	public PopupRateH(final ResourcesH res, InputMultiplexer inputMultiplexer, final IPopupH listener) {

		mRes = res;
		this.inputMultiplexer = inputMultiplexer;
		listenerPopup = listener;

		popupSprite = new Sprite(res.texturePopupRate, 0, 0, res.texturePopupRate.getWidth(), res.texturePopupRate.getHeight());
		popupText = new Sprite(res.texturePopupRateText, 0, 0, res.texturePopupRateText.getWidth(), res.texturePopupRateText.getHeight());

		// getWidth and getHeight return int, so the centering divides as integers; e.g. a 501-wide
		// texture gives x = 149. The vertical centering uses 600 as the height.
		posX = (800-res.texturePopupRate.getWidth())/2;
		posY = (600-res.texturePopupRate.getHeight())/2;
		popupSprite.setScale(scale, scale);
		popupSprite.setPosition(posX, posY);

		posXt = (800-res.texturePopupRateText.getWidth())/2;
		// The text sits 50 px above its centered spot. Its origin at the bottom center makes it
		// scale toward that point, while popupSprite keeps the origin its constructor gave it.
		posYt = (600-res.texturePopupRateText.getHeight())/2+50;
		popupText.setOrigin(res.texturePopupRateText.getWidth()/2, 0);	
		popupText.setScale(scale, scale);
		popupText.setPosition(posXt, posYt);

		arrButtons = new ArrayList<ButtonH>();

		buttonCancel = new ButtonH(res.textureCancelBtn,
				res.textureCancelBtnDown,
				res.sCrumpled, null, 280, 215,  0, 0, 0, 0, new IButtonH(){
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



		buttonRate = new ButtonH(res.textureRateBtn,
				res.textureRateBtnDown,
				res.sCrumpled, null, 520, 215,  0, 0, 0, 0, new IButtonH(){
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

		arrButtons.add(buttonRate);
	}

	public void animationScaleDown(float deltaTime)
	{
		// At 5 per second, a full close from 1 to 0.3 takes about 0.14 s. The step that would go
		// below 0.3 snaps to 0.3 and clears isPopup, which ends drawing.
		if(scale- 5f*deltaTime>=0.3f)
		{
			scale =	scale- 5f*deltaTime;
		}
		else
		{
			scale = 0.3f;	
			stateScaleDown = false;
			isPopup = false;			
		}

		popupSprite.setScale(scale, scale);
		popupText.setScale(scale, scale);
	}	

	public void animationScaleUp(float deltaTime)
	{
		// At 3 per second, opening takes about 0.23 s. For example, scale 0.95 with deltaTime 0.1
		// would reach 1.25, so it snaps to exactly 1 and stops.
		if(scale + 3f*deltaTime<=1)
		{
			scale  =	scale + 3f*deltaTime;
		}
		else
		{
			scale  = 1;
			stateScaleUp = false;
		}
		popupSprite.setScale(scale, scale);
		popupText.setScale(scale, scale);
	}	

	public void closePopup()
	{
		isPopup = true;  

		// Jumps straight to full size, so the shrink always starts from 1, even when called while
		// the open animation is still running.
		scale  = 1f;
		stateScaleUp = false;
		stateScaleDown = true;
		inputMultiplexer.removeProcessor(buttonCancel);
		inputMultiplexer.removeProcessor(buttonRate);		
	}
	public boolean isPopupOpen()
	{
		return scale == 1f; 
	}

	public void openPopup()
	{
		// isPopup must be true for present to draw and run update; the scale restarts at 0.3 even
		// if a close animation was still running.
		isPopup = true;  


		scale = 0.3f;
		stateScaleUp = true;
		stateScaleDown = false;

		inputMultiplexer.addProcessor(buttonCancel);
		inputMultiplexer.addProcessor(buttonRate);
	}

	public void present(SpriteBatch batch, float deltaTime, Camera camera)
	{
		if(isPopup)
		{
			update(deltaTime);

			batch.draw(mRes.texLabelFon,0f,0f,  800,480,  
					0, 0, mRes.texLabelFon.getWidth(), mRes.texLabelFon.getHeight(), false,
					false);		

			popupSprite.draw(batch);

			popupText.draw(batch);


			if(scale == 1f)// анимация закончена рисуем кнопки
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
