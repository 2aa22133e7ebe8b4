/*
 * Shows a board-choice screen with two buttons over a background. Pressing a button stores the
 * chosen mode in static DataH fields and picks the next scene from DataH.GAME_VARIANT. The scene
 * is the first processor in an input multiplexer that also feeds both buttons, so taps and the
 * back key all arrive through one installed object. presentH draws every frame and drives two
 * full-screen overlays from one shared timer. LeafStart covers the entry; LeafEnd, started by a
 * button or the back key, plays out and then calls setSceneH with the stored scene number, which
 * builds and installs the next scene.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

import tictactoe.board.tic.tac.toe.kids.games.UMeng;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;

import us.magic.sdk.SDK;

public class ModeGameSceneH extends SceneH implements InputProcessor {
	
	private GameRendererH gr;
	private ResourcesH res;
	
	private SpriteBatch  batch;
	InputMultiplexer inputMultiplexer;
	
	private DataH data;
	
	private ArrayList<ButtonH> arrButtons;
	private ButtonH button;
	
	/**
	 * isLeafStart starts true so the entry overlay runs from the first frame; isLeafEnd is raised
	 * by input and lowered by LeafEnd once it has requested the scene switch.
	 */
	private boolean isLeafEnd = false;
	private boolean isLeafStart = true;
	/**
	 * Scene number handed to setSceneH when the closing overlay finishes; the buttons or the back
	 * key set it before raising isLeafEnd.
	 */
	private int newScene = 1;
	/**
	 * Seconds elapsed in the running overlay; LeafStart and LeafEnd both add to it and reset it to
	 * 0 when they finish.
	 */
	private float timerLeaf = 0;
	
	int yFonText = 0;
	
	public ModeGameSceneH (GameRendererH gr) {
		
		super(gr);
		this.gr = gr;
		res = this.gr.getResources();
		data = gr.getData();
		
		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);
		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		// The multiplexer is installed before the buttons are added, which still works because
		// this same instance stays installed and later processors join it.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
		
		yFonText = (res.getLanguage() == 1) ?  430 : 0;
		
		
		arrButtons = new ArrayList<ButtonH>();
		// First button, centred on x = 400 by subtracting half its texture width.
		button = new ButtonH(res.button_33_up, res.button_33_down, res.sCrumpled, null,
				400 - res.button_33_up.getWidth()/2, 200, 0f, 0f, -10f, -10f,new IButtonH() {			
					@Override
					public void onTouchUpH() {	
						UMeng.onEvent("3x3_grid");
						SDK.hideBanner(UMeng.getActivity());
						// VARIANT mirrors MODE, so both static fields hold 1 after this press.
						DataH.MODE = 1;
						DataH.VARIANT = DataH.MODE;
						
						isLeafEnd = true;
						// 4 is the fallback: if GAME_VARIANT matches none of the cases below, the
						// closing overlay leads to MultiplayerSceneH.
						newScene = 4;
						// Example: with GAME_VARIANT PLAERS, newScene becomes 6, so after the
						// overlay setSceneH(6) builds a PlayerVsPlayerSceneH and requests the game
						// ad.
						switch (DataH.GAME_VARIANT) {
						case ANDROID:
							newScene = 5;
							break;
							
						case PLAERS:
							newScene = 6;
							break;
							
						case BLUETOOTH:
							newScene = 2;
							break;
							
						case ONLINE:
							newScene = 8;
							break;
						}
					}
					
					@Override
					public void onTouchDownH() {
					}

					@Override
					public void offStateH() {
					}	

					@Override
					public void onTouchMovedH() {
					}
				});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		button = new ButtonH(res.button_10_up, res.button_10_down, res.sCrumpled, null,
				400 - res.button_10_up.getWidth()/2, 100, 0f, 0f, -10f, -10f,new IButtonH() {			
					@Override
					public void onTouchUpH() {					
						UMeng.onEvent("10x10_grid");
						SDK.hideBanner(UMeng.getActivity());
						DataH.MODE = 2;
						DataH.VARIANT = DataH.MODE;
						
						isLeafEnd = true;
						
						// No fallback is set before this switch, so an unmatched GAME_VARIANT
						// leaves newScene as it was; PLAERS maps to 7, the
						// PlayerVsPlayerScene10x10H case.
						switch (DataH.GAME_VARIANT) {
						case ANDROID:
							newScene = 5;
							break;
							
						case PLAERS:
							newScene = 7;
							break;
							
						case BLUETOOTH:
							newScene = 2;
							break;
							
						case ONLINE:
							newScene = 8;
							break;
						}
					}
					
					@Override
					public void onTouchDownH() {
					}

					@Override
					public void offStateH() {
					}	

					@Override
					public void onTouchMovedH() {
					}
				});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		this.gr.actionResolverH.initAdvtH();
		this.gr.actionResolverH.setVisibleAdvtH(true);
	}
	
	@Override 
	public void googleMessageH(int request, String answer){
	}
	
	@Override  
	public void createH() {			
	}

	@Override  
	public void updateH(float deltaTime) {		
	}

	@Override  
	public void presentH(float deltaTime) {
		// updateH is empty, so each frame only draws.
		updateH(deltaTime);

		batch.begin();	
		batch.draw(res.maingame_bg, 0, 0);
		
		Color color = batch.getColor();
		float a = color.a;
		color.a = 0.3f;
		batch.setColor(color);
		
		color.a = a;
		batch.setColor(color);
		
		// Buttons draw first so both overlays, drawn at the origin afterwards, cover them.
		for (int i = 0; i < arrButtons.size(); i++){
			arrButtons.get(i).present(batch, deltaTime, gr.getCamera());
		}
		
		if (isLeafStart) {
			batch.draw(LeafStart(deltaTime), 0, 0);
		}	
		if (isLeafEnd) {
			batch.draw(LeafEnd(deltaTime), 0, 0);
		}
		
		batch.end();
	}
	
	@Override  
	public void disposeH() {
		// Saves DataH before releasing the batch; presentH must not run after this.
		data.saveData();
		disposeBatchH(batch);
	}

	@Override  
	public void resumeH() {		
	}

	@Override  
	public void readH(String readdata) {
	}

	@Override  
	public void pauseH() {		
	}

	@Override  
	public void restoreCompletedH() {		
	}

	@Override  
	public SceneH setSceneH(int scene) {
		
		// Scenes 3 and 6 both produce a PlayerVsPlayerSceneH; a number outside 1 to 8 leaves sc
		// null, and that null is passed to gr.setScene.
		SceneH sc = null;
		switch (scene) {
		case 1:
			sc = new OnlineGameSceneH(gr);
			break;
		
		case 2:
			sc = new BluetoothInitSceneH(gr);
			break;
			
		case 3:
			sc = new PlayerVsPlayerSceneH(gr);
			break;

		case 4:
			sc = new MultiplayerSceneH(gr);
			break;
			
		case 5:
			sc = new MainSceneH(gr);
			break;
			
		case 6:
			sc =  new PlayerVsPlayerSceneH(gr);
			break;
			
		case 7:
			sc = new PlayerVsPlayerScene10x10H(gr);
			break;
			
		case 8:
			sc = new OnlineModeSceneH(gr);
			break;
		}
			
		gr.setScene(sc);
	
		// For the two-player scenes the ad is requested at once with argument 0, and a second call
		// with argument 1 is scheduled through runOnUIThread with a delay of 600.
		if (scene == 6 || scene == 7 || scene == 3) {
			SDK.showGameAd(UMeng.getActivity(), 0);
			UMeng.runOnUIThread(new Runnable() {

				@Override
				public void run() {
					SDK.showGameAd(UMeng.getActivity(), 1);
				}
			}, 600);
		} 
		
		return sc;
	}

	@Override 
	public void setItemH(int item) {		
	}

	@Override 
	public InputMultiplexer getMultiplexerH() {
		return inputMultiplexer;
	}

	@Override  
	public boolean keyDown(int keycode) {
		// Back starts the closing overlay toward scene 4; returning false lets the remaining
		// processors see the key too.
		if (keycode == Input.Keys.BACK){
			newScene = 4;
			isLeafEnd = true;
		}
		return false;
	}
	
	@Override 
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}
	
	@Override 
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}
	
	@Override 
	public boolean touchUp(int x, int y, int pointer,int button) {
		return false;
	}

	@Override 
	public boolean mouseMoved(int x, int y) {
		return false;
	}
	
	@Override 
	public boolean keyTyped(char key) {
		return false;
	}

	@Override 
	public boolean keyUp(int keycode) {
		return false;
	}
	
	@Override 
	public boolean scrolled(int amount) {
		return false;
	}
	
	// Closing leaf transition; switches to newScene when it ends.
	private Texture LeafEnd (float deltaTime){
		// Example at a steady 1/60 s per frame: each of the four leaf textures shows for about
		// four frames, the background texture fills 0.25 to 0.3 s, and the first frame at or past
		// 0.3 s switches scene.
		timerLeaf += deltaTime;
		Texture texLeaf = res.texFonBack;
		
		if (timerLeaf >= 0 && timerLeaf < 0.0625){
			texLeaf = res.texLeaf_1;
		} else if(timerLeaf >= 0.0625 && timerLeaf < 0.125){
			texLeaf = res.texLeaf_2;
		} else if(timerLeaf >= 0.125 && timerLeaf < 0.1875){
			texLeaf = res.texLeaf_3;
		} else if(timerLeaf >= 0.1875 && timerLeaf < 0.25){
			texLeaf = res.texLeaf_4;
		 } else if(timerLeaf >= 0.25 && timerLeaf < 0.3){
				texLeaf = res.texFonBack;
		} 	else {
			// Clearing the flag and timer before setSceneH ensures the switch is requested once.
			if (timerLeaf >= 0.3) {
				isLeafEnd = false;
				timerLeaf = 0;
				setSceneH(newScene);
				texLeaf = res.texFonBack;
			}
		}
		
		return texLeaf;
	}
	
	
	// Opening leaf transition played when the scene appears.
	private Texture LeafStart (float deltaTime){
		// The background texture is held for the first 0.55 s, then the leaf textures run in
		// reverse order, 4 down to 1, for 0.0625 s each.
		timerLeaf += deltaTime;
		Texture texLeaf = res.texLeaf_1;
		
		if (timerLeaf >= 0 && timerLeaf < 0.55f){
			texLeaf = res.texFonBack;
		} else if(timerLeaf >= 0.55f && timerLeaf < 0.6125f){
			texLeaf = res.texLeaf_4;
		} else if(timerLeaf >= 0.6125f && timerLeaf < 0.675f){
			texLeaf = res.texLeaf_3;
		} else if(timerLeaf >= 0.675f && timerLeaf < 0.7375f){
			texLeaf = res.texLeaf_2;
		} else if(timerLeaf >= 0.7375f && timerLeaf < 0.8f){
			texLeaf = res.texLeaf_1;
		} else {
			// Clearing isLeafStart stops presentH calling this again; the timer reset lets a later
			// LeafEnd count from zero.
			if (timerLeaf >= 0.8f) {
				isLeafStart = false;
				timerLeaf = 0;
				texLeaf = res.texLeaf_1;
			}
		}
		
		return texLeaf;
	}

	/**
	 * Sets the font's colour from the packed float, builds a label style from that colour and
	 * returns a new Label placed at (x, y); the font keeps the new colour afterwards.
	 */
	public final Label getText(float x, float y,BitmapFont f,String s, float color){
		f.setColor(color);
		Label.LabelStyle ls = new Label.LabelStyle(f, f.getColor());
		Label l =new Label(s, ls);
		l.setPosition(x, y);
		return  l;
	}
}
