/*
 * Title menu that plays a leaf-in transition, shows the cover art and a play button, and leaves
 * through a leaf-out transition. The play button sets newScene to 1 for MultiplayerSceneH, while
 * BACK or Q set 0, which asks the SDK to exit the app. presentH drives both transitions, and
 * LeafEnd calls setSceneH once its frames end. activateButtons and deactivateButtons add or remove
 * the buttons from the multiplexer, while the scene itself always stays in it.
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
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;

import us.magic.sdk.SDK;
import us.magic.sdk.ads.canvas.listener.OnExitListener;

public class MainSceneH  extends SceneH implements InputProcessor {
	private GameRendererH gr;
	private ResourcesH res; 
	private SpriteBatch batch; 
	InputMultiplexer inputMultiplexer;
	private ArrayList<ButtonH> arrButtons;
	private ButtonH button;
	/**
	 * Vertical position of the title image.
	 */
	int yFonText = 350;
	private boolean isLeafEnd = false;
	private boolean isLeafStart = true;
	private int newScene = 1;
	private float timerLeaf = 0; 
	
	public MainSceneH(GameRendererH  gr) {
		super(gr);
		this.gr = gr;
		res = gr.getResources();
		batch = new SpriteBatch(); 
		batch.setProjectionMatrix(gr.getCamera().combined);
		inputMultiplexer = new InputMultiplexer(); 
		// The scene is added before the button, so it sees keys first; keyDown returns false, so
		// the button still gets events.
		inputMultiplexer.addProcessor(this);
		
		// Language 1 puts the title at 390; any other value puts it at 330.
		yFonText = res.getLanguage() == 1 ? 480 - 90 : 480 - 150;
		
		arrButtons = new ArrayList<ButtonH>();
		button = new ButtonH(res.button_play_up, res.button_play_down, 
				res.sCrumpled,   
				null, 290, 130, 0, 0, -10, -10,
				new IButtonH() {
			
			@Override
			public void onTouchUpH() {
				// Logs a play event before the leaf-out starts.
				UMeng.onEvent("Play_BTN");
				isLeafEnd = true;
				newScene = 1; 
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
		// Makes this multiplexer the active input processor and catches BACK so keyDown can handle
		// it.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);		
		// Calls setVisibleAdvtH with false when the menu opens.
		gr.actionResolverH.setVisibleAdvtH(false);
	} 
	@Override
	public void resumeH() {
		 
	}
	@Override
	public void pauseH() {
		 
		
	}
	@Override
	public void presentH(float dt) {  
		updateH(dt);
		 
		batch.begin(); 
		 
		batch.draw(res.cover_bg, 0, 0);
		// Integer division centres the title on an 800-wide area.
		batch.draw(res.cover_title, (800 - res.cover_title.getWidth()) / 2, yFonText);
		
		for(int i = 0; i < arrButtons.size(); i++) 		
			arrButtons.get(i).present(batch, dt, gr.getCamera());
		
		// The leaf overlay is drawn last so it covers the menu.
		if(isLeafStart) 
			batch.draw(LeafStart(dt), 0, 0);
		if(isLeafEnd)
			batch.draw(LeafEnd(dt), 0, 0);
		batch.end();
	}

	@Override
	public void updateH(float delta) {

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
		if(keycode == Input.Keys.BACK) {
			isLeafEnd = true;
			newScene = 0;
		}		
		if(keycode == Input.Keys.Q) {
			isLeafEnd = true;
			newScene = 0;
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
			scene = new MultiplayerSceneH(gr);
			break; 
		case 2:
			scene = new ModeGameSceneH(gr);
			break;
		// Shows the SDK exit prompt, which stays on this scene. If the listener fires, it calls
		// exitExtra, exits the app and kills the process.
		case 0:
			 SDK.exit(UMeng.getActivity(), new OnExitListener() {
				
				@Override
				public void onExitEvent() { 
					SDK.exitExtra();
					Gdx.app.exit();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			// Clearing isLeafEnd stops LeafEnd, which would otherwise call setSceneH(0) on every
			// frame.
			isLeafEnd = false;
			scene = this;
			break;
		default:
			break;
		}
		
		// Item 0 re-sets this scene, and items 1 and 2 switch; any other value leaves the current
		// scene unchanged.
		if(scene != null)
			gr.setScene(scene);
		return scene;
	}
	@Override
	public InputMultiplexer getMultiplexerH() {
		return inputMultiplexer;
	}
	
	/**
	 * Adds the buttons back after deactivateButtons; adding a button that is already present
	 * depends on InputMultiplexer.
	 */
	public void activateButtons() {
		for(int i = 0; i < arrButtons.size(); i++) 
			inputMultiplexer.addProcessor(arrButtons.get(i));
	}
	public void deactivateButtons() { 
		for(int i = 0; i < arrButtons.size(); i++) 
			inputMultiplexer.removeProcessor(arrButtons.get(i));		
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
		// The leaf-out plays frames 1 to 4 at 1/16 s each, shows the background until 0.3 s
		// (4.8/16), and then calls setSceneH(newScene) on every call.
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
		// The leaf-in shows the background for 0.55 s, then frames 4 down to 1 at 1/16 s each. At
		// 0.8 s it clears isLeafStart and resets timerLeaf so LeafEnd starts from zero.
		timerLeaf += dt;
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
