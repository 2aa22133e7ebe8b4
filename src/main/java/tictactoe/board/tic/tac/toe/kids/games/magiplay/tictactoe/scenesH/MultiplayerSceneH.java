/*
 * Shows a menu where the player picks a way to play: against the device, two players on one
 * device, or, only when data.isBluetooth is true, a Bluetooth battle. The constructor builds the
 * buttons and registers each with an InputMultiplexer, which it installs as the global libGDX
 * input processor. It also calls setVisibleAdvtH(false). Each frame presentH draws the background,
 * a blinking cursor, the buttons and whichever leaf transition is active. A button press only
 * stores a target index in newScene and raises isLeafEnd; LeafEnd calls setSceneH once its
 * animation has run out. Back or Q either closes the popup state or heads to scene 9.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

import tictactoe.board.tic.tac.toe.kids.games.UMeng;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.RadioButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;

public class MultiplayerSceneH extends SceneH 
                               implements InputProcessor, Input.TextInputListener{
	
	/**
	 * Buttons in this scene store ANDROID, PLAERS or BLUETOOTH in DataH.GAME_VARIANT; ONLINE is
	 * never assigned here.
	 */
	public enum GameVariant{ANDROID, PLAERS, BLUETOOTH, ONLINE}
	 
	
	private GameRendererH gr;
	private ResourcesH res;
	private DataH data;
	private SceneH listener;
	
	private SpriteBatch batch;
	
	InputMultiplexer inputMultiplexer;
	
	
	private int yP1vsP2, yOnline;
	
	private ArrayList<ButtonH> arrButtons;
	private ButtonH button;
	
	private RadioButtonH btnSound;
	
	/**
	 * isLeafEnd is raised by a button or by Back/Q and cleared by LeafEnd. isLeafStart starts
	 * true, so the opening animation plays once when the scene appears.
	 */
	private boolean isLeafEnd = false;
	private boolean isLeafStart = true;
	/**
	 * While true, the cursor is hidden and Back/Q close the popup instead of leaving the scene.
	 */
	private boolean isPopup = false;
	/**
	 * Index handed to setSceneH when the closing transition ends; buttons and keyDown overwrite it
	 * before raising isLeafEnd.
	 */
	private int newScene = 1;
	
	int yFonText = 360;
	
	
	public MultiplayerSceneH(GameRendererH gr) {
		super(gr);
		this.gr = gr;
		res = gr.getResources();
		data = gr.getData();
		listener = this;
		
		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);
		
		inputMultiplexer = new InputMultiplexer();
		// The scene is added before the buttons, so keyDown sees Back/Q first. Its handlers return
		// false, so events still pass on to the buttons.
		inputMultiplexer.addProcessor(this);
	    
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Catching the back key routes Android Back to keyDown rather than letting the system
		// handle it.
		Gdx.input.setCatchBackKey(true);
		
		DataH.OPPONENT_IN_GAME = false;
		
		yP1vsP2 = data.isBluetooth? 323:290;
		yOnline = data.isBluetooth?110:150;
		
		yFonText = res.getLanguage()!=1?360:370;
		
		Label.LabelStyle style = new Label.LabelStyle(gr.getFont(0), 
				                 new Color(1.0f, 1.0f, 1.0f, 1.0f));
		
		arrButtons = new ArrayList<ButtonH>();
		
		// x centres the button on an 800-wide layout: 400 minus half the texture width, e.g. a
		// 300-wide texture gives x 250.
		button = new ButtonH(res.button_vsandroid_up,
				             res.button_vsandroid_down,
				        	 res.sCrumpled, null, 
				        	 400 - res.button_vsandroid_up.getWidth() 
				        	 / 2.0f - 0, 230, 0, 0, -10, -10, new IButtonH() {
					
		        	@Override
		        	public void onTouchUpH() {
		        		UMeng.onEvent("Single_Play");
		        		// In setSceneH, 8 maps to ModeSceneH.
		        		newScene = 8;
		        		DataH.GAME_VARIANT = GameVariant.ANDROID;
		        		isLeafEnd = true;
		       		}
		
		        	@Override
		        	public void onTouchMovedH() {
		       		}
		
		        	@Override
		        	public void onTouchDownH() {
		       		}

					@Override
					public void offStateH() {
					}
				});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		button = new ButtonH(res.button_p1_vs_p2_up,
	             res.button_p1_vs_p2_down,
	             res.sCrumpled, null, 
	             400 - res.button_vsandroid_up.getWidth() 
	             / 2.0f - 0, 140, 0, 0, -10, -10, new IButtonH() {
					
		        	@Override
		        	public void onTouchUpH() {
		        		UMeng.onEvent("Multi_Play");
		        		// In setSceneH, 6 maps to ModeGameSceneH; the Bluetooth button below uses
		        		// the same index.
		        		newScene = 6;
		        		DataH.GAME_VARIANT = GameVariant.PLAERS;
		        		isLeafEnd = true;
		       		}
		
		        	@Override
		        	public void onTouchMovedH() {
		       		}
		
		        	@Override
		        	public void onTouchDownH() {
		       		}

				@Override
				public void offStateH() {
				}
			});
	    arrButtons.add(button);
	    inputMultiplexer.addProcessor(button);
	    
	    // arrButtons holds three buttons when this branch runs and two otherwise; presentH,
	    // activateButtons and deactivateButtons all loop over that list.
	    if(data.isBluetooth){
	    	button = new ButtonH(res.button_battle_up,
		             res.button_battle_down,
		             res.sCrumpled, null, 
		             400 - res.button_battle_up.getWidth() 
		             / 2.0f - 0, 50, 0, 0, -20, -10, new IButtonH() {

						@Override
						public void offStateH() {
						}

						@Override
						public void onTouchDownH() {
						}

						@Override
						public void onTouchMovedH() {
						}

						@Override
						public void onTouchUpH() {
							newScene = 6;
		        		    DataH.GAME_VARIANT = GameVariant.BLUETOOTH;
		        		    isLeafEnd = true;
							
						}
					});
	    	arrButtons.add(button);
	    	inputMultiplexer.addProcessor(button);
	    }
	    
	    
	    
	    button = new ButtonH(res.button_setting_up,
	             res.button_setting_down,
	             res.sCrumpled, null, 
	             650, 30, 0, 0, 0, 0,
	             new IButtonH() {
					
		        	@Override
		        	public void onTouchUpH() {
		        		// When DataH.isSigned is false, a tap enters popup state and unregisters
		        		// every button, so only keyDown reacts until Back or Q calls
		        		// activateButtons.
		        		if(!DataH.isSigned){
		        			isPopup = true;
		        			deactivateButtons();	
		        		}
		       		}
		
		        	@Override
		        	public void onTouchMovedH() {
		       		}
		
		        	@Override
		        	public void onTouchDownH() {
		       		}

				@Override
				public void offStateH() {
				}
			});
	    
		// Placed flush with the top-right corner of an 800x480 layout, with its initial state
		// taken from DataH.isSoundOn.
		btnSound = new RadioButtonH(res.button_music_off,
				                 res.button_music_off,
				                 res.button_music_on,
				                 res.button_music_on,		                         
				        	     res.sCrumpled,
				        	     null,				        	     
				        	     800 - res.button_music_off.getWidth(), 
	                             480 - res.button_music_off.getHeight(),
				                 0, 0, 0, 0,				        	     
				        	     DataH.isSoundOn,
			  new IButtonH() {
			        	@Override
			        	public void onTouchUpH() {
			        		// The flag is only flipped here; it is saved when data.saveData runs
			        		// in disposeH or keyDown.
			        		DataH.isSoundOn = !DataH.isSoundOn;   
			       		}
			
			        	@Override
			        	public void onTouchMovedH() {
			       		}
			
			        	@Override
			        	public void onTouchDownH() {
			       		}

				@Override
				public void offStateH() {
					
				}
			});
		
		inputMultiplexer.addProcessor(btnSound);
		gr.actionResolverH.setVisibleAdvtH(false);
	}

	@Override
	public void updateH(float delta) {
	}

	@Override
	public void presentH(float delta) {
		// updateH is empty, so all per-frame timing lives in presentH, LeafStart and LeafEnd.
		updateH(delta);
		batch.begin();
		batch.draw(res.modeselect_bg2, 0 , 0);
		
		
		
		
		Color color = batch.getColor();
    	float tCol = color.a;
    	color.a = 0.3f;
    	batch.setColor(color);
    	
		color.a = tCol;
    	batch.setColor(color);
    	
		
		// drawCursor starts false, so the cursor first appears after 0.55 s and then toggles every
		// 0.55 s while timerCursor is reset.
		if(drawCursor && !isPopup)
			batch.draw(res.texCursor, 440, 388);
    	
    	timerCursor += delta;
    	
    	if(timerCursor >=0.55f){
    		timerCursor = 0.0f;
    		if(drawCursor)
    			drawCursor = false;
    		else
    			drawCursor = true;
    	}
    	
    	// Buttons are drawn after the background and before the leaf frames, so an active
    	// transition covers them.
    	for(int i=0; i< arrButtons.size(); i++)
    		arrButtons.get(i).present(batch, delta, gr.getCamera());
    	
    	btnSound.present(batch, delta, gr.getCamera());
    	
    	// Both transitions advance the same timerLeaf, and each resets it to 0 when it finishes,
    	// so the next one starts from zero.
    	if(isLeafStart)
    		batch.draw(LeafStart(delta), 0, 0);
    	
    	
    	if(isLeafEnd)
    		batch.draw(LeafEnd(delta), 0, 0);
    	
		batch.end();
	}

	@Override
	public void disposeH() {
		// Saves data before the batch is released.
		data.saveData();
		disposeBatchH(batch);
	}

	@Override
	public void pauseH() {
	}

	@Override
	public void resumeH() {
	}

	private float timerCursor = 0.0f;
	private float timerLeaf = 0.0f;
	private boolean drawCursor;
	
	// Closing transition; switches to newScene once it has run out.
	private Texture LeafEnd(float delta){
		// Four leaf frames of 0.0625 s each, then texFonBack until 0.3 s. At 60 fps, the first
		// frame with timerLeaf at or above 0.3 clears the flag, resets the timer and switches
		// scenes.
		timerLeaf += delta;
			if(timerLeaf >= 0.0f && timerLeaf < 0.0625f)
				return res.texLeaf_1;
			if(timerLeaf >= 0.0625f && timerLeaf < 0.125f)
				return res.texLeaf_2;
			if(timerLeaf >= 0.125f && timerLeaf < 0.1875f)
				return res.texLeaf_3;
			if(timerLeaf >= 0.1875f && timerLeaf < 0.25f)
				return res.texLeaf_4;
			if(timerLeaf >= 0.25f && timerLeaf < 0.3f)
				return res.texFonBack;
			if(timerLeaf >= 0.3f){
				isLeafEnd = false;	
				timerLeaf = 0.0f;
				setSceneH(newScene);
				return res.texFonBack;
			}
			return res.texFonBack;
	}
	
	/**
	 * Runs the leaves in reverse. texFonBack covers the screen for 0.55 s, then frames 4 to 1 each
	 * last 0.0625 s. At 0.8 s the flag is cleared, so presentH stops drawing the overlay.
	 */
	private Texture LeafStart(float delta){
		timerLeaf += delta;
		
		if(timerLeaf >= 0.0f && timerLeaf < 0.55f)
			return res.texFonBack;
		if(timerLeaf >= 0.55f && timerLeaf < 0.6125f)
			return res.texLeaf_4;
		if(timerLeaf >= 0.6125f && timerLeaf < 0.675f)
			return res.texLeaf_3;
		if(timerLeaf >= 0.675f && timerLeaf < 0.7375f)
			return res.texLeaf_2;
		if(timerLeaf >= 0.7375f && timerLeaf < 0.8f)
			return res.texLeaf_1;
		if(timerLeaf >= 0.8f){
			isLeafStart = false;	
			timerLeaf = 0.0f;
			return res.texLeaf_1;
		}
		return res.texLeaf_1;
	}

	/**
	 * Puts the buttons back in their original order after deactivateButtons. The scene itself is
	 * never removed, so it stays first in the multiplexer.
	 */
	public void activateButtons(){
		for(int i=0; i<arrButtons.size(); i++)
			inputMultiplexer.addProcessor(arrButtons.get(i));
		inputMultiplexer.addProcessor(btnSound);
	}
	
	public void deactivateButtons(){
		for(int i=0; i<arrButtons.size(); i++)
			inputMultiplexer.removeProcessor(arrButtons.get(i));
		inputMultiplexer.removeProcessor(btnSound);
	}
	
	/**
	 * Back and Q are handled the same way. saveData runs even when the key only closes the popup,
	 * and returning false lets the event continue to later processors.
	 */
	@Override
	public boolean keyDown(int keycode){
		if(keycode == Input.Keys.BACK){
			data.saveData();
			if(!isPopup){			
				newScene = 9;
				isLeafEnd = true;	
			}else{
				isPopup = false;
				activateButtons();
			}
		}
		if (keycode == Input.Keys.Q){
			data.saveData();
			if(!isPopup){			
				newScene = 9;
				isLeafEnd = true;	
			}else{
				isPopup = false;
				activateButtons();
			}
		}	
		return false;		
	}

	@Override
	public void input(String nickname) {
		// Nicknames are cut to 10 characters, e.g. "abcdefghijkl" becomes "abcdefghij"; an empty
		// string is stored as "player".
		if(nickname.length() > 10)
			nickname = nickname.substring(0, 10);
		DataH.NICKNAME = nickname.equals("")?"player":nickname;
	}

	@Override
	public void canceled() {
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Builds a new scene for indices 1 to 9 and passes it to gr.setScene. This scene only requests
	 * 6, 8 and 9; any other index passes null.
	 */
	@Override
	public SceneH setSceneH(int index) {
		SceneH m;
		
		switch (index) {
		case 1:
			m = new OnlineGameSceneH(gr);
			break;
		case 2:
			m = new OnlineGameScene10x10H(gr);
			break;	
		case 3:
			m = new BluetoothInitSceneH(gr);
			break;
		case 4:
			m = new PlayerVsPlayerSceneH(gr);
			break;
		case 5:
			m = new PlayerVsPlayerScene10x10H(gr);
			break;
		case 6:
			m = new ModeGameSceneH(gr);
			break;
		case 7:
			m = new OnlineModeSceneH(gr);
			break;
		case 8:
			m = new ModeSceneH(gr);
			break;
		case 9:
			m = new MainSceneH(gr);
			break;
		default:
			m = null;
			break;
		}
		gr.setScene(m);
		return m;
	}

	@Override
	public InputMultiplexer getMultiplexerH() {
		return inputMultiplexer;
	}
	/**
	 * These callbacks are required by SceneH and do nothing in this menu.
	 */
	@Override
	public void setItemH(int num) {
		
	}
	@Override
	public void googleMessageH(int num, String message) {
		
	}
	@Override
	public void restoreCompletedH() {
	}
	@Override
	public void createH() {
		
	}

	@Override
	public void readH(String mess) {
		
	}
}
