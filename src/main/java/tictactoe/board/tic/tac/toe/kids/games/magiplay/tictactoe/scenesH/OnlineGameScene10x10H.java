/*
 * Runs one online game of five-in-a-row on a 10x10 board, where local touches and messages from
 * the opponent take turns placing marks. A tap is converted from screen to virtual coordinates and
 * mapped to a cell by containsField. The cell shows as a red crosshair while the finger is down,
 * and touchUp commits it and sends the cell index to the opponent; incoming moves arrive through
 * googleMessageH and are applied by setPoint. Both paths write the shared Field grid and mark
 * list, alternate item between X and O, flip the step flag that says whose turn it is, and look
 * for five in a row with checkIsWin. A win fades the winning marks and restarts the round when a
 * fade ends, a full board restarts after a delay, and leaving plays the leaf overlay before the
 * scene switches.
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

/**
 * The scene is its own input processor, added to the multiplexer built in the constructor.
 */
public class OnlineGameScene10x10H extends SceneH implements InputProcessor{
    /**
     * Number of equal marks in a line needed to win; checkIsWin returns null for any run shorter
     * than this.
     */
    private final int M = 5;
    /**
     * Board side length; cell indices run from 0 to N*N-1 as y*N + x.
     */
    private final int N = 10;

    /**
     * Indexed Field[x][y] (column first); a cell is -1 when empty, 0 for an X and 1 for an O.
     */
    private int[][] Field;
    private TicTacH mX;
    private TicTacH m0;
    private GameRendererH gr;
    private ResourcesH res;
    private DataH data;
    private SpriteBatch batch;
    /**
     * Every mark placed this round, in placement order; its size doubles as the move count for the
     * full-board check.
     */
    private ArrayList<TicTacH> arrX0;
    private SoundMasterH soundMasterH;
    /**
     * Mark to place next: 0 for X, 1 for O, flipped after each move from either side and reset to
     * 0 by restart.
     */
    private int item;
    /**
     * Set on a win or when leaving the scene; blocks local moves in touchUp and tells the fade
     * listeners to restart.
     */
    private boolean gameOver = false;
    private int myScore = 0;
    private int plScore = 0;
    InputMultiplexer inputMultiplexer;

    private Label textLp, textLi;
    private NumericH pScore;
    private NumericH mScore;

    /**
     * Seconds elapsed in whichever leaf overlay is running; each overlay resets it to 0 when it
     * finishes.
     */
    private float timerLeaf = 0.0f;

    /**
     * LeafStart plays when the scene opens; LeafEnd plays once something sets isLeafEnd, and
     * switches scene when it ends.
     */
    private boolean isLeafEnd = false, isLeafStart = true;

    /**
     * Scene id handed to setSceneH when the leaf-out ends; every exit path here sets 3, and the
     * default 1 falls through to the main scene.
     */
    private int newScene = 1;

    /**
     * True while a finger is on the board, so the crosshair is drawn; touchUp clears it.
     */
    private boolean drawLine = false;

    /**
     * True when it is this player's turn: local moves require it, a local move clears it and an
     * opponent move sets it.
     */
    private boolean step = false;

    /**
     * Crosshair anchors in virtual pixels, recomputed from the touched cell whenever drawLine is
     * set, so the initial values are never drawn.
     */
    private int lineY = 97, lineX = 373;

    /**
     * Temporaries used by presentH to dim the batch tint and then put its alpha back.
     */
    private Color color;
    private float oldAlpha = 1.0f;

    /**
     * Builds the drawing and input state; the board starts empty with X to move, and step stays
     * false until createH or an opponent-joined message decides who starts.
     */
    public OnlineGameScene10x10H(GameRendererH renderer) {
        super(renderer);
        gr = renderer;
        res = gr.getResources();
        data = gr.getData();
        soundMasterH = gr.getSoundMaster();
        batch = new SpriteBatch();
        // Drawing uses the camera's projection, so every coordinate in this scene is a virtual
        // pixel, not a screen pixel.
        batch.setProjectionMatrix(gr.getCamera().combined);

        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        // The scene receives input from construction on; catching the back key lets keyDown handle
        // the Android back key rather than the system.
        Gdx.input.setInputProcessor(inputMultiplexer);
        Gdx.input.setCatchBackKey(true);

        DataH.VARIANT = DataH.MODE;
        Label.LabelStyle labelStyle = new Label.LabelStyle(gr.getFont(1),new Color(0.0040f, 0.0275f, 0.6190f, 1f));

        textLi = new Label(DataH.NICKNAME, labelStyle);
        textLi.setPosition(7, 550);
        textLi.setAlignment(Align.left, Align.left);

        textLp = new Label(DataH.OPPONENT_NAME, labelStyle);
        textLp.setPosition(7, 477);
        textLp.setAlignment(Align.left, Align.left);

        // Both score displays use the same digit atlas; setNumber below places them under their
        // name labels, own score at y 511 and opponent's at y 439.
        mScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);
        pScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);

        myScore = 0;
        plScore = 0;

        mScore.setNumber(myScore, 30, 511, 1, NumericH.AnchorMode.LEFT);
        pScore.setNumber(plScore, 30, 439, 1, NumericH.AnchorMode.LEFT);


        arrX0 = new ArrayList<TicTacH>();
        Field = new int[N][N];
        // Every cell starts at -1 so checkIsWin never matches an empty cell against item 0 or 1.
        for (int i = 0; i < N; i++)
            for (int j = 0; j < N; j++)
                Field[i][j] = -1;
        item = 0;
    }



    /**
     * Frame for the leaf-out overlay: texLeaf_1 to texLeaf_4 for 0.0625 s each, then texFonBack
     * until 0.3 s, when it clears isLeafEnd, resets the timer and switches to newScene. At 60
     * frames per second (delta about 0.0167) each leaf texture stays for about four frames.
     */
    private Texture LeafEnd(float delta) {
        Texture texture = res.texFonBack;

        timerLeaf += delta;
        if (timerLeaf >= 0 && timerLeaf < 0.0625f) {
            texture = res.texLeaf_1;
        } else if (timerLeaf >= 0.0625f && timerLeaf < 0.125f) {
            texture = res.texLeaf_2;
        } else if (timerLeaf >= 0.125f && timerLeaf < 0.1875f) {
            texture = res.texLeaf_3;
        } else if (timerLeaf >= 0.1875f && timerLeaf < 0.25f) {
            texture = res.texLeaf_4;
        } else if (timerLeaf >= 0.25f && timerLeaf < 0.3f) {
            texture = res.texFonBack;
        } else if (timerLeaf >= 0.3f) {
            isLeafEnd = false;
            timerLeaf = 0;
            // The texture returned after the switch is still drawn by this scene's presentH for
            // the current frame.
            setSceneH(newScene);
            texture = res.texFonBack;
        }
        return texture;
    }

    /**
     * Frame for the leaf-in overlay: texFonBack for the first 0.55 s, then texLeaf_4 down to
     * texLeaf_1 in 0.0625 s steps; at 0.8 s it clears isLeafStart so presentH stops drawing an
     * overlay.
     */
    private Texture LeafStart(float delta) {
        Texture texture = res.texLeaf_1;
        timerLeaf += delta;
        if (timerLeaf >= 0 && timerLeaf < 0.5500f) {
            texture = res.texFonBack;
        } else if (timerLeaf >= 0.5500f && timerLeaf < 0.6125f) {
            texture = res.texLeaf_4;
        } else if (timerLeaf >= 0.6125f && timerLeaf < 0.675f) {
            texture = res.texLeaf_3;
        } else if (timerLeaf >= 0.675f && timerLeaf < 0.7375f) {
            texture = res.texLeaf_2;
        } else if (timerLeaf >= 0.7375f && timerLeaf < 0.8f) {
            texture = res.texLeaf_1;
        } else if (timerLeaf >= 0.8f) {
            isLeafStart = false;
            timerLeaf = 0;
            texture = res.texLeaf_1;
        }
        return texture;
    }

    // Collects the run of equal marks through (x, y) on each line; null if no run reaches M.
    public ArrayList<Integer> checkIsWin(int item, int x, int y) {
        // Holds cell indices (y*N + x), starting with the placed cell; each direction clears and
        // refills it, and the first direction with at least M cells is returned whole, so a run
        // longer than M returns more than M indices.
        ArrayList<Integer> winLinePos = new ArrayList<Integer>();
        winLinePos.clear();
        winLinePos.add(y * N + x);
        int pxd = 1;
        int mxd = 1;
        int px = x;
        int mx = x;
        // Each pass tries one more step on the positive and the negative side; a side stops for
        // good at the board edge or the first cell not equal to item. Example: X at x 2 to 6 in
        // row 3 with the move at x 4 adds 34, then 35 and 33, then 36 and 32, size 5, so the row
        // is returned.
        while (pxd != 0 || mxd != 0) {
            if (pxd != 0 && px + 1 < N && Field[px + 1][y] == item) {
                px++;
                winLinePos.add(y * N + px);
            } else {
                pxd = 0;
            }
            if (mxd != 0 && mx - 1 >= 0 && Field[mx - 1][y] == item) {
                mx--;
                winLinePos.add(y * N + mx);
                continue;
            }
            mxd = 0;
        }
        // Horizontal run too short, so the vertical line through the cell is tried next.
        if (winLinePos.size() < M) {
            winLinePos.clear();
            winLinePos.add(y * N + x);
            pxd = 1;
            mxd = 1;
            int py = y;
            int my = y;
            while (pxd != 0 || mxd != 0) {
                if (pxd != 0 && py + 1 < N && Field[x][py + 1] == item) {
                    py++;
                    winLinePos.add(py * N + x);
                } else {
                    pxd = 0;
                }
                if (mxd != 0 && my - 1 >= 0 && Field[x][my - 1] == item) {
                    my--;
                    winLinePos.add(my * N + x);
                    continue;
                }
                mxd = 0;
            }
            // Then the diagonal where x and y grow together.
            if (winLinePos.size() < M) {
                winLinePos.clear();
                winLinePos.add(y * N + x);
                pxd = 1;
                mxd = 1;
                px = x;
                mx = x;
                py = y;
                my = y;
                while (pxd != 0 || mxd != 0) {
                    if (pxd != 0 && px + 1 < N && py + 1 < N && Field[px + 1][py + 1] == item) {
                        px++;
                        py++;
                        winLinePos.add(py * N + px);
                    } else {
                        pxd = 0;
                    }
                    if (mxd != 0 && mx - 1 >= 0 && my - 1 >= 0 && Field[mx - 1][my - 1] == item) {
                        mx--;
                        my--;
                        winLinePos.add(my * N + mx);
                        continue;
                    }
                    mxd = 0;
                }
                // Last the diagonal where x grows as y shrinks; if this one also falls short the
                // result is null.
                if (winLinePos.size() < M) {
                    winLinePos.clear();
                    winLinePos.add(y * N + x);
                    pxd = 1;
                    mxd = 1;
                    px = x;
                    mx = x;
                    py = y;
                    my = y;
                    while (pxd != 0 || mxd != 0) {
                        if (pxd != 0 && px + 1 < N && py - 1 >= 0 && Field[px + 1][py - 1] == item) {
                            px++;
                            py--;
                            winLinePos.add(py * N + px);
                        } else {
                            pxd = 0;
                        }
                        if (mxd != 0 && mx - 1 >= 0 && my + 1 < N && Field[mx - 1][my + 1] == item) {
                            mx--;
                            my++;
                            winLinePos.add(my * N + mx);
                            continue;
                        }
                        mxd = 0;
                    }
                    if (winLinePos.size() < M) winLinePos = null;
                    return winLinePos;
                } else return winLinePos;
            } else return winLinePos;
        } else return winLinePos;
    }

    // Maps a point in virtual screen coordinates to a cell index, or -1 outside the board area.
    public int containsField(int x, int y){
        // The board covers x 260 to 620 and y 80 to 480; cells are 36 px from 264, 85, and rows
        // are flipped so row 0 is the top row. Example: (300, 100) gives column (300-264)/36 = 1
        // and row 9 - (100-85)/36 = 9, index 91. Integer division truncates toward zero, so x 260
        // to 263 still lands in column 0.
        if((x>=260)&&(x<=620)){
            if((y>=80)&&(y<=480)){
                int xs = (x-264)/36;
                int ys = (y-85)/36;
                ys = 9 - ys;
                return  ys*N+xs;
            }
        }
        return -1;
    }

    @Override
    public void createH() {
        // Reports that a 10x10 online game started; if the opponent is already known, the waiting
        // dialog closes and the player with M_INDEX 0 gets the first turn while the other waits
        // for a type 3 message.
        gr.actionResolverH.onlineGameEventH("10x10");
        if(DataH.OPPONENT_IN_GAME){
            gr.actionResolverH.removeProgressDialogH();
            if(DataH.M_INDEX == 0){
                step = true;
                gr.actionResolverH.showToastH(DataH.OPPONENT_NAME + ResourcesH.NEW_OPPONENT_1);
            } else {
                step = false;
                gr.actionResolverH.showToastH(DataH.OPPONENT_NAME + ResourcesH.NEW_OPPONENT_2);
            }
        }
    }

    @Override
    public void presentH(float delta) {
        // updateH does nothing here, so all state changes come from input and network callbacks.
        updateH(delta);
        batch.begin();
        batch.draw(res.texField10x10, 0, 0);
        // Marks draw in placement order, after the board texture and before the overlays.
        for (int i = 0; i < arrX0.size(); i++) {
            arrX0.get(i).present(batch, delta);
        }
        // The crosshair shows only on this player's turn while a finger is down: one texRedLine
        // drawn flat at height lineY and one rotated 90 degrees at lineX.
        if(drawLine&&step) {
            batch.draw(res.texRedLine, 300 + 21, lineY);
            batch.draw(res.texRedLine,
                    lineX, 97,
                    0, 0,
                    res.texRedLine.getWidth(), res.texRedLine.getHeight(),
                    1, 1, 90, 0, 0, res.texRedLine.getWidth(), res.texRedLine.getHeight(), false, false);
        }
        // The side not to move has its name and score drawn at 0.3 alpha; the score display draws
        // through the batch tint, so its alpha is lowered and then restored, otherwise every later
        // draw this frame would be faded too.
        if(!step) {
            textLi.draw(batch, 0.3f);
            color = batch.getColor();  oldAlpha = color.a;  color.a = 0.3f; batch.setColor(color);
            mScore.present(batch, delta);
            color.a = oldAlpha; batch.setColor(color);

            textLp.draw(batch, 1f);
            pScore.present(batch, delta);
        } else {
            textLp.draw(batch, 0.3f);
            color = batch.getColor();  oldAlpha = color.a;  color.a = 0.3f; batch.setColor(color);
            pScore.present(batch, delta);
            color.a = oldAlpha; batch.setColor(color);

            textLi.draw(batch, 1f);
            mScore.present(batch, delta);
        }

        // Overlays go last so they cover the board; LeafEnd may switch scene during this call.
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
    public void pauseH() {

    }

    @Override
    public void resumeH() {

    }

    @Override
    public void disposeH() {
        // Only the batch created in the constructor is released here.
        disposeBatchH(batch);
    }

    @Override
    public InputMultiplexer getMultiplexerH() {
        return inputMultiplexer;
    }

    @Override
    public void googleMessageH(int type, String message) {
        // Message types: 3 carries the opponent's move as a cell index string, 4 ends the game and
        // leaves for scene 3, 5 carries the opponent's name once they join. A type 3 message that
        // is not a number is dropped, and setPoint ignores indices outside 0 to 99 or on a taken
        // cell.
        switch (type) {
            case 3:
                int position;
                try {
                    position = Integer.parseInt(message);
                } catch (NumberFormatException e) {
                    break;
                }
                setPoint(position);
                break;
            case 4:
                isLeafEnd = true;
                newScene = 3;
                gameOver = true;
                break;
            case 5:
                DataH.OPPONENT_NAME = message;
                DataH.OPPONENT_IN_GAME = true;
                textLp.setText(DataH.OPPONENT_NAME);
                gr.actionResolverH.removeProgressDialogH();
                // Same first-turn rule as createH, for an opponent who joins after the scene
                // opened.
                if (DataH.M_INDEX == 0) {
                    step = true;
                    gr.actionResolverH.showToastH(DataH.OPPONENT_NAME + ResourcesH.NEW_OPPONENT_1);
                } else {
                    step = false;
                    gr.actionResolverH.showToastH(DataH.OPPONENT_NAME + ResourcesH.NEW_OPPONENT_2);
                }
                break;
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back leaves through the leaf-out to scene 3; returning false lets other processors in
        // the multiplexer see the key too.
        if(keycode == Input.Keys.BACK){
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
        // Screen to virtual coordinates: subtract the viewport offset svX/svY, scale by virtual
        // size over viewport size, then flip y because screen y grows downward while virtual y
        // grows upward. Example: svX 0 and svW twice WIN_WIDTH_CONST turn screenX 600 into x 300.
        int scale = GameRendererH.WIN_WIDTH_CONST;
        int position = -1;
        int x = (screenX-GameRendererH.svX)*scale/GameRendererH.svW;
        int y = screenY -GameRendererH.svY;
        scale = GameRendererH.WIN_HEIGHT_CONST;
        y = (y*scale)/GameRendererH.svH;
        y = scale - y;
        position = containsField(x, y);
        int xField = position%N;
        int yField = position/N;
        // Only a touch that starts inside the board starts the crosshair, and only if none is
        // showing; later movement goes through touchDragged.
        if((position>-1)&&(!drawLine)) {
            drawLine = true;
            // 9 - yField undoes the row flip in containsField, so lineY is the lower edge of the
            // touched row, 85 plus 36 per row from the bottom.
            lineY = (9 - yField)*36 + 85;
            lineX = xField*36 + 300;
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Lifting the finger always hides the crosshair; a move is made only on an empty cell
        // during this player's turn while the round is still running.
        int scale = GameRendererH.WIN_WIDTH_CONST;
        int position = -1;
        int x = (screenX-GameRendererH.svX)*scale/GameRendererH.svW;
        int y = screenY -GameRendererH.svY;
        scale = GameRendererH.WIN_HEIGHT_CONST;
        y = (y*scale)/GameRendererH.svH;
        y = scale - y;
        position = containsField(x, y);
        drawLine = false;
        x = position%N;
        y = position/N;
        // A position of -1 gives x -1 and y 0, so this test passes; the position > -1 check below,
        // evaluated first, keeps Field from being read at a negative index.
        if ((x<N)&&(y<N)) {
            if ((position>-1)&&(Field[x][y] == -1)&&(step)&&(!gameOver)) {
                soundMasterH.playSound(4);
                ArrayList<Integer> winLine = null, winLineX = null;
                // The cell is written before checkIsWin so the placed mark counts in its own line.
                Field[x][y] = item;
                // The move goes out as its cell index; the opponent gets it as message type 3.
                gr.actionResolverH.sendMsgH(String.valueOf(position));
                // item 1 places an O and checks O lines, item 0 places an X, so only one of
                // winLine and winLineX can be set.
                if (item != 0) {
                    m0 = new TicTacH(res.atlas_samll_o, res.atlas_samll_o.getWidth(), res.atlas_samll_o.getHeight(), position, 2);
                    arrX0.add(m0);
                    winLine = checkIsWin(1, x, y);

                } else {
                    mX = new TicTacH(res.atlas_samll_x, res.atlas_samll_x.getWidth(), res.atlas_samll_x.getHeight(), position, 2);
                    arrX0.add(mX);
                    winLineX = checkIsWin(0, x, y);
                }
                // The turn passes to the opponent even when this move wins; gameOver keeps
                // blocking local moves until restart.
                item = (item + 1) % 2;
                step = false;
                if (winLineX == null) {
                    if (winLine != null) {
                        gameOver = true;
                        soundMasterH.playSound(2);
                        myScore++;
                        // The stored counter V_O_10 counts local wins only and stops growing at
                        // 1000000000.
                        if (data.V_O_10 < 1000000000) data.V_O_10++;
                        mScore.setNumber(myScore, 30, 511, 1, NumericH.AnchorMode.LEFT);
                        // Every mark whose cell index is in the winning line gets the fade; the
                        // first fade to end calls restart, and because restart clears gameOver the
                        // remaining listeners do nothing.
                        for (int k = 0; k < winLine.size(); k++) {
                            for (int m = 0; m < arrX0.size(); m++) {
                                if (arrX0.get(m).getPosition() == winLine.get(k)) {
                                    arrX0.get(m).setAlphaAnim(7, new IAnimationEndListenerH() {
                                        @Override
                                        public void OnEndAnimationH() {
                                            if(gameOver) {
                                                restart();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        // All 100 cells filled without a win: the round restarts after 1.5 s
                        // unless gameOver is set by then.
                        if (arrX0.size() >= N*N) {
                            TimeGameH.setWait(1.5f, new IWaitForSecondsH() {
                                @Override
                                public void OnEndWaitH() {

                                    if(!gameOver) {
                                        restart();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // Same win handling as above, for an X line.
                    gameOver = true;
                    soundMasterH.playSound(2);
                    myScore++;
                    if (data.V_O_10 < 1000000000) data.V_O_10++;
                    mScore.setNumber(myScore, 30, 511, 1, NumericH.AnchorMode.LEFT);
                    for (int k = 0; k < winLineX.size(); k++) {
                        for (int m = 0; m < arrX0.size(); m++) {
                            if (arrX0.get(m).getPosition() == winLineX.get(k)) {
                                arrX0.get(m).setAlphaAnim(7, new IAnimationEndListenerH() {
                                    @Override
                                    public void OnEndAnimationH() {
                                        if(gameOver) {
                                            restart();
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

    /**
     * Applies the opponent's move; unlike touchUp it does not check step or gameOver, sends
     * nothing, and hands the turn back to this player.
     */
    public void setPoint(int position){
        if (position < 0 || position >= N * N) {
            return;
        }
        int x = position%N;
        int y = position/N;
        if (Field[x][y] == -1) {
            soundMasterH.playSound(4);
            ArrayList<Integer> winLine = null, winLineX = null;
            Field[x][y] = item;
            if (item != 0) {
                m0 = new TicTacH(res.atlas_samll_o, res.atlas_samll_o.getWidth(), res.atlas_samll_o.getHeight(), position, 2);
                arrX0.add(m0);
                winLine = checkIsWin(1, x, y);

            } else {
                mX = new TicTacH(res.atlas_samll_x, res.atlas_samll_x.getWidth(), res.atlas_samll_x.getHeight(), position, 2);
                arrX0.add(mX);
                winLineX = checkIsWin(0, x, y);
            }
            item = (item + 1) % 2;
            step = true;
            if (winLineX == null) {
                // An opponent win plays sound 3 instead of 2 and raises only the opponent's score,
                // not V_O_10.
                if (winLine != null) {
                    gameOver = true;
                    soundMasterH.playSound(3);
                    plScore++;
                    pScore.setNumber(plScore, 30, 439, 1, NumericH.AnchorMode.LEFT);
                    for (int k = 0; k < winLine.size(); k++) {
                        for (int m = 0; m < arrX0.size(); m++) {
                            if (arrX0.get(m).getPosition() == winLine.get(k)) {
                                arrX0.get(m).setAlphaAnim(7, new IAnimationEndListenerH() {
                                    @Override
                                    public void OnEndAnimationH() {
                                        if(gameOver) {
                                            restart();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    if (arrX0.size() >= N*N) {
                        TimeGameH.setWait(1.5f, new IWaitForSecondsH() {
                            @Override
                            public void OnEndWaitH() {

                                if(!gameOver) {
                                    restart();
                                }
                            }
                        });
                    }
                }
            } else {
                gameOver = true;
                soundMasterH.playSound(3);
                plScore++;
                pScore.setNumber(plScore, 30, 439, 1, NumericH.AnchorMode.LEFT);
                for (int k = 0; k < winLineX.size(); k++) {
                    for (int m = 0; m < arrX0.size(); m++) {
                        if (arrX0.get(m).getPosition() == winLineX.get(k)) {
                            arrX0.get(m).setAlphaAnim(7, new IAnimationEndListenerH() {
                                @Override
                                public void OnEndAnimationH() {
                                    if(gameOver) {
                                        restart();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public SceneH setSceneH(int idScene) {
        // Scene ids: 2 is the multiplayer scene, 3 the online mode scene, anything else the main
        // scene; the new scene is installed on the renderer before it is returned.
        SceneH scene;
        switch (idScene) {
            case 2: {
                scene = new MultiplayerSceneH(gr);
                break;
            }
            case 3: {
                scene = new OnlineModeSceneH(gr);
                break;
            }
            default: {
                scene = new MainSceneH(gr);
            }
        }
        gr.setScene(scene);
        return scene;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Moves the crosshair with the finger inside the board and, unlike touchDown, also starts
        // it when a drag enters the board from outside; leaving the board keeps the last position.
        int scale = GameRendererH.WIN_WIDTH_CONST;
        int position = -1;
        int x = (screenX-GameRendererH.svX)*scale/GameRendererH.svW;
        int y = screenY -GameRendererH.svY;
        scale = GameRendererH.WIN_HEIGHT_CONST;
        y = (y*scale)/GameRendererH.svH;
        y  = scale - y;
        position = containsField(x, y);
        int xField = position%N;
        int yField = position/N;
        if(position>-1) {
            lineY = (9 - yField)*36 + 85;
            lineX = xField*36 + 300;
            drawLine = true;
        }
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
    public void readH(String key) {

    }

    /**
     * Clears the board and marks for a new round while scores persist; item returns to 0 so the
     * next mark is an X, and step is left as it was, so the side whose turn it is keeps it.
     */
    public void restart(){
        gameOver = false;
        arrX0.clear();
        for(int i = 0; i < N; i++)
            for(int j = 0; j < N; j++)
                Field[i][j] = -1;
        item = 0;
    }

    @Override
    public void setItemH(int item) {

    }

    @Override
    public void restoreCompletedH() {
        // After a restore, a lost network connection ends the game and leaves through the leaf-out
        // to scene 3.
        if(!gr.actionResolverH.getNetworkStateH()) {
            gameOver = true;
            gr.actionResolverH.removeProgressDialogH();
            isLeafEnd = true;
            newScene = 3;
        }
    }
}
