/*
 * Shows a waiting screen while an AssetManager finishes loading. createManager must run before
 * anything else: it gives Texture the manager, builds a SpriteBatch with the camera's combined
 * projection, and builds the label. On each frame, startRestoring either advances loading and
 * draws the invitation texture plus the label with a cycling dot suffix, or calls restoreCompleted
 * once update reports that loading is done. prepareRestore resets the dots before a new restore.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

public class ManagerResourcesH {

	public static boolean pause = false;
	public static boolean resume = false;
	private SpriteBatch batch;
	private transient AssetManager manager;
	private Label textWait;
	/**
	 * Fractional index into points; its integer part picks the dot suffix, so it must stay below
	 * points.length.
	 */
	private float countP = 0.0f;
	private String[] points = { "", ".", "..", "..." };
	private final transient GameRendererH gr;

	public ManagerResourcesH(GameRendererH pApp) {
		this.gr = pApp;
	}

	public void createManager(ResourcesH mResourcesH) {
		// With libGDX, this lets managed textures be reloaded through this manager after the GL
		// context is lost.
		Texture.setAssetManager(mResourcesH.getManager());
		manager = mResourcesH.getManager();
		batch = new SpriteBatch();
		// The projection is set only here, so later camera changes do not reach this batch.
		batch.setProjectionMatrix(gr.getCamera().combined);
		textWait = new Label("", new Label.LabelStyle(gr.getFont(0), new com.badlogic.gdx.graphics.Color(0.0040f, 0.0275f,
				0.6190f, 1.0f)));
		textWait.setPosition(370, 315);
		textWait.setAlignment(Align.left, Align.center);
		textWait.setText(ResourcesH.WAIT + points[((int) countP)]);
	}

	public void dispose() {
		batch.dispose();
	}

	public interface RestoringFinished {
		public void restoreCompleted();
	}

	public void prepareRestore() {
		countP = 0.0f;
		textWait.setText(ResourcesH.WAIT + points[((int) countP)]);
	}

	public void startRestoring(float deltaTime, RestoringFinished pRestoreFinished) {

		// While assets are still loading, draw the waiting label with animated dots
		if ((!manager.update())) {
			batch.begin();
			batch.draw(gr.mResourcesH.texLabelInvitation, 43.0f, 235.0f);
			// Advances three suffixes per second and wraps with %. For example, countP 3.9 plus
			// 3*0.05 gives 4.05, which becomes 0.05, so the label goes back to no dots.
			countP = (countP + 3 * deltaTime) % points.length;
			textWait.setText(ResourcesH.WAIT + points[((int) countP)]);
			textWait.draw(batch, 1);
			batch.end();
		} else
			pRestoreFinished.restoreCompleted();
	}
}
