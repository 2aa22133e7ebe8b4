/*
 * Two-state button driven by libGDX touch events mapped to the virtual screen, where a touch only
 * flashes the pressed image and the state itself changes only through setState. Four flags select
 * one of four textures: idle or pressed for state 1 or state 2. A press or slide-in claims the
 * pointer, dragging out gives it back, and a release inside returns to the same state's idle
 * image. Sounds play when DataH.isSoundOn is set, the IButtonH listener is notified at each step,
 * and every handler returns false so other input processors still receive the event.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SignButtonH extends InputAdapter {

	private Texture button_0; 
	private Texture button_1; 
	private Texture button_2;
	private Texture button_3;

	private Sound sound_1; 
	private Sound sound_2; 

	public boolean stateDown;
	public boolean stateUp;
	/**
	 * Flags map to textures in order: state 1 idle is button_0, state 1 pressed is button_1, state
	 * 2 idle is button_2, and state 2 pressed is button_3.
	 */
	private boolean isState1_0 = false;
	private boolean isState1_1 = false;
	private boolean isState2_0 = false;
	private boolean isState2_1 = false;

	/**
	 * −1 means no pointer owns the button; only the owning pointer's drags and releases are acted
	 * on.
	 */
	private int lastFingerId = -1;

	private float posX; 
	private float posY;
	/**
	 * Extra hit margins beyond the texture: left, right, top and bottom. These come from deltaX0,
	 * deltaX1, deltaY0 and deltaY1 in that order.
	 */
	private float deltaX_L;
	private float deltaX_R;
	private float deltaY_T;
	private float deltaY_B;

	private IButtonH listener;

	public SignButtonH( Texture  tex_0, Texture tex_1, Texture tex_2, Texture tex_3
			, Sound sound_1, Sound sound_2
			, float startX, float startY,  float deltaX0, float deltaX1, float deltaY0, float deltaY1, boolean state, IButtonH listener) {

		this.listener = listener;
		button_0 = tex_0; 
		button_1 = tex_1;
		button_2 = tex_2;
		button_3 = tex_3;

		this.sound_1 = sound_1; 
		this.sound_2 = sound_2; 

		posX = startX;
		posY = startY;
		deltaX_L = deltaX0;
		deltaX_R = deltaX1;
		deltaY_T = deltaY0;
		deltaY_B = deltaY1;

		isState1_1 = false;
		isState2_1 = false;
		if(state){
			isState1_0 = false;
			isState2_0 = true;
		}else{
			isState1_0 = true;
			isState2_0 = false;
		}
	}

	public boolean contains(int touchX, int touchY) {
		// The box always uses button_0's size. For example, posY 50, height 40, bottom margin 5
		// and top margin 5 accept y from 45 to 95.
		return  (touchX >= posX-deltaX_L )  && (touchX <= posX+deltaX_R+button_0.getWidth())  	
				&& (touchY >= posY-deltaY_B ) && (touchY <= posY+deltaY_T+button_0.getHeight());
	}

	public void present(SpriteBatch paramSpriteBatch, float deltaTime, Camera paramCamera) {
		if (isState1_0) {
			paramSpriteBatch.draw(button_0, posX, posY);
		} else if(isState1_1){
			paramSpriteBatch.draw(button_1, posX, posY);
		} else if(isState2_0){
			paramSpriteBatch.draw(button_2, posX, posY);
		} else if(isState2_1){
			paramSpriteBatch.draw(button_3, posX, posY);
		}
	} 

	/**
	 * Clears the pressed flags but not lastFingerId. If a finger still holds the button, its
	 * release calls onTouchUpH but changes no flag.
	 */
	public void setState(boolean bool){
		if(bool){
			isState1_0 = false;
			isState1_1 = false;
			isState2_0 = true;
			isState2_1 = false;
		}else{
			isState1_0 = true;
			isState1_1 = false;
			isState2_0 = false;
			isState2_1 = false;
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Map screen coordinates to the 800x480 virtual screen with the origin at the bottom
		screenX = (screenX-GameRendererH.svX)*GameRendererH.WIN_WIDTH_CONST/GameRendererH.svW;
		// Multiplies before dividing to limit integer rounding, and flips y because touch y grows
		// downward.
		screenY = GameRendererH.WIN_HEIGHT_CONST-(screenY-GameRendererH.svY)*GameRendererH.WIN_HEIGHT_CONST/GameRendererH.svH;
		// A second finger is ignored while another pointer owns the button.
		if ((contains(screenX, screenY) && lastFingerId  == -1)) {
			if (isState1_0) {
				isState1_0 = false;
				isState1_1 = true;
			} else if (isState2_0) {
				isState2_0 = false;
				isState2_1 = true;
			}
			lastFingerId = pointer;
			if (sound_1 != null && DataH.isSoundOn) {
				sound_1.play(1.0F);
			}
			listener.onTouchDownH();
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		screenX = (screenX-GameRendererH.svX)*GameRendererH.WIN_WIDTH_CONST/GameRendererH.svW;
		screenY = GameRendererH.WIN_HEIGHT_CONST-(screenY-GameRendererH.svY)*GameRendererH.WIN_HEIGHT_CONST/GameRendererH.svH;

		if(contains(screenX, screenY)&&(lastFingerId == pointer)){
			listener.onTouchMovedH();
		}else if ((contains(screenX, screenY) && lastFingerId  == -1 )){
			if (isState1_0) {
				isState1_0 = false;
				isState1_1 = true;
			} else if (isState2_0) {
				isState2_0 = false;
				isState2_1 = true;
			}
			lastFingerId = pointer;
			if(sound_1 != null && DataH.isSoundOn){ 
				sound_1.play(1.0F);   
			}   
			listener.onTouchMovedH();
		}else if( !contains(screenX, screenY) && (lastFingerId  == pointer)){
			if (isState1_1) {
				isState1_1 = false;
				isState1_0 = true;
			} else if (isState2_1) { 
				isState2_1 = false; 
				isState2_0 = true;
			}
			lastFingerId = -1;  
			if(sound_1 != null && DataH.isSoundOn){ 
				sound_1.play(1.0F);  
			}   
			listener.offStateH();
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		screenX = (screenX-GameRendererH.svX)*GameRendererH.WIN_WIDTH_CONST/GameRendererH.svW;
		screenY = GameRendererH.WIN_HEIGHT_CONST-(screenY-GameRendererH.svY)*GameRendererH.WIN_HEIGHT_CONST/GameRendererH.svH;

		// A release after dragging out does nothing here, because the drag already reset
		// lastFingerId.
		if ((contains(screenX, screenY) && lastFingerId  == pointer) ) {
			// The button returns to the idle image of the state it was pressed in, so a tap never
			// toggles it.
			if (isState1_1) {
				isState1_1 = false;
				isState1_0 = true;
			} else if (isState2_1) {
				isState2_1 = false;
				isState2_0 = true;
			}
			lastFingerId = -1;  
			listener.onTouchUpH();
			if(sound_2 != null  && DataH.isSoundOn){ 
				sound_2.play(1.0F);  
			}  
		}
		return false;
	}
}
