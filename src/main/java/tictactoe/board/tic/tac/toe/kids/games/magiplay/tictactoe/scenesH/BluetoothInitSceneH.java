/*
 * Runs the waiting step before a Bluetooth match. It draws a background, its buttons and a leaf
 * transition over them. When the opening transition finishes, it starts Bluetooth through the
 * renderer's action resolver. When the closing transition finishes, it switches to the scene
 * chosen in newScene. setItemH adds or removes a discoverable button or sends this player's mode,
 * and readH parses the opponent's messages and picks the next scene by comparing the two modes.
 * All input passes through one multiplexer that holds this scene first and then each button.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;

public class BluetoothInitSceneH extends SceneH implements InputProcessor{

	private ResourcesH res;
	private GameRendererH gr;
	private SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	private ButtonH buttonIFind;
	private ArrayList<ButtonH> arrButtons;
	/**
	 * Gates both button actions until LeafStart has called createBluetoothH.
	 */
	private boolean isBluetooth = false;
	private boolean isLeafEnd = false;
	/**
	 * True from construction, so the opening transition plays on the first frames.
	 */
	private boolean isLeafStart = true;
	/**
	 * Item handed to setSceneH when the closing transition ends; 1 and 4 both lead to
	 * ModeGameSceneH.
	 */
	private int newScene = 1;
	/**
	 * Shared by both transitions and reset to 0 when either ends, so the next one starts at its
	 * first frame.
	 */
	private float timerLeaf;
	private ButtonH buttonFindMe;
	int yFonText;
	public BluetoothInitSceneH(GameRendererH gr) {
		super(gr);
		timerLeaf = 0;
		yFonText = 0;
		this.gr = gr;
		res = gr.getResources();
		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
		if(res.getLanguage() == 1)
			yFonText = 430;
		arrButtons = new ArrayList<ButtonH>();
		
		// The x value centres the button on 400: a 200-wide texture gives x = 300.
		buttonIFind = new ButtonH(res.button_scan_up, res.button_scan_down, res.sCrumpled, null, 400-res.button_scan_up.getWidth()/2f, 200, 0, 0, 0, 0, new IButtonH() {
			
			@Override
			public void onTouchUpH() {
				if(isBluetooth)
				gr.actionResolverH.scanDeviceH();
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
		
		arrButtons.add(buttonIFind);
		inputMultiplexer.addProcessor(buttonIFind);
		// Catching Back makes the key reach keyDown instead of leaving the app.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
		gr.actionResolverH.initAdvtH();
		gr.actionResolverH.setVisibleAdvtH(true);
	}
	
	/**
	 * Calling this twice adds a second button and keeps only the newest reference, so
	 * removeButtonFindMe removes only that one.
	 */
	public void addButtonFindMe(){
		buttonFindMe = new ButtonH(res.buttonFindMe_0, res.buttonFindMe_1, res.sCrumpled, null, 
				290, 130, 0, 0, 0, 0, new IButtonH() {
			
			@Override
			public void onTouchUpH() {
				
				if(isBluetooth)
					gr.actionResolverH.makeDiscoverableH();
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
		arrButtons.add(buttonFindMe);
		inputMultiplexer.addProcessor(buttonFindMe);
	}
	
	// Opening leaf animation; when it finishes, Bluetooth is started
	private Texture LeafStart(float delta){
		// Timeline: background until 0.55 s, then four leaf frames of 0.0625 s each, ending at 0.8
		// s.
		timerLeaf+=delta;
		Texture tex = null;
		if(timerLeaf>=0f&&timerLeaf<0.55f)
			tex = res.texFonBack;
		else if(timerLeaf>=0.55f&&timerLeaf<0.6125f)
			tex = res.texLeaf_4;
		else if(timerLeaf>=0.6125f&&timerLeaf<0.675f)
			tex = res.texLeaf_3;
		else if(timerLeaf>=0.675f&&timerLeaf<0.7375f)
			tex = res.texLeaf_2;
		else if(timerLeaf>=0.7375f&&timerLeaf<0.8f)
			tex = res.texLeaf_1;
		else if(timerLeaf>=0.8f){
			// Clearing isLeafStart stops presentH calling this again, so createBluetoothH runs
			// once even if a long delta jumps past 0.8.
			isLeafStart = false;
			timerLeaf = 0;
			gr.actionResolverH.createBluetoothH();
			isBluetooth = true;
			tex = res.texLeaf_1;
		}
		else 
			tex = res.texLeaf_1;
		
		return tex;
	}

	// Closing leaf animation; when it finishes, switches to newScene
	private Texture LeafEnd (float delta){
		timerLeaf+=delta;
		Texture tex = null;
		// Plays the frames in reverse at the same 0.0625 s step, holds the background from 0.25 to
		// 0.3 s, then switches scene.
		if(timerLeaf>=0f && timerLeaf<0.0625)
			tex = res.texLeaf_1;
		else if(timerLeaf>=0.0625 && timerLeaf<0.125)
			tex = res.texLeaf_2;
		else if(timerLeaf>=0.125 && timerLeaf<0.1875)
			tex = res.texLeaf_3;
		else if(timerLeaf>=0.1875 && timerLeaf<0.25)
			tex = res.texLeaf_4;
		else if(timerLeaf>=0.25 && timerLeaf<0.3)
			tex = res.texFonBack;
		else if(timerLeaf>=0.3){
			isLeafEnd = false;
			timerLeaf = 0;
			// The switch happens inside presentH while the batch is open; batch.end still runs
			// after this returns.
			setSceneH(newScene);
			tex = res.texFonBack;
		}
		else 
			tex = res.texFonBack;
		
		return tex;
	}
	
	@Override
	public void presentH(float delta) {
		updateH(delta);
		batch.begin();
		batch.draw(res.maingame_bg, 0, 0);
		Color c = batch.getColor();
		float a = c.a;
		c.a = 0.3f;
		batch.setColor(c);
		c.a = a;
		batch.setColor(c);
		for(int i=0;i<arrButtons.size();i++)
			arrButtons.get(i).present(batch, delta, gr.getCamera());
		// Drawn after the buttons so the leaves cover them; both transitions can draw in one frame
		// if isLeafEnd is set during the opening one.
		if(isLeafStart) batch.draw(LeafStart(delta), 0, 0);
		if(isLeafEnd) batch.draw(LeafEnd(delta), 0, 0);
		batch.end();
		
	}
	
	public void removeButtonFindMe(){
		arrButtons.remove(buttonFindMe);
		inputMultiplexer.removeProcessor(buttonFindMe);
	}
	
	@Override
	public void disposeH() {
		disposeBatchH(batch);
	}

	@Override
	public void updateH(float delta) {
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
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

	@Override
	public boolean keyDown(int keycode) {
		// Returns false even for Back, so the buttons later in the multiplexer still receive the
		// key.
		if(keycode == Keys.BACK){
			gr.actionResolverH.stopBluetoothH();
			isLeafEnd = true;
			newScene = 1;
		}
		return false;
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
	public void setItemH(int item) {
		// Any item other than 10 or 11 sends DataH.MODE as decimal text, which the peer's readH
		// parses as a number.
		if(item == 10)
			addButtonFindMe();
		else if(item == 11){
			removeButtonFindMe();
		}
		else{
			gr.actionResolverH.sendMsgH(String.valueOf(DataH.MODE));
		}
	}

	// Handles messages from the opponent: in-game flag, nickname or game mode
	@Override
	public void readH(String str) {
		if(str.indexOf("ingame")!=-1&&str.indexOf("nickname")==-1){
			DataH.OPPONENT_IN_GAME = true;
		}
		else if(str.indexOf("nickname")!=-1){
			// Drops the first 8 characters, e.g. "nicknameAnn" becomes "Ann".
			DataH.OPPONENT_NAME = str.substring(8, str.length());
		}
		else{
		// Any other message must be a plain integer, or parseInt throws NumberFormatException.
		DataH.MODE_OPPONENT = Integer.parseInt(str);
		// Matching modes start the game: mode 2 goes to scene 3 (BluetoothScene10x10H), any other
		// mode goes to scene 2.
		if(DataH.MODE_OPPONENT == DataH.MODE){
			if(DataH.MODE == 2){ newScene = 3;
			isLeafEnd = true;}
			else {newScene = 2;
			isLeafEnd = true;}
		}
		else{
			// On a mismatch, opponent state is cleared and Bluetooth stopped before returning
			// through scene 4.
			gr.actionResolverH.showToastH(ResourcesH.MODE_ERROR);
			DataH.MODE_OPPONENT = 0;
			DataH.OPPONENT_IN_GAME = false;
			gr.actionResolverH.stopBluetoothH();
			isLeafEnd = true;
			newScene = 4;
		}
		}
	}

	@Override
	public void googleMessageH(int i, String str) {
		
	}

	@Override
	public void createH() {
		
	}

	@Override
	public void pauseH() {
		
	}

	@Override
	public void resumeH() {
		
	}

	@Override
	public SceneH setSceneH(int item) {
		// An unknown item leaves s null, and that null is passed to gr.setScene.
		SceneH s = null;
		switch (item) {
		case 1:
			s = new ModeGameSceneH(gr);
			break; 
		case 2:
			s = new BluetoothSceneH(gr);	
			break;
		case 3:
			s = new BluetoothScene10x10H(gr);	
			break;
		case 4:
			s = new ModeGameSceneH(gr);	
			break;
		
		default:
			break;
		}
		gr.setScene(s);
		return s;
	}

	@Override
	public InputMultiplexer getMultiplexerH() {
	
		return inputMultiplexer;
	}

	@Override
	public void restoreCompletedH() {
		
	}

	
}
