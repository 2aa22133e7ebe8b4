/*
 * Shows a logo screen while game assets load in the background, then moves to MainSceneH or
 * HouseAdsSceneH. The constructor loads the cover image at once and asks the ads resolver for a
 * house ad. updateH waits 10 frames, picks the Russian or English asset set, and polls the asset
 * manager until it finishes. After loading, and after about 1.2 s of timed frames, it picks the
 * next scene once, using AdsDataH.IS_HOUSE_ADS.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.AdsDataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;

public class LogoSceneH extends SceneH implements InputProcessor {

	private GameRendererH gr;  
	private SpriteBatch batch;
	private ResourcesH res;
	/**
	 * Ensures loadCompleted runs once, even though the manager keeps reporting done.
	 */
	private boolean isLoaded = false;
	/**
	 * Latches the scene switch so it happens only once, even if updateH runs again.
	 */
	private boolean setNewScene = false;
	private boolean startLoad = false;
	private float startTimeCount = 0, stopTimeCount = 0, updateCount = 0;
	private Texture fonLogo;
	public LogoSceneH(GameRendererH gr) { 
		super(gr);
		this.gr = gr;
		res = gr.getResources(); 
		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);
		 
		// finishLoading blocks until the cover is ready, so the first presentH can draw it;
		// disposeH unloads it again.
		if(!res.getManager().isLoaded("cover/cover_bg1_h.png"))
				res.getManager().load("cover/cover_bg1_h.png",
						Texture.class, res.getTextureParameter());
		res.getManager().finishLoading();
		fonLogo = res.getManager().get("cover/cover_bg1_h.png",
				Texture.class);
		
		updateCount = 0;
		startLoad = false;
		setNewScene = false;
		// Both ad flags are reset before the request, so results from an earlier run cannot steer
		// this start-up.
		AdsDataH.IS_HOUSE_ADS = false;
		AdsDataH.IS_BAD_IMAGE = false;
		gr.adsResolverH.getHouseAdsH();
	}
	@Override
	public void updateH(float dt) {
		// Counts the first 10 update frames; loading starts on the 10th.
		if(updateCount < 10)
			updateCount++;
		if(!startLoad && updateCount == 10) {
			startLoad = true;
			stopTimeCount = 0;
			// Stores that frame's dt. stopTimeCount adds the same dt in the same call, so their
			// difference counts only the frames after loading starts.
			startTimeCount += dt;
			String lan = gr.actionResolverH.getLanguageH();
			
			// Any language string containing "ru" or "Ru" loads the Russian set; everything else,
			// including an empty string, loads English.
			if(lan.indexOf("ru") == -1 && lan.indexOf("Ru") == -1) 
				res.loadEng();
			else  
				res.loadRus();  
		}
		// update() returns true once every queued asset is loaded; the isLoaded guard runs
		// loadCompleted only once.
		if(startLoad && res.getManager().update()) {
			if(!isLoaded) {
				res.loadCompleted();
				isLoaded = true; 
			}	
		}
		
		if(startLoad && !setNewScene) { 
			stopTimeCount += dt;
		}
		// Waits for both conditions. For example, if loading ends after 0.5 s, the switch still
		// waits until 1.2 s of frames have passed; if loading takes longer, it switches on the
		// first frame after it finishes.
		if(isLoaded && stopTimeCount - startTimeCount >= 1.2f) {
			if(!setNewScene) {
				setNewScene = true;
				// IS_HOUSE_ADS is cleared in the constructor, so the ads scene is chosen only if
				// something sets it after getHouseAdsH.
				if(!AdsDataH.IS_HOUSE_ADS) 
					gr.setScene(new MainSceneH(gr));
				else 
					gr.setScene(new HouseAdsSceneH(gr));
			}
			 
		}
		 
	}
	 
	@Override
	public  void presentH(float dt) { 
		// Clears to white and draws the logo before updateH, so the frame that switches scenes
		// still shows the logo.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); 
		batch.begin();		 
		batch.draw(fonLogo, 0, 0);
		batch.end();
		updateH(dt);		
	}
	@Override
	public void disposeH() {
		res.getManager().unload("cover/cover_bg1_h.png");
		disposeBatchH(batch);
	}
	@Override
	public void restoreCompletedH() {
		 
	}
	@Override
	public void readH(String message) {
		 
	}
	@Override
	public void googleMessageH(int score, String receiver) {
		 
	}
	@Override
	public void setItemH(int code) {
		 
		
	}

	@Override
	public SceneH setSceneH(int item) {
		SceneH scene = null;
		switch (item) {
		case 1:
			scene = new LogoSceneH(gr); 
			break;

		default:
			break;
		}
		gr.setScene(scene);
		return scene;
	}
	@Override
	public InputMultiplexer getMultiplexerH() {
		// Returns null; this constructor never installs an input processor.
		return null;
	}
	@Override
	public void createH() {
		 
	}
	@Override
	public void resumeH() {
		 
		
	}
	@Override
	public void pauseH() {
		 
		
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
}
