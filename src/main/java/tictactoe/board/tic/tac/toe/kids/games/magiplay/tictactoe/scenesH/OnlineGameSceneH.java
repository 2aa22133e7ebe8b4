/*
 * Runs one online three-by-three tic-tac-toe match against a remote opponent, drawing the board,
 * both names and scores, and leaf transition overlays. Local taps in touchUp and remote moves
 * arriving through googleMessageH (code 3, then setPoint) both write into the shared Field grid,
 * alternate the mark in item and pass the turn through step. After each move checkIsWin scans the
 * grid: a completed line ends the round with a score increment and fading winning pieces whose
 * animation end calls restart, while a full board restarts after a 1.5 second wait. Leaving, by
 * back key, a leave code or lost network, sets gameOver and plays LeafEnd, which finally switches
 * scenes.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import java.util.ArrayList;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IAnimationEndListenerH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IWaitForSecondsH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.NumericH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SoundMasterH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.TimeGameH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH.TicTacH;

public class OnlineGameSceneH extends SceneH implements InputProcessor {

	private ResourcesH res;
	private SpriteBatch batch;
	/**
	 * Scene id LeafEnd switches to once it finishes; stays 1 unless a back press, a leave code or
	 * lost network sets it to 3.
	 */
	private int newScene = 1;

	private GameRendererH gr;
	private DataH data;

	/**
	 * The intro overlay plays on entry and isLeafEnd plays the exit one; both advance the single
	 * timerLeaf, which each resets to 0 when it finishes.
	 */
	private boolean isLeafStart = true;
	private boolean isLeafEnd = false;
	private float timerLeaf = 0;

	InputMultiplexer inputMultiplexer;

	/**
	 * Board side length; cell ids run 0..N*N-1, with column id % N and row id / N.
	 */
	private final int N = 3;

	/**
	 * Indexed [column][row] from a cell id; -1 marks an empty cell, 0 an X and 1 an O.
	 */
	private int[][] Field;

	/**
	 * Mark the next move places, whoever makes it: 0 (X) then 1 (O), toggled after every move and
	 * reset to 0 by restart, so each round opens with X.
	 */
	private int item = 0;

	private TicTacH markX;
	private TicTacH markO;

	/**
	 * Marks drawn this round, one per filled cell, so its size doubles as the move count for the
	 * full-board check.
	 */
	private ArrayList<TicTacH> pieces;

	private NumericH mScore, pScore;

	private int myScore = 0;
	private int plScore = 0;

	private Label textLi, textLp;

	private Color color;

	private float oldAlpha = 1.0f;

	private SoundMasterH soundMasterH;

	/**
	 * Set when a round is won or the scene is being left; blocks local moves and gates the restart
	 * callbacks.
	 */
	private boolean gameOver = false;

	/**
	 * True while the local player may move; cleared by a local move and set by an opponent move.
	 */
	private boolean step = false;

	public OnlineGameSceneH(GameRendererH gr) {
		super(gr);
		this.gr = gr;
		res = gr.getResources();
		data = gr.getData();
		soundMasterH = gr.getSoundMaster();

		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);

		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);

		// Routes all input to this scene; catching the back key makes Keys.BACK reach keyDown.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);

		DataH.VARIANT = DataH.MODE;

		Label.LabelStyle labelStyle = new Label.LabelStyle(gr.getFont(1), new Color(0.004f, 0.0275f, 0.619f, 1));
		textLi = new Label(DataH.NICKNAME, labelStyle);
		textLi.setPosition(7, 550);
		textLi.setAlignment(Align.left, Align.left);

		textLp = new Label(DataH.OPPONENT_NAME, labelStyle);
		textLp.setPosition(7, 477);
		textLp.setAlignment(Align.left, Align.left);

		mScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);
		pScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);

		myScore = 0;
		plScore = 0;

		// Each score sits below its name label: own at y 511 under the name at 550, the opponent's
		// at 439 under 477.
		mScore.setNumber(myScore, 30, 511, 1.0f, NumericH.AnchorMode.LEFT);
		pScore.setNumber(plScore, 30, 439, 1.0f, NumericH.AnchorMode.LEFT);

		pieces = new ArrayList<TicTacH>();

		Field = new int[N][N];
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < N; j++) {
				Field[i][j] = -1;
			}
		}
		item = 0;
	}

	/**
	 * Returns the overlay frame for the elapsed time: the background until 0.55 s, then leaf
	 * frames 4, 3, 2, 1 for 0.0625 s each; at 0.8 s it clears isLeafStart and resets the timer.
	 * E.g. timerLeaf 0.63 gives texLeaf_3.
	 */
	private Texture LeafStart(float delta) {
		timerLeaf += delta;
		Texture tex = res.texFonBack;
		if (timerLeaf >= 0.0f && timerLeaf < 0.55f) {
			tex = res.texFonBack;
		} else if (timerLeaf >= 0.55f && timerLeaf < 0.6125f) {
			tex = res.texLeaf_4;
		} else if (timerLeaf >= 0.6125f && timerLeaf < 0.675f) {
			tex = res.texLeaf_3;
		} else if (timerLeaf >= 0.675f && timerLeaf < 0.7375f) {
			tex = res.texLeaf_2;
		} else if (timerLeaf >= 0.7375f && timerLeaf < 0.8f) {
			tex = res.texLeaf_1;
		} else if (timerLeaf >= 0.8f) {
			isLeafStart = false;
			timerLeaf = 0;
			tex = res.texLeaf_1;
		} else {
			tex = res.texLeaf_1;
		}

		return tex;
	}

	/**
	 * Plays the leaf frames in the opposite order, 1 to 4 every 0.0625 s, then the background
	 * until 0.3 s, when it resets the timer and switches to newScene.
	 */
	private Texture LeafEnd(float delta) {
		timerLeaf += delta;
		Texture tex = res.texFonBack;
		if (timerLeaf >= 0.0f && timerLeaf < 0.0625) {
			tex = res.texLeaf_1;
		} else if (timerLeaf >= 0.0625 && timerLeaf < 0.125) {
			tex = res.texLeaf_2;
		} else if (timerLeaf >= 0.125 && timerLeaf < 0.1875) {
			tex = res.texLeaf_3;
		} else if (timerLeaf >= 0.1875 && timerLeaf < 0.25) {
			tex = res.texLeaf_4;
		} else if (timerLeaf >= 0.25 && timerLeaf < 0.3) {
			tex = res.texFonBack;
		} else if (timerLeaf >= 0.3) {
			isLeafEnd = false;
			timerLeaf = 0;
			tex = res.texFonBack;
			setSceneH(newScene);
		}

		return tex;
	}

	@Override
	public SceneH setSceneH(int id) {
		// Ids 1 to 3 build the main, multiplayer or online mode scene; any other id hands null to
		// gr.setScene.
		SceneH sceneH = null;
		switch (id) {
		case 1:
			sceneH = new MainSceneH(gr);
			break;

		case 2:
			sceneH = new MultiplayerSceneH(gr);
			break;

		case 3:
			sceneH = new OnlineModeSceneH(gr);
			break;

		}

		gr.setScene(sceneH);
		return sceneH;
	}

	@Override
	public void createH() {
		gr.actionResolverH.onlineGameEventH("3x3");

		// When the opponent is already present, M_INDEX 0 gives this player the first move;
		// otherwise the turn is settled later by message code 5.
		if (DataH.OPPONENT_IN_GAME) {
			gr.actionResolverH.removeProgressDialogH();
			if (DataH.M_INDEX == 0) {
				step = true;
				gr.actionResolverH.showToastH(DataH.OPPONENT_NAME + ResourcesH.NEW_OPPONENT_1);
			} else {
				step = false;
				gr.actionResolverH.showToastH(DataH.OPPONENT_NAME + ResourcesH.NEW_OPPONENT_2);
			}
		}
	}

	/**
	 * Returns the cell ids of a full line of mark, or null. For each i the first list collects
	 * Field[i][j], column i (ids i, i+3, i+6), and the second Field[j][i], row i (ids 3i..3i+2);
	 * then the diagonals {0,4,8} and {2,4,6} are checked. Both lists are cleared before each pass
	 * so only one line's cells are counted.
	 */
	public ArrayList<Integer> checkIsWin(int mark) {
		ArrayList<Integer> line = new ArrayList<Integer>();
		ArrayList<Integer> line2 = new ArrayList<Integer>();

		for (int i = 0; i < N; i++) {
			line.clear();
			line2.clear();
			for (int j = 0; j < N; j++) {
				if (Field[i][j] == mark)
					line.add(i + j * N);
				if (Field[j][i] == mark)
					line2.add(i * N + j);
			}
			if (line.size() == N)
				return line;
			if (line2.size() == N)
				return line2;
		}
		line.clear();
		line2.clear();

		for (int i = 0; i < N; i++) {
			if (Field[i][i] == mark)
				line.add(i + i * N);
			if (Field[i][N - 1 - i] == mark)
				line2.add(i * N + (N - 1 - i));
		}
		if (line.size() == N)
			return line;
		if (line2.size() == N)
			return line2;
		return null;
	}

	// Maps a point in virtual screen coordinates to a cell index, or -1 outside the board.
	public int containsField(int x, int y) {
		if ((x >= 210 && x <= 630) && (y >= 50 && y <= 550)) {
			// Columns are 124 wide from x 260 and rows 124 high from y 75, counted upward, so the
			// lowest row gets ids 6..8. E.g. (300, 100): 40/124 = 0 and 25/124 = 0, giving 0 + 2*3
			// = 6. Integer division truncates toward zero, so x 210..259 still maps to column 0,
			// while y 447..550 yields -3..-1, which touchUp rejects through id > -1.
			return ((x - 260) / 124) + ((2 - (y - 75) / 124) * 3);
		}

		return -1;
	}

	@Override
	public void setItemH(int item) {

	}

	@Override
	public void presentH(float delta) {
		updateH(delta);

		batch.begin();

		batch.draw(res.modeselect_bg2, 0, 0);

		for (int i = 0; i < pieces.size(); i++) {
			pieces.get(i).present(batch, delta);
		}

		// The side not on turn is dimmed to 0.3: when step is false the own name and score fade,
		// otherwise the opponent's. Labels take alpha as a draw argument, while NumericH draws
		// with the batch colour, so its alpha is lowered and then restored so later draws are not
		// faded.
		if (step == false) {
			textLi.draw(batch, 0.3f);

			color = batch.getColor();
			oldAlpha = color.a;
			color.a = 0.3f;
			batch.setColor(color);

			mScore.present(batch, delta);

			color.a = oldAlpha;
			batch.setColor(color);

			textLp.draw(batch, 1.0f);
			pScore.present(batch, delta);
		} else {
			textLp.draw(batch, 0.3f);
			color = batch.getColor();
			oldAlpha = color.a;
			color.a = 0.3f;

			batch.setColor(color);

			pScore.present(batch, delta);

			color.a = oldAlpha;
			batch.setColor(color);

			textLi.draw(batch, 1.0f);
			mScore.present(batch, delta);
		}

		// Overlays are drawn last so they cover the board; they advance only while the scene is
		// presented.
		if (isLeafStart) {
			batch.draw(LeafStart(delta), 0, 0);
		}

		if (isLeafEnd) {
			batch.draw(LeafEnd(delta), 0, 0);
		}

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
	public boolean keyDown(int keycode) {
		// Back sets gameOver so no further move is accepted and draw restarts are skipped, then
		// starts the exit animation to the online mode scene. Returning false leaves the event
		// unhandled for any later processor.
		if (keycode == Keys.BACK) {
			isLeafEnd = true;
			newScene = 3;
			gameOver = true;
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
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		// Converts window pixels to virtual coordinates by removing the viewport offset and
		// scaling to the virtual size; y is flipped because screen y grows downward while the
		// board's grows upward.
		int x = (screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW;
		int y = GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH;

		int id = containsField(x, y);
		int i = id % N;
		int j = id / N;

		// For ids -1 to -3 the remainder is not above N-1, so this check passes and id > -1 below
		// does the rejecting.
		if (i > N - 1 || j > N - 1)
			return false;

		if (id > -1) {
			ArrayList<Integer> ll;

			// A move needs an empty cell, the local turn and a running round.
			if (Field[i][j] == -1 && step == true && gameOver == false) {

				soundMasterH.playSound(4);
				Field[i][j] = item;
				// The move goes out as its cell id; the opponent gets it as message 3 (setPoint).
				gr.actionResolverH.sendMsgH(String.valueOf(id));

				if (item != 0) {
					markO = new TicTacH(res.atlas_o, res.atlas_o.getWidth(), res.atlas_o.getHeight(), id, 1);
					pieces.add(markO);
				} else {
					markX = new TicTacH(res.atlas_x, res.atlas_x.getWidth(), res.atlas_x.getHeight(), id, 1);
					pieces.add(markX);
				}

				item = (item + 1) % 2;

				// The turn passes before the win check, so after a local win the opponent opens
				// the next round.
				step = false;

				// Both marks are checked, but only the mark just placed can have completed a line,
				// so any line here is a local win.
				ArrayList<Integer> l0 = checkIsWin(0);
				ArrayList<Integer> l1 = checkIsWin(1);

				if (l0 != null) {

					gameOver = true;

					soundMasterH.playSound(2);
					myScore++;

					// Lifetime win counter, which stops increasing at 1000000000.
					if (data.V_O_3 < 1000000000)
						data.V_O_3++;

					mScore.setNumber(myScore, 30, 511, 1.0f, NumericH.AnchorMode.LEFT);

					ll = l0;
					for (int p = 0, sizeP = ll.size(); p < sizeP; p++) {
						for (int k = 0; k < pieces.size(); k++) {
							if (pieces.get(k).getPosition() == ll.get(p)) {
								// Each winning piece fades with animation 7; the first callback to
								// fire calls restart, which clears gameOver so later callbacks do
								// nothing.
								pieces.get(k).setAlphaAnim(7, new IAnimationEndListenerH() {

									@Override
									public void OnEndAnimationH() {
										if (gameOver) {
											restart();
										}
									}
								});
							}
						}
					}
				} else if (l1 != null) {

					gameOver = true;

					soundMasterH.playSound(2);
					myScore++;

					if (data.V_O_3 < 1000000000)
						data.V_O_3++;

					mScore.setNumber(myScore, 30, 511, 1.0f, NumericH.AnchorMode.LEFT);

					ll = l1;
					for (int p = 0, sizeP = ll.size(); p < sizeP; p++) {
						for (int k = 0; k < pieces.size(); k++) {
							if (pieces.get(k).getPosition() == ll.get(p)) {
								pieces.get(k).setAlphaAnim(7, new IAnimationEndListenerH() {

									@Override
									public void OnEndAnimationH() {
										if (gameOver) {
											restart();
										}
									}
								});
							}
						}
					}
				} else if (pieces.size() >= N * N) {

					// A full board with no line is a draw: no score changes and gameOver stays
					// false, so the round restarts after 1.5 s unless the scene is being left
					// meanwhile.
					TimeGameH.setWait(1.5f, new IWaitForSecondsH() {

						@Override
						public void OnEndWaitH() {
							if (!gameOver)
								restart();
						}
					});
				}
			}
		}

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
	 * Empties the board and piece list and resets the mark to X; step and both scores are kept, so
	 * whoever holds the turn opens the new round.
	 */
	public void restart() {
		gameOver = false;

		pieces.clear();
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < N; j++) {
				Field[i][j] = -1;
			}
		}
		item = 0;
	}

	/**
	 * Applies an opponent move given as a cell id; ids outside 0..8 and occupied cells are
	 * ignored. It mirrors touchUp but hands the turn to the local player, plays sound 3 instead of
	 * 2 and credits any completed line to the opponent's score.
	 */
	public void setPoint(int point) {

		if (point < 0 || point >= N * N)
			return;

		int i = point % N;
		int j = point / N;

		ArrayList<Integer> ll;

		if (Field[i][j] == -1) {

			soundMasterH.playSound(4);
			Field[i][j] = item;

			if (item != 0) {
				markO = new TicTacH(res.atlas_o, res.atlas_o.getWidth(), res.atlas_o.getHeight(), point, 1);
				pieces.add(markO);
			} else {
				markX = new TicTacH(res.atlas_x, res.atlas_x.getWidth(), res.atlas_x.getHeight(), point, 1);
				pieces.add(markX);
			}

			item = (item + 1) % 2;

			step = true;

			ArrayList<Integer> l0 = checkIsWin(0);
			ArrayList<Integer> l1 = checkIsWin(1);

			if (l0 != null) {

				gameOver = true;

				soundMasterH.playSound(3);
				plScore++;
				pScore.setNumber(plScore, 30, 439, 1.0f, NumericH.AnchorMode.LEFT);

				ll = l0;
				for (int p = 0, sizeP = ll.size(); p < sizeP; p++) {
					for (int k = 0; k < pieces.size(); k++) {
						if (pieces.get(k).getPosition() == ll.get(p)) {
							pieces.get(k).setAlphaAnim(7, new IAnimationEndListenerH() {

								@Override
								public void OnEndAnimationH() {
									if (gameOver) {
										restart();
									}
								}
							});
						}
					}
				}
			} else if (l1 != null) {

				gameOver = true;

				soundMasterH.playSound(3);
				plScore++;
				pScore.setNumber(plScore, 30, 439, 1.0f, NumericH.AnchorMode.LEFT);

				ll = l1;
				for (int p = 0, sizeP = ll.size(); p < sizeP; p++) {
					for (int k = 0; k < pieces.size(); k++) {
						if (pieces.get(k).getPosition() == ll.get(p)) {
							pieces.get(k).setAlphaAnim(7, new IAnimationEndListenerH() {

								@Override
								public void OnEndAnimationH() {
									if (gameOver) {
										restart();
									}
								}
							});
						}
					}
				}
			} else if (pieces.size() >= N * N) {

				TimeGameH.setWait(1.5f, new IWaitForSecondsH() {

					@Override
					public void OnEndWaitH() {
						if (!gameOver)
							restart();
					}
				});
			}
		}

	}

	@Override
	public void pauseH() {

	}

	@Override
	public void resumeH() {

	}

	@Override
	public void readH(String str) {

	}

	@Override
	public void googleMessageH(int code, String str) {
		// Codes 4 and 8 both end the game and leave to the online mode scene; 5 announces a joined
		// opponent and settles who moves first; 3 carries an opponent move.
		switch (code) {
		case 4:
			isLeafEnd = true;
			newScene = 3;
			gameOver = true;
			break;
		case 5:
			DataH.OPPONENT_NAME = str;
			DataH.OPPONENT_IN_GAME = true;
			textLp.setText(DataH.OPPONENT_NAME);
			gr.actionResolverH.removeProgressDialogH();
			if (DataH.M_INDEX == 0) {
				step = true;
				gr.actionResolverH.showToastH(DataH.OPPONENT_NAME + ResourcesH.NEW_OPPONENT_1);
			} else {
				step = false;
				gr.actionResolverH.showToastH(DataH.OPPONENT_NAME + ResourcesH.NEW_OPPONENT_2);
			}
			break;
		case 8:
			isLeafEnd = true;
			newScene = 3;
			gameOver = true;
			break;
		case 3:
			int point;
			try {
				// A null or non-numeric payload is dropped, so a malformed message changes
				// nothing.
				point = Integer.parseInt(str == null ? "" : str.trim());
			} catch (NumberFormatException e) {
				break;
			}
			setPoint(point);
			break;
		}
	}

	@Override
	public void restoreCompletedH() {
		// When the network state reports no connection, the round is ended, the progress dialog
		// closed and the exit animation to the online mode scene started.
		if (!gr.actionResolverH.getNetworkStateH()) {
			gameOver = true;
			gr.actionResolverH.removeProgressDialogH();
			isLeafEnd = true;
			newScene = 3;
		}
	}

	@Override
	public InputMultiplexer getMultiplexerH() {
		return inputMultiplexer;
	}

}
