/*
 * Shows a sign-in popup: a fixed panel sprite plus a text sprite that zooms from 0.3 to full scale
 * on open and back on close, drawn over a full-screen backdrop. openPopup and closePopup set the
 * scale and the direction flag, and they add or remove both buttons from the shared
 * InputMultiplexer. present is called every frame: it runs update to step the scale, then draws
 * the backdrop, the panel and the text. The buttons show only at scale 1. Drawing stops once the
 * shrink reaches 0.3 and clears isPopup. The buttons report touch-up to the IPopupH listener as
 * onNoH or onYesH.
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

public class PopupSignH {
	private ResourcesH mRes;
	private InputMultiplexer	inputMultiplexer;
	private IPopupH				listenerPopup;


	private boolean						isPopup			= false;

	private Sprite						popupSprite;
	private Sprite						popupSignInText;

	private float scale = 0.3f;

	private boolean stateScaleDown = false;
	private boolean stateScaleUp   = false;

	private float posX;
	private float posY;
	private float posXt;
	private float posYt;


	private ArrayList<ButtonH>		arrButtons;
	private ButtonH					buttonCancel;
	private ButtonH					buttonSign;


	public PopupSignH(final ResourcesH res, InputMultiplexer inputMultiplexer, final IPopupH listener) {

		mRes = res;
		this.inputMultiplexer = inputMultiplexer;
		listenerPopup = listener;

		popupSprite = new Sprite(res.pop_signin, 0, 0, res.pop_signin.getWidth(), res.pop_signin.getHeight());
		popupSignInText = new Sprite(res.texGooglePopup, 0, 0, res.texGooglePopup.getWidth(), res.texGooglePopup.getHeight());

		// Centers on the point (400, 240) using integer halves, so an odd size lands half a pixel
		// off; e.g. width 301 gives 400 - 150 = 250 rather than 249.5.
		posX = 400-res.pop_signin.getWidth()/2;
		posY = 240-res.pop_signin.getHeight()/2;
		popupSprite.setPosition(posX, posY);

		posXt = 400-res.texGooglePopup.getWidth()/2;
		posYt = 240-res.texGooglePopup.getHeight()/2;
		popupSignInText.setPosition(posXt, posYt);

		arrButtons = new ArrayList<ButtonH>();

		// The value 400 minus the cancel texture width minus 10 puts that texture's right edge 10
		// px short of 400. This mirrors the 410 given to the sign-in button and leaves a 20 px gap
		// centered on 400.
		buttonCancel = new ButtonH(res.button_cancel_up,
				res.button_cancel_down,
				res.sCrumpled, null, 400-res.button_cancel_up.getWidth()-10, 130,  0, 0, 0, 0, new IButtonH(){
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



		buttonSign = new ButtonH(res.button_sign_in_up,
				res.button_sign_in_down,
				res.sCrumpled, null, 410, 130,  0, 0, 0, 0, new IButtonH(){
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
		// At 5 per second, a close from 1 to 0.3 takes about 0.14 s. The step that would pass 0.3
		// snaps to it and clears isPopup, which stops drawing.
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

		// Only popupSignInText is scaled here. In present, scale still decides when the buttons
		// appear.
		popupSignInText.setScale(scale, scale);
	}	

	public void animationScaleUp(float deltaTime)
	{
		// At 3 per second, opening takes about 0.23 s. The final step snaps to exactly 1, because
		// isPopupOpen and present compare with == 1f.
		if(scale + 3f*deltaTime<=1)
		{
			scale  =	scale + 3f*deltaTime;
		}
		else
		{
			scale  = 1;
			stateScaleUp = false;
		}
		popupSignInText.setScale(scale, scale);
	}	

	public void closePopup()
	{
		isPopup = true;  

		// Starts the shrink from full size even if opening was still in progress; the buttons stop
		// receiving input at once, not when the animation ends.
		scale  = 1f;
		stateScaleUp = false;
		stateScaleDown = true;
		inputMultiplexer.removeProcessor(buttonCancel);
		inputMultiplexer.removeProcessor(buttonSign);		
	}
	public boolean isPopupOpen()
	{
		return scale == 1f; 
	}

	public void openPopup()
	{
		// isPopup must be true for present to draw and run update.
		isPopup = true;  


		scale = 0.3f;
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

			popupSprite.draw(batch);
			popupSignInText.draw(batch);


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
