/*
 * Shows a house ad that opens with a leaf-in transition, grows toward its full size and counts
 * down from 9 seconds. It then leaves to MainSceneH through a leaf-out transition. presentH calls
 * updateH and then draws, and both read the same flags. isLeafStart blocks the countdown and
 * growth until LeafStart finishes. Setting isLeafEnd, whether by timeout, a bad image, the exit
 * button, an ad tap or BACK, starts LeafEnd, which finally calls setSceneH(newScene). Input goes
 * through a multiplexer in this order: the exit button, the ad button, then this scene for keys.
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
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import java.util.ArrayList;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.AdsDataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;

public class HouseAdsSceneH extends SceneH implements InputProcessor {

	private GameRendererH gr;
	private ResourcesH res; 
	private SpriteBatch batch; 
	InputMultiplexer inputMultiplexer;
	/**
	 * Width-to-height ratio of the ad: 256 / 1.706667 gives the starting height of about 150, and
	 * 768 / 1.706667 gives the ending height of about 450.
	 */
	private float RATIO = 1.706667f;
	/**
	 * Growth rate of the ad width in pixels per second.
	 */
	private final int SPEED = 1100;
	private float TEX_HEIGHT = 0, TEX_HEIGHT_END = 0, TEX_HEIGHT_START = 0, 
			TEX_WIDTH = 0, TEX_WIDTH_END = 0, TEX_WIDTH_START = 0; 
	/**
	 * Countdown in seconds; it starts moving only after the leaf-in transition ends.
	 */
	private float countTime = 9.0f;
	private Label textTime;
	private ArrayList<ButtonH> arrButtons;
	private ButtonH button;
	private boolean isLeafEnd = false;
	private boolean isLeafStart = true;
	/**
	 * Target passed to setSceneH when LeafEnd finishes; only item 1 leads anywhere.
	 */
	private int newScene = 1;
	/**
	 * Shared by LeafStart and LeafEnd; LeafStart resets it to 0 so LeafEnd starts from zero.
	 */
	private float timerLeaf = 0;
	
	public HouseAdsSceneH(GameRendererH gr) {
		super(gr);
		this.gr = gr;
		res = gr.getResources();
		batch = new SpriteBatch(); 
		inputMultiplexer = new InputMultiplexer();
		
		TEX_WIDTH_START = 256.0f; 
		TEX_HEIGHT_START = 150.0f;
		
		TEX_WIDTH_END = 768.0f;
		TEX_HEIGHT_END = 450.0f;
		
		TEX_WIDTH = TEX_WIDTH_START;
		TEX_HEIGHT = TEX_HEIGHT_START;
		
		textTime = new Label("", new Label.LabelStyle(gr.getFont(1), new Color(0.004f, 0.0275f, 0.619f, 1)));
		textTime.setPosition(63, 545);
		// centered horizontally and vertically
		textTime.setAlignment(Align.center, Align.center);
		// Before the countdown starts, (int)9.0 shows "9".
		textTime.setText(""+(int)countTime);
		
		// Clears the flag that LogoSceneH reads to choose this scene, then asks the ads resolver
		// to show the house ad.
		AdsDataH.IS_HOUSE_ADS = false;
		gr.adsResolverH.showHouseAdsH();
		
		
		arrButtons = new ArrayList<ButtonH>();
		button = new ButtonH(res.texExit_0, res.texExit_1, 
				res.sCrumpled,   
				null, 10, 495, 0, 0, 0, 0,
				   new IButtonH() {
			
			@Override
			public void onTouchUpH() {
				isLeafEnd = true;
				newScene = 1;
			}
			
			@Override
			public void onTouchMovedH() {}
			
			@Override
			public void onTouchDownH() {}
			
			@Override
			public void offStateH() {}
		});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		// This button has no textures. Its size values are half of the final ad size (384 and
		// 225). Tapping it reports the ad event for the package, opens the app URL and leaves the
		// scene.
		button = new ButtonH(null, null, 
				null,   
				null, 512, 300, TEX_WIDTH_END / 2, TEX_WIDTH_END / 2, TEX_HEIGHT_END / 2, TEX_HEIGHT_END / 2,
				   new IButtonH() {
			
			@Override
			public void onTouchUpH() {
				gr.actionResolverH.houseAdsEventH(AdsDataH.ADS_APP_PACKAGE);
				gr.adsResolverH.openAppUrlH();
				isLeafEnd = true;
				newScene = 1;
			}
			
			@Override
			public void onTouchMovedH() {}
			
			@Override
			public void onTouchDownH() {}
			
			@Override
			public void offStateH() {}
		});
		arrButtons.add(button);
		inputMultiplexer.addProcessor(button);
		
		// The scene goes last, so both buttons see each event first; keyDown returns false, so
		// nothing is consumed.
		inputMultiplexer.addProcessor(this);	
		Gdx.input.setInputProcessor(inputMultiplexer);
		// Catching BACK routes it to keyDown instead of letting the system close the app.
		Gdx.input.setCatchBackKey(true);
	}
	@Override
	public void updateH(float dt) {
		// Nothing moves while the leaf-in overlay plays.
		if(!isLeafStart) {
			if(countTime > 0) {
				countTime -= dt;
				// Shows the ceiling of the remaining time. For example, 8.3 s left shows (int)9.3
				// = 9, so the number changes on whole seconds and never shows 0 until the time
				// runs out.
				textTime.setText(""+(int)(countTime + 1));
			}
			
			if(!isLeafEnd) {
				// A bad-image flag cuts the wait short. The flag is cleared here so the next ad
				// scene does not exit at once.
				if(countTime <= 0 || AdsDataH.IS_BAD_IMAGE) {
					AdsDataH.IS_BAD_IMAGE = false;
					countTime = 0.0f;
					textTime.setText("0");
					isLeafEnd = true;
					newScene = 1;
				}
			}		
			
			// The width grows only if the next step stays within 768; otherwise it snaps to the
			// end size. At dt 0.016 a step adds 17.6 px, so the 512 px of growth take about 0.47
			// s.
			if(TEX_WIDTH + dt * SPEED <= TEX_WIDTH_END) {
				TEX_WIDTH += dt * SPEED;
				TEX_HEIGHT = TEX_WIDTH / RATIO;
			}
			else {
				TEX_WIDTH = TEX_WIDTH_END;
				TEX_HEIGHT = TEX_HEIGHT_END;
			}
		}
	}
	@Override
	public void presentH(float dt) {
		updateH(dt);
		
		batch.setProjectionMatrix(gr.getCamera().combined); 
		 
		batch.begin();		
		 
		// Draw order sets the layers: paper, then the label background stretched to 800x480, ad,
		// buttons and timer, with the leaf overlay last so it covers everything.
		batch.draw(res.texBumaga, 0, 0);
		batch.draw( res.texLabelFon, 0, 0, 800, 480, 0, 0, 
				res.texLabelFon.getWidth(), res.texLabelFon.getHeight(), false, false);
		if(res.houseAds != null) {
			// The ad is hidden once the leaf-out starts, so only the background shows under the
			// overlay.
			if(!isLeafEnd) {
				// Centres the current ad size on an 800x480 area.
				batch.draw(res.houseAds, (800.0f - TEX_WIDTH) / 2.0f, (480.0f - TEX_HEIGHT) / 2.0f,
						TEX_WIDTH, TEX_HEIGHT, 
						0, 0, res.houseAds.getWidth(), res.houseAds.getHeight(), false, false);
			}
		}		
		for(int i = 0; i < arrButtons.size(); i++) 		
			arrButtons.get(i).present(batch, dt, gr.getCamera());
		
		textTime.draw(batch, 1.0f);
		
		if(isLeafStart) 
			batch.draw(LeafStart(dt), 0, 0);
		if(isLeafEnd)
			batch.draw(LeafEnd(dt), 0, 0);
		batch.end();
	}
	@Override
	public void resumeH() {
		 
	}
	@Override
	public void pauseH() {
		 
	}
	@Override
	public void disposeH() {
		disposeBatchH(batch);
	}
	@Override
	public void createH() {
		
	}
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		 
		return false;
	}
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		 
		return false;
	}
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		 
		return false;
	}
	@Override
	public boolean mouseMoved(int x, int y) {
		 
		return false;
	}
	@Override
	public boolean scrolled(int amount) {
		 
		return false;
	}
	@Override
	public boolean keyDown(int keycode) {
		// Returns false so the event still passes to other processors.
		if(keycode == Input.Keys.BACK) {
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
	public SceneH setSceneH(int item) {
		SceneH scene = null;
		switch (item) {
		case 1:
			scene = new MainSceneH(gr);
			break;

		default:
			break;
		}
		gr.setScene(scene);
		return scene;
	}
	@Override
	public InputMultiplexer getMultiplexerH() {
		 
		return inputMultiplexer;
	}
	@Override
	public void restoreCompletedH() {
		 
	}
	@Override
	public void readH(String text) {
		 
	}
	@Override
	public void googleMessageH(int credits, String signature) {
		 
	}
	@Override
	public void setItemH(int item) {
		 
		
	}
	
	
	private Texture LeafEnd(float dt) {
		// The leaf-out plays frames 1 to 4 at 1/16 s each (0 to 0.25 s) and then the plain
		// background. From 0.3 s (4.8/16) on, every call asks for the new scene.
		timerLeaf += dt;
		if(timerLeaf >=0 && timerLeaf < 1.0 / 16.0) {
			return res.texLeaf_1;
		}
		else
			if(timerLeaf >= 1.0 / 16.0 && timerLeaf <2.0 /16.0) {
				return res.texLeaf_2;
			}
			else 
				if(timerLeaf >=2.0 / 16.0 && timerLeaf < 3.0 / 16.0) {
					return res.texLeaf_3;
				}
				else 
					if(timerLeaf >=3.0 / 16.0 && timerLeaf < 4.0 / 16.0) {
						return res.texLeaf_4;
					}
					else 
						if(timerLeaf >=4.0 / 16.0 && timerLeaf < 4.8 / 16.0) {
							return res.texFonBack;
						}
						else 
							if(timerLeaf >=4.8 / 16.0) {
								setSceneH(newScene);
								return res.texFonBack;
							}
		return res.texFonBack;
	}
	private Texture LeafStart(float dt) {
		timerLeaf += dt;
		// The leaf-in shows the plain background for 0.55 s (8.8/16), then frames 4 down to 1 at
		// 1/16 s each. At 0.8 s it clears isLeafStart and resets the shared timer.
		if(timerLeaf >= 0 && timerLeaf < 8.8 / 16.0) {
			return res.texFonBack;
		}
		else 
			if(timerLeaf >= 8.8 / 16.0 && timerLeaf <9.8 /16.0) {
				return res.texLeaf_4;
			}
			else 
				if(timerLeaf >=9.8 / 16.0 && timerLeaf < 10.8 / 16.0) {
					return res.texLeaf_3;
				}
				else 
					if(timerLeaf >=10.8 / 16.0 && timerLeaf < 11.8 / 16.0) {
						return res.texLeaf_2;
					}
					else 
						if(timerLeaf >=11.8 / 16.0 && timerLeaf < 12.8 / 16.0) {
							return res.texLeaf_1;
						}
						else
							if(timerLeaf >= 12.8 / 16.0) {
								isLeafStart = false;
								timerLeaf = 0;
								return res.texLeaf_1;
							}
		return res.texLeaf_1;
	}

}
