/*
 * Presents the difficulty choice for games against the device: three buttons each start a
 * CompGameSceneH at EASY, NORMAL or HARD, and the back key returns to MultiplayerSceneH. A saved
 * counter in DataH gates the buttons. After three starts, a rating popup opens instead until the
 * user answers it. While the popup is open, the buttons are taken out of the input multiplexer and
 * not drawn. A shared timer drives an opening overlay and a closing one that calls setSceneH with
 * the stored scene number. Building the scene also advances a static counter that requests an
 * interstitial each time it reaches 2.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

import tictactoe.board.tic.tac.toe.kids.games.UMeng;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IPopupH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH.DroidH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH.PopupRateH;

import us.magic.sdk.SDK;

public class ModeSceneH extends SceneH implements InputProcessor  {
	private GameRendererH gr;
	private ResourcesH res;
	
	private SpriteBatch  batch;
	InputMultiplexer inputMultiplexer;
	
	private DataH mData;
	private DroidH mDroidH;
	
	private ArrayList<ButtonH> arrButtons;
	private ButtonH button;
	
	private boolean isLeafEnd = false;
	private boolean isLeafStart = true;
	private int newScene = 1;
	private float timerLeaf = 0;
	/**
	 * True while the rating popup is shown; it hides the buttons in presentH and turns the back
	 * key into a popup answer.
	 */
	private boolean isPopupRate = false;
	
	private PopupRateH mPopupRateH;
	
	
	public ModeSceneH (GameRendererH gr) {
		
		super(gr);
		this.gr = gr;
		res = this.gr.getResources();
		mData = this.gr.getData();
		
		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);
		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
		mDroidH = new DroidH(res);
		inputMultiplexer.addProcessor(mDroidH);
		
		arrButtons = new ArrayList<ButtonH>();
		
		// The three difficulty buttons step down and to the right: x = 260, 330, 400 at y = 261,
		// 151, 40.
		button = new ButtonH(res.button_easy_up, res.button_easy_down, res.sCrumpled, null,
				650 - 390, 261, 0f, 0f, -10f, -10f,new IButtonH() {			
					@Override
					public void onTouchUpH() {	
						UMeng.onEvent("Easy_mode");
						SDK.hideBanner(UMeng.getActivity());
						// While rate is below 3, each press increments and saves it and starts the
						// game; at 3 a press proceeds only if isRate is set, otherwise it opens
						// the popup. Example from a fresh save (rate 0, isRate false): presses
						// raise rate to 1, 2 and 3 and each starts a game; the fourth opens the
						// popup.
						if (mData.rate < 3 || mData.isRate) {
							if (mData.rate < 3) {
								mData.rate++;
								mData.saveData();
							}
							isLeafEnd = true;
							newScene = 1;
						} else {
							setRateOn();
						}
					}
					
					@Override
					public void onTouchDownH() {
					}
					
					@Override
					public void onTouchMovedH() {
					}
					
					@Override
					public void offStateH() {
					}
				});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		button = new ButtonH(res.button_normal_up, res.button_normal_down, res.sCrumpled, null,
				650 - 320, 151, 0f, 0f, -10f, -10f,new IButtonH() {			
					@Override
					public void onTouchUpH() {	
						UMeng.onEvent("Normal_mode");
						SDK.hideBanner(UMeng.getActivity());
						// Same gate as the easy button, leading to scene 2 (NORMAL).
						if (mData.rate < 3 || mData.isRate) {
							if (mData.rate < 3) {
								mData.rate++;
								mData.saveData();
							}
							isLeafEnd = true;
							newScene = 2;
						} else {
							setRateOn();
						}
					}
					
					@Override
					public void onTouchDownH() {
					}
					
					@Override
					public void onTouchMovedH() {
					}
					
					@Override
					public void offStateH() {
					}
				});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		button = new ButtonH(res.button_hard_up, res.button_hard_down, res.sCrumpled, null,
				650 - 250, 40, 0f, 0f, -10f, -10f,new IButtonH() {			
					@Override
					public void onTouchUpH() {	
						UMeng.onEvent("Hard_mode");
						SDK.hideBanner(UMeng.getActivity());
						if (mData.rate < 3 || mData.isRate) {
							if (mData.rate < 3) {
								mData.rate++;
								mData.saveData();
							}
							isLeafEnd = true;
							newScene = 3;
						} else {
							setRateOn();
						}
					}
					
					@Override
					public void onTouchDownH() {
					}
					
					@Override
					public void onTouchMovedH() {
					}
					
					@Override
					public void offStateH() {
					}
				});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		// The callbacks check both isPopupRate and isPopupOpen, so an answer arriving while the
		// popup is closed changes nothing.
		mPopupRateH = new PopupRateH(res, inputMultiplexer, new IPopupH() {
			@Override
			public void onYesH() {
				if (isPopupRate && mPopupRateH.isPopupOpen()) {
					// Either answer sets and saves isRate, so after one reply the gate lets every
					// later press through; yes also passes a URL to openUrlH.
					mData.isRate = true;
					mData.saveData();
					setRateOff();
					ModeSceneH.this.gr.actionResolverH.openUrlH(
							"market://details?id=tictactoe.board.tic.tac.toe.kids.games");
				}
			}
			
			@Override
			public void onNoH() {
				if (isPopupRate && mPopupRateH.isPopupOpen()) {
					mData.isRate = true;
					mData.saveData();
					setRateOff();
				}
			}
		});
		
		// Installed after the buttons and popup are set up; the same multiplexer instance remains
		// the global input processor.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
		
		this.gr.actionResolverH.initAdvtH();
		this.gr.actionResolverH.setVisibleAdvtH(true);
		
		// ADS_I is static, so it counts across scene instances. Example from 0: the first
		// construction makes it 1 and shows nothing; the second reaches 2, resets it to 0 and
		// calls showInterstitialH.
		DataH.ADS_I++;
		if (DataH.ADS_I >= 2) {
			DataH.ADS_I = 0;
			this.gr.actionResolverH.showInterstitialH();
		}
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
	
	/**
	 * The flag is set and the buttons are removed from input before the popup opens, so taps
	 * cannot start a game behind it.
	 */
	public void setRateOn() {
		isPopupRate = true;
		deactivateButtons();
		mPopupRateH.openPopup();
	}
	
	/**
	 * Mirror of setRateOn; re-added buttons go to the end of the multiplexer's processor list.
	 */
	public void setRateOff() {
		isPopupRate = false;
		mPopupRateH.closePopup();
		activateButtons();
	}
	
	/**
	 * activateButtons adds without checking, so each call should follow one deactivateButtons or
	 * the buttons end up registered twice.
	 */
	public void deactivateButtons() {
		for (int i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.removeProcessor(arrButtons.get(i));
		}
	}
	
	public void activateButtons() {
		for (int i = 0; i < arrButtons.size(); i++) {
			inputMultiplexer.addProcessor(arrButtons.get(i));
		}
	}

	@Override  
	public void presentH(float deltaTime) {
		updateH(deltaTime);

		
		batch.begin();
		
		// Draw order: background, the two pictures on either side of x = 400, the buttons unless
		// the popup is up, the overlays, and the popup last so it sits on top.
		batch.draw(res.modeselect_bg2, 0, 0);
		
		batch.draw(res.pic_vis, 400 - res.pic_vis.getWidth(), 330);
		batch.draw(res.pic_android,420, 330);
		if (!isPopupRate) {
			for (int i = 0; i < arrButtons.size(); i++){
				arrButtons.get(i).present(batch, deltaTime, gr.getCamera());
			}
		}
		
		if (isLeafStart) {
			batch.draw(LeafStart(deltaTime), 0, 0);
		}	
		if (isLeafEnd) {
			batch.draw(LeafEnd(deltaTime), 0, 0);
		}
		
		mPopupRateH.present(batch, deltaTime, gr.getCamera());
		
		batch.end();
		
	}
	
	@Override  
	public void disposeH() {
		mDroidH.dispose();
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
		
		// Only scenes 1 to 4 are mapped; any other number leaves sc null, and that null is passed
		// to gr.setScene.
		SceneH sc = null;
		switch (scene) {
		case 1:
			sc = new CompGameSceneH(gr, CompGameSceneH.GameMode.EASY);
			break;
		
		case 2:
			sc = new CompGameSceneH(gr, CompGameSceneH.GameMode.NORMAL);
			break;
			
		case 3:
			sc = new CompGameSceneH(gr, CompGameSceneH.GameMode.HARD);
			break;
			
		case 4:
			sc = new MultiplayerSceneH(gr);
			break;
		}
		gr.setScene(sc);
		
		// Entering any difficulty requests the game ad with 0 now and with 1 after a delay of 600
		// via runOnUIThread.
		if (scene == 1 || scene == 2 || scene == 3) {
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
		if (keycode == Input.Keys.BACK){
			// Back leaves the scene only when no popup is open; with the popup open it counts as
			// an answer, setting isRate and closing the popup.
			if (!isPopupRate) {
				newScene = 4;
				isLeafEnd = true;
			} else {
				mData.isRate = true;
				mData.saveData();
				setRateOff();
			}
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
		// Four leaf frames of 0.0625 s each, then the background until 0.3 s; the first frame past
		// that clears the flag and timer and calls setSceneH once with newScene.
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
		// Holds the background for 0.55 s, then plays the leaf frames backwards for 0.0625 s each
		// and finishes at 0.8 s.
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
			if (timerLeaf >= 0.8f) {
				// Resetting the shared timer lets a later LeafEnd start from zero.
				isLeafStart = false;
				timerLeaf = 0;
				texLeaf = res.texLeaf_1;
			}
		}
		
		return texLeaf;
	}
}
