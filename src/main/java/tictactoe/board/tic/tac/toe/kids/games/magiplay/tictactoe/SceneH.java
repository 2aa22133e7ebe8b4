package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Base class for a scene bound to the GameRendererH passed in. Its input comes through
 * getMultiplexerH, and setSceneH returns the scene for a mode number.
 */
public abstract class SceneH {
	GameRendererH sceneH;
	
	public SceneH(GameRendererH paramGameRenderer){
		sceneH = paramGameRenderer;
	}
	
	public abstract InputMultiplexer getMultiplexerH();
	
	public abstract void createH();

	public abstract void disposeH();
	
	public abstract SceneH setSceneH(int numberMode);
	
	public abstract void googleMessageH(int event,String data);
	
	public abstract void restoreCompletedH();
	
	public abstract void updateH(float delta); 
	
	public abstract void presentH(float delta);
	
	public abstract void setItemH(int numberItem);
	
	public abstract void resumeH();
	
	public abstract void pauseH();

	public abstract void readH(String message);

	/**
	 * Frees a scene's batch at the next frame: disposeH runs inside the scene's own presentH, which
	 * still draws and ends the batch, and a scene set again in its own place keeps its batch.
	 */
	protected void disposeBatchH(final SpriteBatch batch) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (sceneH.getScene() != SceneH.this)
					batch.dispose();
			}
		});
	}
}
