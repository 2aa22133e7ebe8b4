/*
 * Runs a two-player tic-tac-toe round over Bluetooth, where each device keeps its own copy of the
 * 3×3 board and the two sides exchange short text messages. createH announces "ingame". The readH
 * of a side already present answers with its nickname and takes the first turn. From then on each
 * tap in touchUp places a mark locally and sends the cell index, which the peer applies through
 * setPoint. The step flag holds whose turn it is and flips on every move on both devices, while
 * item alternates X and O the same way on both, so the two boards stay matched as long as moves
 * arrive in order. A win or a full board leads to restart, and a BACK key or a received "101"
 * plays the leaf exit transition and switches scene.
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

public class BluetoothSceneH extends SceneH implements InputProcessor {

    private GameRendererH gr;
    private ResourcesH res;
    private SoundMasterH soundMasterH;
    private SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    /**
     * Board side length; cell indices run from 0 to N*N-1, and every winning line has exactly N
     * cells.
     */
    private final int N = 3;
    /**
     * gameOver blocks taps and tells the restart callbacks which outcome is pending; isLeafStart
     * and isLeafEnd switch on the entry and exit overlays that presentH draws over the board.
     */
    private boolean gameOver = false, isLeafEnd = false, isLeafStart = true;
    /**
     * Mark the next move places, 0 for X and 1 for O; both devices advance it on every move and
     * reset it to 0 in restart, so each round opens with X.
     */
    private int item = 0;
    private NumericH mScore, pScore;
    /**
     * newScene is the index LeafEnd hands to setSceneH when the exit transition finishes.
     */
    private int myScore = 0, newScene = 1, plScore = 0;
    private float oldAlpha = 1;
    /**
     * True while it is this device's turn: set by the peer's "ingame" or by a received move,
     * cleared by this side's own tap. restart leaves it alone, so turns keep alternating across
     * rounds.
     */
    private boolean step = false;
    private Label textLi, textLp;
    private Color color;
    /**
     * Indexed as Field[point % N][point / N], that is [column][row] for the cell index point =
     * column + row * N used in messages and by TicTacH.
     */
    private int[][] Field;
    /**
     * Marks placed this round, drawn in placement order; its size doubles as the move count for
     * the draw check.
     */
    private ArrayList<TicTacH> arrX0;
    private TicTacH mX, mO;
    /**
     * Elapsed time of whichever leaf transition is running; each transition resets it to 0 when it
     * ends.
     */
    private float timerLeaf = 0;

    /**
     * Exit transition: leaf frames 1 to 4 for 0.0625 s each, then the background until 0.3 s, then
     * the switch to newScene. presentH calls it every frame while isLeafEnd is set; for example,
     * at timerLeaf 0.2 it returns texLeaf_4.
     */
    private Texture LeafEnd(float delta) {
        Texture texSpr = res.texFonBack;

        timerLeaf += delta;
        if (timerLeaf >= 0 && timerLeaf < 0.0625) {
            texSpr = res.texLeaf_1;
        } else if (timerLeaf >= 0.0625 && timerLeaf < 0.125) {
            texSpr = res.texLeaf_2;
        } else if (timerLeaf >= 0.125 && timerLeaf < 0.1875) {
            texSpr = res.texLeaf_3;
        } else if (timerLeaf >= 0.1875 && timerLeaf < 0.25) {
            texSpr = res.texLeaf_4;
        } else if (timerLeaf >= 0.25 && timerLeaf < 0.3) {
            texSpr = res.texFonBack;
        } else if (timerLeaf >= 0.3) {
            // Clearing the flag and the timer first stops a later frame from calling setSceneH
            // again.
            isLeafEnd = false;
            timerLeaf = 0;

            setSceneH(newScene);
        }

        return texSpr;
    }

    /**
     * Entry transition. The background shows for 0.55 s, then leaf frames 4 down to 1 at 0.0625 s
     * each, ending at 0.8 s. If the opponent is already in the game, this side sends its nickname
     * and the opponent, whose readH got this side's "ingame", moves first; otherwise a wait dialog
     * stays up until readH gets "ingame".
     */
    private Texture LeafStart(float delta) {

        Texture texSpr = res.texLeaf_1;

        timerLeaf += delta;

        if (timerLeaf >= 0 && timerLeaf < 0.55f) {
            texSpr = res.texFonBack;
        } else if (timerLeaf >= 0.55f && timerLeaf < 0.6125f) {
            texSpr = res.texLeaf_4;
        } else if (timerLeaf >= 0.6125f && timerLeaf < 0.675f) {
            texSpr = res.texLeaf_3;
        } else if (timerLeaf >= 0.675f && timerLeaf < 0.7375f) {
            texSpr = res.texLeaf_2;
        } else if (timerLeaf >= 0.7375f && timerLeaf < 0.8f) {
            texSpr = res.texLeaf_1;
        } else if (timerLeaf >= 0.8f) {
            isLeafStart = false;
            timerLeaf = 0;

            if (DataH.OPPONENT_IN_GAME) {
                gr.actionResolverH.sendMsgH("nickname" + DataH.NICKNAME);
            } else gr.actionResolverH.showProgressDialogH(ResourcesH.STR_WAIT);
        }

        return texSpr;
    }

    /**
     * Builds the HUD and an empty board and routes input to this scene. Catching BACK lets keyDown
     * turn that key into a leave message instead of the platform handling it.
     */
    public BluetoothSceneH(GameRendererH gameRenderer) {
        super(gameRenderer);
        gr = gameRenderer;
        res = gr.getResources();
        soundMasterH=gr.getSoundMaster();
        batch = new SpriteBatch();
        // Draws in the camera's virtual coordinates, the same space that containsField tests
        // against.
        batch.setProjectionMatrix(gr.getCamera().combined);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        //Elements
        Label.LabelStyle style = new Label.LabelStyle(gr.getFont(1), new Color(0.004f, 0.0275f, 0.619f, 1));
        textLi = new Label(DataH.NICKNAME, style);
        textLi.setPosition(7f, 550);
        textLi.setAlignment(Align.left, Align.left);

        textLp = new Label(DataH.OPPONENT_NAME, style);
        textLp.setPosition(7f, 477);
        textLp.setAlignment(Align.left, Align.left);

        // Digit counters for this side's wins and the peer's wins, each drawn under the matching
        // name label.
        mScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(),
                3, 4, 10);
        pScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(),
                3, 4, 10);

        myScore = 0;
        plScore = 0;
        mScore.setNumber(myScore, 30f, 511f, 1f, NumericH.AnchorMode.LEFT);
        pScore.setNumber(plScore, 30f, 439f, 1f, NumericH.AnchorMode.LEFT);

        // -1 = empty cell, 0 = X, 1 = O
        arrX0 = new ArrayList<TicTacH>();
        Field = new int[N][N];
        for (int i = 0; i < N; i++)
            for (int j = 0; j < N; j++) Field[i][j] = -1;
        item = 0;
    }

    /**
     * Maps a point in virtual coordinates to the cell index column + row*3, with row 0 at the top.
     * Cells are 124 units wide and start at x 260 and y 75, and Java integer division truncates
     * toward zero, so the margins down to 210 and 50 fold into the edge cells. For example, (400,
     * 300) gives column 140/124 = 1 and row 2 - 225/124 = 1, so index 4, the centre. Outside the
     * box it returns -1, and points in the box's top band give a negative index, which touchUp
     * rejects.
     */
    public int containsField(int x, int y) {
        if (x >= 210 && x <= 630 &&
                y >= 50 && y <= 550) return (x - 260) / 124 + (2 - (y - 75) / 124) * 3;
        else return -1;
    }

    /**
     * Returns the N cell indices of the first full row, column or diagonal holding the given mark
     * value, or null if there is none. Each pass of the outer loop tests Field[y][*] and
     * Field[*][y] together and converts each cell back to column + row*N, so the result matches
     * TicTacH positions.
     */
    public ArrayList<Integer> checkIsWin(int point) {

        ArrayList<Integer> arrWinOr = new ArrayList<Integer>();
        ArrayList<Integer> arrWinPr = new ArrayList<Integer>();

        for (int y = 0; y < N; y++) {
            arrWinOr.clear();
            arrWinPr.clear();
            for (int x = 0; x < N; x++) {
                if (Field[y][x] == point) arrWinOr.add(x * N + y);
                if (Field[x][y] == point) arrWinPr.add(x + y * N);
            }
            if (arrWinOr.size() == N) return arrWinOr;
            if (arrWinPr.size() == N) return arrWinPr;
        }

        // The lists are reused for the two diagonals; for N = 3 the anti-diagonal yields cells 2,
        // 4 and 6.
        arrWinOr.clear();
        arrWinPr.clear();
        for (int i = 0; i < N; i++) {
            if (Field[i][i] == point) arrWinOr.add(i * N + i);
            if (Field[i][N - 1 - i] == point) arrWinPr.add(i * N + N - 1 - i);
        }
        if (arrWinOr.size() == N) return arrWinOr;
        if (arrWinPr.size() == N) return arrWinPr;

        return null;
    }

    @Override
    public void presentH(float delta) {
        updateH(delta);

        batch.begin();
        batch.draw(res.grid3_3, 0, 0);

        for (int i = 0; i < arrX0.size(); i++) {
            arrX0.get(i).present(batch, delta);
        }

        if (!step) {
            textLi.draw(batch, 0.3f);
            // The waiting side's score is dimmed through the batch colour alpha, saved and
            // restored so later draws come out at full opacity. The Label instead takes its alpha
            // as the draw argument.
            color = batch.getColor();
            oldAlpha = color.a;
            color.a = 0.3f;
            batch.setColor(color);
            mScore.present(batch, delta);
            color.a = oldAlpha;
            batch.setColor(color);

            textLp.draw(batch, 1f);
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

            textLi.draw(batch, 1f);
            mScore.present(batch, delta);
        }

        if (isLeafStart) batch.draw(LeafStart(delta), 0, 0);
        if (isLeafEnd) batch.draw(LeafEnd(delta), 0, 0);

        batch.end();
    }

    /**
     * Applies a move received from the peer: places the current mark, hands the turn to this side
     * and scores any completed line for the peer. Only the mark just placed can complete a line,
     * so checking both marks and crediting plScore either way credits the mover.
     */
    public void setPoint(int point) {
        int y = point % N;
        int x = point / N;

        soundMasterH.playSound(4);

        Field[y][x] = item;

        if (item == 0) {
            mX = new TicTacH(res.atlas_x, res.atlas_x.getWidth(), res.atlas_x.getHeight(), point, 1);
            arrX0.add(mX);
        } else {
            mO = new TicTacH(res.atlas_o, res.atlas_o.getWidth(), res.atlas_o.getHeight(), point, 1);
            arrX0.add(mO);
        }
        // touchUp advances it the same way, so both devices agree on the next mark.
        item = (item + 1) % 2;
        step = true;

        ArrayList<Integer> arrOrs = checkIsWin(0);
        ArrayList<Integer> arrPrs = checkIsWin(1);

        // Every cell of the winning line fades with animation 7. Each listener restarts only while
        // gameOver is still set, so the first one to end restarts and the others do nothing.
        if (arrOrs != null) {
            gameOver = true;
            soundMasterH.playSound(3);
            plScore++;
            pScore.setNumber(plScore, 30f, 439f, 1f, NumericH.AnchorMode.LEFT);

            for (int i = 0; i < arrOrs.size(); i++)
                for (int j = 0; j < arrX0.size(); j++)
                    if (arrX0.get(j).getPosition() == arrOrs.get(i))
                        arrX0.get(j).setAlphaAnim(7,
                                new IAnimationEndListenerH() {
                                    @Override
                                    public void OnEndAnimationH() {
                                        if (gameOver) restart();
                                    }
                                });
        } else if (arrPrs != null) {
            gameOver = true;
            soundMasterH.playSound(3);
            plScore++;
            pScore.setNumber(plScore, 30f, 439f, 1f, NumericH.AnchorMode.LEFT);

            for (int i = 0; i < arrPrs.size(); i++)
                for (int j = 0; j < arrX0.size(); j++)
                    if (arrX0.get(j).getPosition() == arrPrs.get(i))
                        arrX0.get(j).setAlphaAnim(7,
                                new IAnimationEndListenerH() {
                                    @Override
                                    public void OnEndAnimationH() {
                                        if (gameOver) restart();
                                    }
                                });
        } else if (arrX0.size() >= N * N) {
            TimeGameH.setWait(1.5f, new IWaitForSecondsH() {
                @Override
                public void OnEndWaitH() {
                    if (!gameOver) restart();
                }
            });
        }
    }

    /**
     * Clears the board and marks for a new round; the scores and step are kept.
     */
    public void restart() {
        gameOver = false;
        arrX0.clear();

        for (int i = 0; i < N; i++)
            for (int j = 0; j < N; j++)
                Field[i][j] = -1;

        item = 0;
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK sends "101", which the peer's readH treats as leaving, and starts this side's exit
        // to the multiplayer scene. Returning false leaves the key to any other processor in the
        // multiplexer.
        if (keycode == Input.Keys.BACK) {
            gr.actionResolverH.sendMsgH("101");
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
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int point = containsField((screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW,
                GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH);

        // These are computed before the range check; the && in the condition below keeps Field
        // from being read when point is negative.
        int y = point % N;
        int x = point / N;

        // A move needs an empty cell, this side's turn and a round that has not ended.
        if (point > -1 && Field[y][x] == -1 && step && !gameOver) {
            soundMasterH.playSound(4);
            Field[y][x] = item;
            // Sent as the decimal index, which the peer's readH parses and passes to its setPoint.
            gr.actionResolverH.sendMsgH(point + "");
            if (item == 0) {
                mX = new TicTacH(res.atlas_x, res.atlas_x.getWidth(), res.atlas_x.getHeight(), point, 1);
                arrX0.add(mX);
            } else {
                mO = new TicTacH(res.atlas_o, res.atlas_o.getWidth(), res.atlas_o.getHeight(), point, 1);
                arrX0.add(mO);
            }
            item = (item + 1) % 2;
            step = false;

            // Same outcome handling as setPoint, but the win goes to myScore and plays sound 2.
            ArrayList<Integer> arrOrs = checkIsWin(0);
            ArrayList<Integer> arrPrs = checkIsWin(1);

            if (arrOrs != null) {
                gameOver = true;
                soundMasterH.playSound(2);
                myScore++;
                mScore.setNumber(myScore, 30f, 511f, 1f, NumericH.AnchorMode.LEFT);

                for (int i = 0; i < arrOrs.size(); i++)
                    for (int j = 0; j < arrX0.size(); j++)
                        if (arrX0.get(j).getPosition() == arrOrs.get(i))
                            arrX0.get(j).setAlphaAnim(7,
                                    new IAnimationEndListenerH() {
                                        @Override
                                        public void OnEndAnimationH() {
                                            if (gameOver) restart();
                                        }
                                    });
            } else if (arrPrs != null) {
                gameOver = true;
                soundMasterH.playSound(2);
                myScore++;
                mScore.setNumber(myScore, 30f, 511f, 1f, NumericH.AnchorMode.LEFT);

                for (int i = 0; i < arrPrs.size(); i++)
                    for (int j = 0; j < arrX0.size(); j++)
                        if (arrX0.get(j).getPosition() == arrPrs.get(i))
                            arrX0.get(j).setAlphaAnim(7,
                                    new IAnimationEndListenerH() {
                                        @Override
                                        public void OnEndAnimationH() {
                                            if (gameOver) restart();
                                        }
                                    });
            } else if (arrX0.size() >= N * N) {
                TimeGameH.setWait(1.5f, new IWaitForSecondsH() {
                    @Override
                    public void OnEndWaitH() {
                        if (!gameOver) restart();
                    }
                });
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

    @Override
    public void readH(String inf) {
        if (inf.indexOf("ingame") != -1 && inf.indexOf("nickname") == -1) {
            DataH.OPPONENT_IN_GAME = true;
            gr.actionResolverH.sendMsgH("nickname" + DataH.NICKNAME);
            step = true;
            gr.actionResolverH.removeProgressDialogH();
        } else if (inf.indexOf("nickname") != -1) {
            // the opponent's name follows the 8-character "nickname" prefix
            DataH.OPPONENT_NAME = inf.substring(8, inf.length());
            textLp.setText(DataH.OPPONENT_NAME);
        } else {
            // Any other message is read as a number: unparsable text is dropped, 101 means the
            // peer left, and 0 to N*N-1 is a move, applied only if that cell is still empty here.
            // For example, "4" checks Field[1][1] and then calls setPoint(4).
            int read;
            try {
                read = Integer.parseInt(inf);
            } catch (NumberFormatException e) {
                return;
            }
            if (read == 101) {
                isLeafEnd = true;
                newScene = 1;
            } else if (read >= 0 && read < N * N && Field[read % N][read / N] == -1) setPoint(read);
        }
    }

    @Override
    public void restoreCompletedH() {

    }

    @Override
    public void pauseH() {

    }

    @Override
    public void resumeH() {

    }

    @Override
    public void disposeH() {
        gameOver = true;
        gr.actionResolverH.stopBluetoothH();
        disposeBatchH(batch);
    }

    @Override
    public void updateH(float delta) {
    }

    @Override
    public void createH() {
        gr.actionResolverH.sendMsgH("ingame");
    }

    @Override
    public void setItemH(int itemIndex) {

    }

    @Override
    public SceneH setSceneH(int newGame) {
        SceneH scene = null;

        switch (newGame) {
            case 1:
                scene = new MultiplayerSceneH(gr);
                break;
            case 2:
                scene = new BluetoothSceneH(gr);
                break;
            case 3:
                scene = new BluetoothInitSceneH(gr);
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
    public void googleMessageH(int code, String message) {

    }
}
