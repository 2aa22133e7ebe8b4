/*
 * Runs a two-player five-in-a-row match on a 10x10 board as a libGDX scene. A touch is mapped to
 * viewport coordinates and then by containsField to a cell index row * 10 + column. touchDown and
 * touchDragged show a red crosshair over that cell. touchUp writes X or O into Field[column][row],
 * and checkIsWin looks for a run of five through the new piece. A win raises a score and fades the
 * winning pieces, whose animation end calls restart; a full board restarts after a timed wait.
 * presentH draws board, pieces, crosshair and score panels each frame, with leaf transitions over
 * them when the scene opens and before it leaves through setSceneH.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

import tictactoe.board.tic.tac.toe.kids.games.UMeng;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IAnimationEndListenerH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IWaitForSecondsH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.NumericH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SoundMasterH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.TimeGameH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH.TicTacH;

import us.magic.sdk.SDK;

/**
 * Acts as its own input processor; every handler returns false, so no event is reported as
 * handled.
 */
public class PlayerVsPlayerScene10x10H extends SceneH implements InputProcessor {

	/**
	 * Holds the batch color while a score panel is dimmed; oldAlpha keeps the alpha to put back.
	 */
	private Color color;
	private TicTacH tacO;
	private TicTacH tacX;
	private final int M = 5;
	private final int N = 10;
	private boolean drawLine = false;
	private boolean gameOver = false;
	/**
	 * Board indexed Field[column][row], where -1 is empty, 0 is X and 1 is O. The cell index used
	 * elsewhere is row * 10 + column, so index 47 is Field[7][4].
	 */
	private int[][] Field;
	private boolean isLeafEnd = false;
	private boolean isLeafStart = true;
	/**
	 * Symbol of the next move, 0 for X and 1 for O, toggled by (item + 1) % 2 after each
	 * placement.
	 */
	private int item = 0;
	/**
	 * Crosshair position in viewport pixels; touches overwrite both before drawLine is set, so
	 * these starting values are not shown.
	 */
	private int lineX = 373;
	private int lineY = 97;
	private int myScore = 0;
	/**
	 * Mode number handed to setSceneH when the closing transition finishes.
	 */
	private int newScene = 1;
	private float oldAlpha = 1;
	private int plScore = 0;
	private GameRendererH renderer;
	private ResourcesH res;
	/**
	 * Turn flag flipped on each touchUp move; presentH dims the panel of the player not to move,
	 * and touchUp picks the score to raise by it.
	 */
	private boolean step_1 = true;
	private SoundMasterH soundMasterH;
	private SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	private NumericH mScore;
	private NumericH pScore;
	/**
	 * Placed pieces in placement order. Their positions are cell indices, matched against
	 * checkIsWin results to pick the pieces to fade, and the list size doubles as the move count
	 * for the full-board test at 100.
	 */
	private ArrayList<TicTacH> pieces;
	/**
	 * Seconds into the current transition, shared by LeafStart and LeafEnd and reset to 0 by
	 * whichever one finishes.
	 */
	private float timerLeaf = 0;

	/**
	 * Builds an empty board with both scores at zero. Installing the multiplexer as the Gdx input
	 * processor routes touches and keys to this scene; catching BACK keeps the system from acting
	 * on it, so keyDown can start the exit transition.
	 */
	public PlayerVsPlayerScene10x10H(GameRendererH gameRenderer) {
		super(gameRenderer);
		renderer = gameRenderer;
		res = renderer.getResources();
		soundMasterH = renderer.getSoundMaster();
		batch = new SpriteBatch();
		// The camera's combined matrix makes every draw on this batch use viewport coordinates.
		batch.setProjectionMatrix(renderer.getCamera().combined);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);
		// Two numeral displays from the same atlas: P1 at y 540 and P2 at y 495, both anchored
		// left at x 81.
		mScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);
		pScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);
		myScore = 0;
		plScore = 0;
		mScore.setNumber(myScore, 81.0F, 540.0F, 1.0F, NumericH.AnchorMode.LEFT);
		pScore.setNumber(plScore, 81.0F, 495.0F, 1.0F, NumericH.AnchorMode.LEFT);
		pieces = new ArrayList<TicTacH>();
		// Every cell starts at -1, the empty mark touchUp requires before it places a piece.
		Field = new int[N][N];
		for (int i = 0; i < N; i++)
			for (int j = 0; j < N; j++)
				Field[i][j] = -1;
		item = 0;
	}

	/**
	 * Returns the closing-transition frame for the time accumulated so far: leaf frames 1 to 4 for
	 * 0.0625 s each, then the plain background until 0.3 s. With a delta of 0.0625 the calls give
	 * leaf 2, leaf 3, leaf 4, background, then the switch at 0.3125.
	 */
	private Texture LeafEnd(float delta) {
		timerLeaf += delta;
		Texture localTexture;
		if ((this.timerLeaf >= 0.0F) && (this.timerLeaf < 0.0625D))
			localTexture = this.res.texLeaf_1;
		else if ((this.timerLeaf >= 0.0625D) && (this.timerLeaf < 0.125D))
			localTexture = this.res.texLeaf_2;
		else if ((this.timerLeaf >= 0.125D) && (this.timerLeaf < 0.1875D))
			localTexture = this.res.texLeaf_3;
		else if ((this.timerLeaf >= 0.1875D) && (this.timerLeaf < 0.25D))
			localTexture = this.res.texLeaf_4;
		else if ((this.timerLeaf >= 0.25D) && (this.timerLeaf < 0.3D)) {
			localTexture = this.res.texFonBack;
		} else if (this.timerLeaf >= 0.3D) {
			this.isLeafEnd = false;
			this.timerLeaf = 0.0F;
			// The scene switch happens from inside presentH; the texture returned still completes
			// this frame's draw.
			setSceneH(this.newScene);
			localTexture = this.res.texFonBack;
		} else {
			// Only a negative timer reaches this branch.
			localTexture = this.res.texFonBack;
		}
		return localTexture;
	}

	/**
	 * Returns the opening-transition frame: the plain background until 0.55 s, then leaf frames 4
	 * down to 1 for 0.0625 s each. At 0.8 s it clears isLeafStart and resets the shared timer, so
	 * presentH stops calling it from the next frame.
	 */
	private Texture LeafStart(float delta) {
		timerLeaf += delta;
		Texture localTexture;
		if ((this.timerLeaf >= 0.0F) && (this.timerLeaf < 0.55F)) {
			localTexture = this.res.texFonBack;
		} else if ((this.timerLeaf >= 0.55F) && (this.timerLeaf < 0.6125F)) {
			localTexture = this.res.texLeaf_4;
		} else if ((this.timerLeaf >= 0.6125F) && (this.timerLeaf < 0.675F)) {
			localTexture = this.res.texLeaf_3;
		} else if ((this.timerLeaf >= 0.675F) && (this.timerLeaf < 0.7375F)) {
			localTexture = this.res.texLeaf_2;
		} else if ((this.timerLeaf >= 0.7375F) && (this.timerLeaf < 0.8F)) {
			localTexture = this.res.texLeaf_1;
		} else if (this.timerLeaf >= 0.8F) {
			this.isLeafStart = false;
			this.timerLeaf = 0.0F;
			localTexture = this.res.texLeaf_1;
		} else {
			localTexture = this.res.texLeaf_1;
		}
		return localTexture;

	}

	// Collects at least five cells of the player's line through (x, y): horizontal, vertical,
	// then both diagonals. Returns null when there is no such line.
	public ArrayList<Integer> checkIsWin(int player, int x, int y) {
		// Each entry is a cell index row * 10 + column. The list starts with the start cell, which
		// the callers have already written into Field.
		ArrayList<Integer> wins = new ArrayList<Integer>();
		wins.clear();
		wins.add(y * 10 + x);
		int i = 1;
		int j = 1;
		int xx, xx2;
		xx = x;
		xx2 = x;

		// Each pass extends the run one cell to the right (i) and one to the left (j); a side
		// stops for good at the edge or at the first cell that is not the player's. Example: X in
		// columns 2 to 6 of row 4, starting at (4, 4), gives 44, 45, 43, 46, 42, five entries, so
		// the other directions are skipped.
		for (; i != 0 || j != 0;) {
			if ((i != 0) && (xx + 1 < N) && (Field[(xx + 1)][y] == player)) {
				xx++;
				wins.add(y * 10 + xx);
			} else if (i != 0)
				i = 0;
			if ((j != 0) && (xx2 - 1 >= 0) && (Field[(xx2 - 1)][y] == player)) {
				xx2--;
				wins.add(y * 10 + xx2);
			} else if (j != 0)
				j = 0;
		}

		boolean a;
		boolean b;
		// Fewer than five on the row: the list restarts from the start cell and the column is
		// tried, toward higher and lower row indexes.
		if (wins.size() < 5) {
			wins.clear();
			wins.add(y * 10 + x);
			a = true;
			b = true;

			for (int m = y, n = y; (a) || (b);) {
				if ((a) && (m + 1 < N) && (Field[x][(m + 1)] == player)) {
					m++;
					wins.add(m * 10 + x);
				} else if (a)
					a = false;
				if ((b) && (n - 1 >= 0) && (Field[x][(n - 1)] == player)) {
					n--;
					wins.add(n * 10 + x);
				} else if (b)
					b = false;
			}

			// Next, the diagonal on which column and row rise or fall together.
			if (wins.size() < 5) {
				wins.clear();
				wins.add(y * 10 + x);
				a = true;
				b = true;
				int m = x;
				int m2 = x;
				int n = y;
				int n2 = y;
				for (; (a) || (b);) {
					if ((a) && (m + 1 < N) && (n + 1 < N) && (Field[(m + 1)][(n + 1)] == player)) {
						m++;
						n++;
						wins.add(n * 10 + m);
					} else if (a)
						a = false;
					if ((b) && (m2 - 1 >= 0) && (n2 - 1 >= 0) && (Field[(m2 - 1)][(n2 - 1)] == player)) {
						m2--;
						n2--;
						wins.add(n2 * 10 + m2);
					} else if (b)
						b = false;
				}

				// Last, the diagonal on which the column rises while the row falls, and the
				// reverse.
				if (wins.size() < 5) {
					wins.clear();
					wins.add(y * 10 + x);

					a = true;
					b = true;
					m = x;
					m2 = x;

					n = y;
					n2 = y;
					for (; (a) || (b);) {
						if ((a) && (m + 1 < N) && (n - 1 >= 0) && (Field[(m + 1)][(n - 1)] == player)) {
							m++;
							n--;
							wins.add(n * 10 + m);
						} else if (a)
							a = false;
						if ((b) && (m2 - 1 >= 0) && (n2 + 1 < N) && (Field[(m2 - 1)][(n2 + 1)] == player)) {
							m2--;
							n2++;
							wins.add(n2 * 10 + m2);
						} else if (b)
							b = false;
					}

					if (wins.size() < 5) {
						wins = null;
					}
				}
			}

		}

		// The list holds the whole run on the first direction reaching five, so six in a row
		// returns six indices.
		return wins;
	}

	// Maps a point of the 800x480 viewport to a cell index (row * 10 + column); negative outside the grid.
	public int containsField(int x, int y) {
		Log.d("GAME7_SDK", "containsField:  x:" + x + "  y:" + y);
		if ((x >= 260) && (x <= 620)) {
			if ((y >= 80) && (y <= 480)) {
				// Columns are 36 px wide from x 264, and rows count down from the top, with row 9
				// starting at y 85. Example: (300, 100) gives column 36 / 36 = 1 and row 9 - 15 /
				// 36 = 9, index 91. Division truncates toward zero, so x from 260 to 263 still
				// gives column 0 and y from 80 to 84 still gives row 9.
				int xx = (x - 264) / 36;
				// From y 445 upward the row becomes -1, giving an index from -10 to -1, which the
				// callers' k > -1 tests reject.
				int yy = 9 - (y - 85) / 36;
				return xx + yy * N;
			}
		}

		return -1;
	}

	public void createH() {

	}

	public void disposeH() {
		// With gameOver set, a pending full-board wait skips its restart.
		this.gameOver = true;
		disposeBatchH(this.batch);
	}

	public InputMultiplexer getMultiplexerH() {
		return this.inputMultiplexer;
	}

	public void googleMessageH(int event, String data) {

	}

	public boolean keyDown(int keycode) {
		// newScene 1 takes the default branch of setSceneH, the mode menu.
		if (keycode == Input.Keys.BACK) {
			// Only arms the closing transition; LeafEnd does the scene switch once it has played.
			this.isLeafEnd = true;
			this.newScene = 1;
		}
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public void pauseH() {

	}

	/**
	 * Draws in layers: grid, pieces, crosshair, score panels, then any transition frame on top.
	 * The transitions advance only here, because LeafStart and LeafEnd add delta each time they
	 * are called.
	 */
	public void presentH(float delta) {
		updateH(delta);

		this.batch.begin();
		this.batch.draw(this.res.grid10_10, 0.0F, 0.0F);

		for (int i = 0; i < this.pieces.size(); i++)
			this.pieces.get(i).present(this.batch, delta);

		if (this.drawLine) {
			this.batch.draw(this.res.texRedLine, 300.0F, this.lineY);
			// The same red line rotated 90 degrees about its origin at (lineX, 85) forms the
			// vertical stroke, while the unrotated draw at x 300 forms the horizontal one.
			this.batch.draw(this.res.texRedLine, this.lineX, 85.0F, 0.0F, 0.0F, this.res.texRedLine.getWidth(), this.res.texRedLine.getHeight(), 1.0F, 1.0F, 90.0F, 0, 0, this.res.texRedLine.getWidth(), this.res.texRedLine.getHeight(), false, false);
		}

			// While play goes on, the panel of the player not to move is drawn at alpha 0.25: P1
			// when step_1 is false, P2 when it is true. After game over both panels use the
			// batch's own alpha.
			if (!this.gameOver) {
				if (!this.step_1) {
					this.color = this.batch.getColor();
					this.oldAlpha = this.color.a;
					this.color.a = 0.25F;
					this.batch.setColor(this.color);

					this.mScore.present(this.batch, delta);
					this.batch.draw(this.res.x_score, 55.0F, 547.0F);
					this.batch.draw(this.res.p1_score, 20.0F, 540.0F);

					// The alpha is restored before the active panel, so nothing drawn after it in
					// this frame is dimmed.
					this.color.a = this.oldAlpha;
					this.batch.setColor(this.color);

					this.pScore.present(this.batch, delta);
					this.batch.draw(this.res.x_score, 55.0F, 503.0F);
					this.batch.draw(this.res.p2_score, 17.0F, 497.0F);
				} else {
					this.color = this.batch.getColor();
					this.oldAlpha = this.color.a;
					this.color.a = 0.25F;
					this.batch.setColor(this.color);

					this.pScore.present(this.batch, delta);
					this.batch.draw(this.res.x_score, 55.0F, 503.0F);
					this.batch.draw(this.res.p2_score, 17.0F, 497.0F);

					this.color.a = this.oldAlpha;
					this.batch.setColor(this.color);

					this.mScore.present(this.batch, delta);
					this.batch.draw(this.res.x_score, 55.0F, 547.0F);
					this.batch.draw(this.res.p1_score, 20.0F, 540.0F);

				}
			} else {
				this.mScore.present(this.batch, delta);
				this.batch.draw(this.res.x_score, 55.0F, 547.0F);
				this.batch.draw(this.res.p1_score, 20.0F, 540.0F);

				this.pScore.present(this.batch, delta);
				this.batch.draw(this.res.x_score, 55.0F, 503.0F);
				this.batch.draw(this.res.p2_score, 17.0F, 497.0F);
			}

		// Transition frames come last so they cover everything drawn before them.
		if (this.isLeafStart) {
			this.batch.draw(LeafStart(delta), 0, 0);
		}

		if (this.isLeafEnd) {
			this.batch.draw(LeafEnd(delta), 0, 0);
		}

		this.batch.end();
	}

	public void readH(String message) {

	}

	/**
	 * Empties the board and the piece list and gives the first move back to X. Scores, step_1 and
	 * the crosshair state keep their values.
	 */
	public void restart() {
		this.gameOver = false;
		this.pieces.clear();
		for (int i = 0; i < N; i++)
			for (int j = 0; j < N; j++)
				this.Field[i][j] = -1;
		item = 0;
	}

	public void restoreCompletedH() {

	}

	public void resumeH() {

	}

	public boolean scrolled(int amount) {
		return false;
	}

	public void setItemH(int numberItem) {

	}

	/**
	 * Places the current symbol at cell pos and runs the same win and full-board checks as
	 * touchUp, but checks neither that the cell is empty nor that the game is running. It sets
	 * step_1 true, and a win by either symbol plays sound 3 and raises the P2 score.
	 */
	public void setPoint(int pos) {

		// pos 47 gives column k = 7 and row j = 4.
		int k = pos % 10;
		int j = pos / 10;


		soundMasterH.playSound(4);

		this.Field[k][j] = this.item;
		if (this.item == 0) {
			this.tacX = new TicTacH(this.res.atlas_samll_x, this.res.atlas_samll_x.getWidth(), this.res.atlas_samll_x.getHeight(), pos, 2);
			this.pieces.add(this.tacX);
		} else {
			this.tacO = new TicTacH(this.res.atlas_samll_o, this.res.atlas_samll_o.getWidth(), this.res.atlas_samll_o.getHeight(), pos, 2);
			this.pieces.add(this.tacO);
		}
		this.item = ((this.item + 1) % 2);
		this.step_1 = true;

		// Field[k][j] now holds the symbol just placed, so only one of the two checks runs.
		ArrayList<Integer> xWinCoords = this.Field[k][j] == 0 ? checkIsWin(0, k, j) : null;
		ArrayList<Integer> oWinCoords = this.Field[k][j] == 1 ? checkIsWin(1, k, j) : null;
		if (xWinCoords == null) {
			if (oWinCoords != null) {
				this.gameOver = true;
				this.soundMasterH.playSound(3);
				this.plScore += 1;
				this.pScore.setNumber(this.plScore, 80.0F, 495.0F, 1.0F, NumericH.AnchorMode.LEFT);

				for (int m = 0; m < oWinCoords.size(); m++)
					for (int n = 0; n < this.pieces.size(); n++)
						if (this.pieces.get(n).getPosition() == oWinCoords.get(m).intValue()) {
							// Each winning piece gets its own listener. Whichever fires first
							// calls restart, and since restart clears gameOver, the later ones do
							// nothing.
							this.pieces.get(n).setAlphaAnim(7, new IAnimationEndListenerH() {
								public void OnEndAnimationH() {
									if (PlayerVsPlayerScene10x10H.this.gameOver) {
										PlayerVsPlayerScene10x10H.this.restart();
									}
								}
							});
						}
			} else if (this.pieces.size() >= 100) {
				// At 100 pieces every cell is filled with no winner, so the board restarts after
				// 1.5 s unless gameOver has been set by then.
				TimeGameH.setWait(1.5F, new IWaitForSecondsH() {
					public void OnEndWaitH() {
						if (!PlayerVsPlayerScene10x10H.this.gameOver)
							PlayerVsPlayerScene10x10H.this.restart();
					}
				});
			}
		} else {
			this.gameOver = true;

			this.soundMasterH.playSound(3);
			this.plScore += 1;
			this.pScore.setNumber(this.plScore, 80.0F, 495.0F, 1.0F, NumericH.AnchorMode.LEFT);

			for (int m = 0; m < xWinCoords.size(); m++)
				for (int n = 0; n < this.pieces.size(); n++)
					if (this.pieces.get(n).getPosition() == xWinCoords.get(m).intValue()) {
						this.pieces.get(n).setAlphaAnim(7, new IAnimationEndListenerH() {
							public void OnEndAnimationH() {
								if (PlayerVsPlayerScene10x10H.this.gameOver)
									PlayerVsPlayerScene10x10H.this.restart();
							}
						});
					}

		}
	}

	/**
	 * Builds the scene for a mode number and installs it on the renderer: 2 gives a new 10x10
	 * two-player scene, 3 the Bluetooth set-up scene, and any other value the mode menu, which
	 * also shows the SDK banner.
	 */
	public SceneH setSceneH(int numberMode) {
		SceneH scene = null;

		switch (numberMode) {
		case 2:
			// A fresh instance has its own empty board and zero scores.
			scene = new PlayerVsPlayerScene10x10H(this.renderer);
			break;
		case 3:
			scene = new BluetoothInitSceneH(this.renderer);
			break;
		default:
			scene = new ModeGameSceneH(this.renderer);

			SDK.showBanner(UMeng.getActivity());

			break;
		}
		this.renderer.setScene(scene);


		return scene;
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
		// Screen coordinates to the 800x480 viewport, y pointing up
		x = (x - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW;
		y = GameRendererH.WIN_HEIGHT_CONST - (y - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH;
		int k = containsField(x, y);

		// xx and yy are also computed for a negative k, but they are used only after the k > -1
		// test.
		int xx = k % N;
		int yy = k / N;


		// The crosshair is placed only by the first touch; touchDragged moves it afterwards.
		if ((k > -1) && (!this.drawLine)) {
			this.drawLine = true;
			// Rows count from the top, so the line's y flips them: row 9 gives (10 - 9 - 1) * 36 +
			// 85 = 85, the bottom row, and column 1 gives lineX 336.
			this.lineY = ((N-yy - 1) * 36 + 85);
			this.lineX = (300 + xx * 36);
		}
		return false;
	}

	/**
	 * Uses the same mapping as touchDown; dragging outside the grid leaves the crosshair where it
	 * was.
	 */
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		screenX = (screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW;
		screenY = GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH;

		int k = containsField(screenX, screenY);
		int xx = k % N;
		int yy = k / N;
		if (k > -1) {
			this.lineY = ((N-yy - 1) * 36 + 85);
			this.lineX = (300 + xx * 36);
			this.drawLine = true;
		}

		return false;
	}

	/**
	 * Places a piece on release. The cell comes from the release point, which may differ from
	 * where the touch began, and the crosshair is hidden whatever the cell.
	 */
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		ArrayList<Integer> xWinCoords = null;
		ArrayList<Integer> oWinCoords = null;
		int k = containsField((screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW,
				GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH);
		this.drawLine = false;

		int xx = k % N;
		int yy = k / N;

		Log.d("GAME7_SDK", "touchUp:x:" + screenX + "  y:" + screenY + "  i:" + k+"  j:"+xx+"  k:"+yy);
		// For a negative k, k % N is negative or zero and k / N is at most zero, so this test
		// passes and the k > -1 test below rejects the touch.
		if(xx <=9 && yy <= 9)
		{
		// A move is taken only on an empty cell while the game is running.
		if ((k > -1) && (this.Field[xx][yy] == -1) && (!this.gameOver)) {
			soundMasterH.playSound(4);
			this.Field[xx][yy] = this.item;

			if (this.item != 0) {
				this.tacO = new TicTacH(this.res.atlas_samll_o, this.res.atlas_samll_o.getWidth(), this.res.atlas_samll_o.getHeight(), k, 2);
				this.pieces.add(this.tacO);
				oWinCoords = checkIsWin(1, xx, yy);
			} else {
				this.tacX = new TicTacH(this.res.atlas_samll_x, this.res.atlas_samll_x.getWidth(), this.res.atlas_samll_x.getHeight(), k, 2);
				this.pieces.add(this.tacX);
				xWinCoords = checkIsWin(0, xx, yy);
			}
			this.item = ((this.item + 1) % 2);
			// With the opening values, X moves leave step_1 false and O moves leave it true.
			this.step_1 = !this.step_1;
			if (xWinCoords == null) {
				if (oWinCoords != null) {
					this.gameOver = true;
					this.soundMasterH.playSound(2);
					// The point follows step_1 as flipped by this move: false raises P1's score
					// and true raises P2's.
					if (!this.step_1) {
						this.myScore += 1;
						this.mScore.setNumber(this.myScore, 80.0F, 540.0F, 1.0F, NumericH.AnchorMode.LEFT);
					} else {
						this.plScore += 1;
						this.pScore.setNumber(this.plScore, 80.0F, 495.0F, 1.0F, NumericH.AnchorMode.LEFT);
					}
					for (int s = 0; s < oWinCoords.size(); s++)
						for (int j = 0; j < this.pieces.size(); j++)
							if (this.pieces.get(j).getPosition() == oWinCoords.get(s).intValue()) {
								this.pieces.get(j).setAlphaAnim(7, new IAnimationEndListenerH() {
									public void OnEndAnimationH() {
										if (PlayerVsPlayerScene10x10H.this.gameOver) {
											PlayerVsPlayerScene10x10H.this.restart();
										}
									}
								});
							}
				} else if (this.pieces.size() >= 100) {
					// The same full-board restart as in setPoint.
					TimeGameH.setWait(1.5F, new IWaitForSecondsH() {
						public void OnEndWaitH() {
							if (!PlayerVsPlayerScene10x10H.this.gameOver)
								PlayerVsPlayerScene10x10H.this.restart();
						}
					});
				}
			} else {
				this.gameOver = true;
				this.soundMasterH.playSound(2);
				// Same rule as the O branch, with the test written the other way round.
				if (this.step_1) {
					this.plScore += 1;
					this.pScore.setNumber(this.plScore, 80.0F, 495.0F, 1.0F, NumericH.AnchorMode.LEFT);
				} else {
					this.myScore += 1;
					this.mScore.setNumber(this.myScore, 80.0F, 540.0F, 1.0F, NumericH.AnchorMode.LEFT);
				}
				for (int m = 0; m < xWinCoords.size(); m++) {
					for (int n = 0; n < this.pieces.size(); n++) {
						if (this.pieces.get(n).getPosition() == xWinCoords.get(m).intValue()) {
							this.pieces.get(n).setAlphaAnim(7, new IAnimationEndListenerH() {
								public void OnEndAnimationH() {
									if (PlayerVsPlayerScene10x10H.this.gameOver) {
										PlayerVsPlayerScene10x10H.this.restart();
									}
								}
							});
						}
					}
				}
			}
		}
		}
		return false;
	}

	public void updateH(float delta) {

	}
}
