/*
 * Shows the online mode selection screen and waits for connection events from the platform. Each
 * of the three buttons, and the "yes" choice in the invitation popup, sets isConnect and removes
 * every button from the input multiplexer. While isConnect is set, each frame draws a dimming
 * overlay. googleMessageH receives the platform events: code 2 stores the match index and starts
 * the exit animation, codes 5 and 6 open the popup, and code 8 cancels connecting and gives the
 * buttons their input back. When the exit animation ends, it calls setSceneH(newScene). The entry
 * and exit animations share the timerLeaf counter.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IPopupH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH.LabelInvitationH;

public class OnlineModeSceneH extends SceneH implements InputProcessor {
    //-------------------------------------MEMBERS------------------------------------------------
    private GameRendererH gr;
    private ResourcesH res;
    private DataH data;
    private SpriteBatch batch;
    InputMultiplexer inputMultiplexer;
    private ArrayList<ButtonH> arrButtons;
    private ButtonH button;
    public LabelInvitationH mLabelInvitationH;

    private boolean isConnect = false; // флаг: пытаемся установить соединение
    private boolean isLeafEnd = false; // анимация ухода со сцены
    private boolean isLeafStart = true; // анимация входа на сцену
    /**
     * Scene code passed to setSceneH when the exit animation finishes. It is overwritten by
     * googleMessageH code 2 and by the BACK key.
     */
    private int newScene = 1;
    /**
     * Seconds elapsed in the current leaf animation. LeafStart and LeafEnd both add delta to it
     * and reset it to 0 when they finish.
     */
    private float timerLeaf = 0;
    //--------------------------------------------------------------------------------------------

    public OnlineModeSceneH(GameRendererH gr)
    {
        super(gr);
        this.gr = gr;
        res = gr.getResources();
        data = gr.getData();
        batch = new SpriteBatch();
        batch.setProjectionMatrix(gr.getCamera().combined);
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        // Every input event now goes to this multiplexer. The scene is added first, but its
        // handlers return false, so events go on to the buttons and popup added after it.
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Lets the BACK key reach keyDown instead of being handled by the system.
        Gdx.input.setCatchBackKey(true);
        // VARIANT starts equal to MODE. googleMessageH later compares the two when it picks the
        // next scene.
        DataH.VARIANT = DataH.MODE;
        DataH.OPPONENT_IN_GAME = false;

        arrButtons = new ArrayList<ButtonH>();
        // Only onTouchUpH does anything. It starts the connection state and unregisters all
        // buttons, so no second request can be made until message 8 calls activateButtons.
        button = new ButtonH(res.button_quick, res.button_quick, res.sCrumpled, null, 100, 180, -10, -10,  0,  0, new IButtonH() {
            @Override
            public void onTouchDownH() {
            }
            @Override
            public void onTouchMovedH() {
            }
            @Override
            public void onTouchUpH() { // случайный соперник
                isConnect = true; // начали устанавливать соединение
                deactivateButtons(); // блокируем кнопки
            }
            @Override
            public void offStateH() {
            }
        });
        arrButtons.add(button);
        inputMultiplexer.addProcessor(button);

        button = new ButtonH(res.button_invite, res.button_invite, res.sCrumpled, null, 330, 180, -10, -10,  0,  0, new IButtonH() {
            @Override
            public void onTouchDownH() {
            }
            @Override
            public void onTouchMovedH() {
            }
            @Override
            public void onTouchUpH() { // пригласить человека
                isConnect = true; // начали устанавливать соединение
                deactivateButtons(); // блокируем кнопки
            }
            @Override
            public void offStateH() {
            }
        });
        arrButtons.add(button);
        inputMultiplexer.addProcessor(button);

        button = new ButtonH(res.button_playermsg, res.button_playermsg, res.sCrumpled, null, 520, 180, -10, -10,  0,  0, new IButtonH() {
            @Override
            public void onTouchDownH() {
            }
            @Override
            public void onTouchMovedH() {
            }
            @Override
            public void onTouchUpH() { // найти по сообщению
                isConnect = true; // начали устанавливать соединение
                deactivateButtons(); // блокируем кнопки
            }
            @Override
            public void offStateH() {
            }
        });
        arrButtons.add(button);
        inputMultiplexer.addProcessor(button);

        // The popup gets the same multiplexer so it can take input while it is open. "Yes" closes
        // it before entering the connection state, the same way as the buttons. "No" changes
        // nothing in this scene.
        mLabelInvitationH = new LabelInvitationH(gr, inputMultiplexer, new IPopupH() {
            @Override
            public void onYesH() { // Таблица "ДА"
                mLabelInvitationH.closePopup();
                isConnect = true; // начали устанавливать соединение
                deactivateButtons(); // блокируем кнопки
            }
            @Override
            public void onNoH() { // Таблица "НЕТ"
            }
        });
    }

    @Override
    public void createH()
    {
    }

    @Override
    public void presentH(float delta)
    {
        // updateH is empty, so the scene state only changes in the callbacks, googleMessageH and
        // the animation helpers called below.
        updateH(delta);
        batch.begin();
            batch.draw(res.modeselect_bg2, 0, 0);

            // Lowers the batch alpha to 0.3 so textureBg_1 is blended over the first background.
            // The saved alpha is then put back so the later draws are opaque again.
            Color c = batch.getColor();
            float tAlpha = c.a;
            c.a = 0.3f;
            batch.setColor(c);

            batch.draw(res.textureBg_1, 0, 0);

            c.a = tAlpha;
            batch.setColor(c);

            for (int i = 0; i < arrButtons.size(); i++) { // кнопки
                arrButtons.get(i).present(batch, delta, gr.getCamera());
            }

            mLabelInvitationH.present(batch, delta, gr.getCamera()); // попап

            // Stretches the whole texLabelFon texture over the 800x480 area, covering the buttons
            // and popup drawn above.
            if (isConnect) { // затемнение, пока устанавливаем соединение
                batch.draw(
                    res.texLabelFon,
                    0,
                    0,
                    800,
                    480,
                    0,
                    0,
                    res.texLabelFon.getWidth(),
                    res.texLabelFon.getHeight(),
                    false,
                    false
                );
            }

            // The animation frames are drawn last so they cover everything. Each call also
            // advances timerLeaf and may clear its own flag.
            if(isLeafStart) { batch.draw(LeafStart(delta), 0, 0); } // анимация входа на сцену
            if(isLeafEnd) { batch.draw(LeafEnd(delta), 0, 0); }     // анимация ухода со сцены

        batch.end();
    }

    @Override
    public void updateH(float delta)
    {

    }

    @Override
    public void disposeH()
    {
        // Saves the game data before the batch is released.
        data.saveData();
        disposeBatchH(batch);
    }

    @Override
    public void pauseH()
    {
    }

    @Override
    public void resumeH()
    {
    }

    @Override
    public SceneH setSceneH(int mode)
    {
        SceneH s = null;
        // Codes 1 to 7 each build a different scene. Code 6 is used by the BACK key. Any other
        // code leaves s as null, and that null is what goes to gr.setScene.
        switch(mode) {
            case 1:
                s = new OnlineGameSceneH(gr);
                break;
            case 2:
                s = new OnlineGameScene10x10H(gr);
                break;
            case 3:
                s = new BluetoothInitSceneH(gr);
                break;
            case 4:
                s = new PlayerVsPlayerSceneH(gr);
                break;
            case 5:
                s = new PlayerVsPlayerScene10x10H(gr);
                break;
            case 6:
                s = new ModeGameSceneH(gr); // режим игры
                break;
            case 7:
                s = new MultiplayerSceneH(gr);
                break;
            default:
                break;
        }
        gr.setScene(s);
        return s;
    }

    @Override
    public void setItemH(int item)
    {
    }

    @Override
    public void readH(String str)
    {
    }

    @Override
    public void googleMessageH(int msg, String str)
    {
        switch(msg) {
            case 2: // ИГРА Начата

                // The event string carries the match index. Integer.parseInt throws
                // NumberFormatException if it is not a decimal integer.
                DataH.M_INDEX = Integer.parseInt(str);

                // Both branches leave newScene equal to DataH.VARIANT. For example, VARIANT 2
                // later opens OnlineGameScene10x10H.
                if(DataH.VARIANT != DataH.MODE) {
                    newScene = DataH.VARIANT;
                }else {
                    newScene = DataH.MODE;
                }
                // The sound plays only if the exit animation has not started yet, so a repeated
                // code 2 does not play it again.
                if (!isLeafEnd) {
                    if (DataH.isSoundOn) {
                        res.sReminder.play();
                    }
                }

                // LeafEnd calls setSceneH(newScene) about 0.3 s after this flag is set.
                isLeafEnd = true; // анимация перехода
                gr.actionResolverH.showProgressDialogH(ResourcesH.STR_WAIT);
                break;
            // There is no break here, so the invite case also opens the popup with the same string
            // as code 6.
            case 5: // получили инвайт
                DataH.OPPONENT_NAME = str; // читаем ник того, кто пригласил
                DataH.OPPONENT_IN_GAME = true;
                // дальше как в case 6
            case 6:
                mLabelInvitationH.openPopup(str);
                break;
            case 8:
                // Ends the dimmed connection state and lets the buttons take touches again.
                isConnect = false; // соединение больше не устанавливаем
                activateButtons(); // разблокируем кнопки
                break;
            default:
                break;
        }
    }

    public void deactivateButtons() {
        // Removing the button processors stops their touch handling. They are still drawn by
        // presentH.
        for(int i = 0; i < arrButtons.size(); i++) // блокируем кнопки
            inputMultiplexer.removeProcessor(arrButtons.get(i));
    }
    public void activateButtons() {
        for(int i = 0; i < arrButtons.size(); i++) // разблокируем кнопки
            inputMultiplexer.addProcessor(arrButtons.get(i));
    }
    //*************************************ДВИЖЕНИЕ ЭКРАНОВ*************************************
    private Texture LeafEnd(float delta)
    {
        // Frames advance every 0.0625 s: texLeaf_1, texLeaf_2, texLeaf_3, texLeaf_4, then
        // texFonBack from 0.25 s. At 60 fps (delta about 0.0167), the fourth call reaches 0.0667 s
        // and returns texLeaf_2.
        timerLeaf += delta;
        if (timerLeaf >= 0) {
            if (timerLeaf < 0.125 * 0.5) {
                return res.texLeaf_1;
            }
        }
        if (timerLeaf >= 0.125 * 0.5) {
            if (timerLeaf < 0.125) {
                return res.texLeaf_2;
            }
        }
        if (timerLeaf >= 0.125) {
            if (timerLeaf < 0.375 * 0.5) {
                return res.texLeaf_3;
            }
        }
        if (timerLeaf >= 0.375 * 0.5) {
            if (timerLeaf < 0.25) {
                return res.texLeaf_4;
            }
        }
        if (timerLeaf >= 0.25) {
            if (timerLeaf < 0.3) {
                return res.texFonBack;
            }
        }
        // The flag and timer are cleared before the switch. The frame that switches still returns
        // texFonBack so the screen stays covered.
        if (timerLeaf >= 0.3) { // переходим на другой экран
            isLeafEnd = false;
            timerLeaf = 0;
            setSceneH(newScene);
        }
        return res.texFonBack;
    }
    private Texture LeafStart(float delta)
    {
        // The screen stays fully covered by texFonBack for 0.55 s. After that, texLeaf_4 down to
        // texLeaf_1 each show for 0.0625 s, and the animation ends at 0.8 s.
        timerLeaf += delta;
        if (timerLeaf >= 0) {
            if (timerLeaf < 0.55f) {
                return res.texFonBack;
            }
        }
        if (timerLeaf >= 0.55f) {
            if (timerLeaf < 0.6125f) {
                return res.texLeaf_4;
            }
        }
        if (timerLeaf >= 0.6125f) {
            if (timerLeaf < 0.675f) {
                return res.texLeaf_3;
            }
        }
        if (timerLeaf >= 0.675f) {
            if (timerLeaf < 0.7375f) {
                return res.texLeaf_2;
            }
        }
        if (timerLeaf >= 0.7375f) {
            if (timerLeaf < 0.8f) {
                return res.texLeaf_1;
            }
        }
        if (timerLeaf >= 0.8f) { // анимация входа закончена
            isLeafStart = false;
            timerLeaf = 0;
            return res.texLeaf_1;
        }
        return res.texLeaf_1;
    }
    //******************************************************************************************

    //***********************************НАЖАТИЯ**************************************
    @Override
    public boolean keyDown(int keycode)
    {
        // BACK returns to the scene built by setSceneH code 6, through the same exit animation as
        // a started game.
        if (keycode == Keys.BACK)
        {
            newScene = 6;
            isLeafEnd = true; // анимация перехода в mode game
        }
        // Returning false lets the other processors in the multiplexer also get the key.
        return false;
    }
    @Override
    public boolean keyUp(int keycode)
    {
        return false;
    }
    @Override
    public boolean keyTyped(char character)
    {
        return false;
    }
    //*************************************************************************************

    //*************************************ПРИКОСНОВЕНИЯ***********************************
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        // The touch handlers all return false, so touches reach the button and popup processors
        // added after the scene.
        return false;
    }
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        return false;
    }
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        return false;
    }
    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
        return false;
    }
    @Override
    public boolean scrolled(int amount)
    {
        return false;
    }
    @Override
    public InputMultiplexer getMultiplexerH()
    {
        // Lets other code reach the multiplexer that holds this scene, its buttons and the popup.
        return inputMultiplexer;
    }
    @Override
    public void restoreCompletedH()
    {
    }
    //*****************************************************************************************
}
