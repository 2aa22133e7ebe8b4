/*
 * Shows an invitation banner that slides between y=600 and y=477 with a player name and an
 * invitation line, and passes a tap on it to the popup listener as a yes. openPopup starts the
 * slide toward 477 and registers the tap button with the input multiplexer. closePopup slides the
 * banner back to 600 and unregisters the button, and drawing stops once 600 is reached. present
 * must run every frame because it also drives the slide.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import java.util.ArrayList;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IButtonH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IPopupH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;

public class LabelInvitationH
{
    private ArrayList<ButtonH> arrButtons;

    private ButtonH buttonPlay;
   
    private Label textI_1;
    private Label textI_2;

    private ResourcesH mRes;
    private IPopupH listenerPopup;
    private InputMultiplexer inputMultiplexer;

    private float posX;
    private float posY;
    private final int SPEED = 270;
    private boolean isPopup = false;
    private boolean stateMoveUp;
    private boolean stateMoveDown = false;


    public LabelInvitationH(GameRendererH gr, InputMultiplexer inputMultiplexer, final IPopupH listener)
    {
        mRes = gr.getResources();
        this.inputMultiplexer = inputMultiplexer;
        listenerPopup = listener;
        // Centres the banner on the 1024-wide layout of its texts and button; a 600-wide texture
        // gives posX=212.
        posX = (1024 - mRes.texLabelInvitation.getWidth()) / 2;
        posY = 600;
        Label.LabelStyle labelStyle = new Label.LabelStyle(gr.getFont(0), new Color(0.004f, 0.0275f, 0.619f, 1));
        textI_1 = new Label("", labelStyle);
        textI_1.setPosition(512, 570);
        textI_1.setAlignment(Align.center, Align.center);
        textI_1.setText("Player");
        textI_2 = new Label("", labelStyle);
        textI_2.setPosition(512, 530);
        textI_2.setAlignment(Align.center, Align.center);
        textI_2.setText(ResourcesH.HAS_INVITED);

        arrButtons = new ArrayList<ButtonH>();
        // Releasing a tap on this button calls onYesH; the button gets input only between
        // openPopup and closePopup.
        buttonPlay = new ButtonH(null, null, null, null, 0, 477, 0, 1024, 123, 0, new IButtonH()
        {
            @Override
            public void onTouchDownH()
            {

            }

            @Override
            public void onTouchUpH()
            {
                listenerPopup.onYesH();
            }

            @Override
            public void offStateH()
            {

            }

            @Override
            public void onTouchMovedH()
            {

            }
        });
		  arrButtons.add(buttonPlay);
	}

    public void animationMoveDown(float deltaTime)
    {
        if (posY < 600)
        {
            // At 270 pixels per second the 123-pixel slide takes about 0.46 s; the last step may
            // overshoot and is clamped on the next call.
            posY += SPEED * deltaTime;
        }
        else
        {
            // Clamping to exactly 600 lets isPopupOpen match by equality, and clearing isPopup
            // stops present from drawing.
            posY = 600;
            stateMoveDown = false;
            isPopup = false;
        }

    }

    public void animationMoveUp(float deltaTime)
    {
        if (posY > 477)
        {
            posY -= SPEED * deltaTime;
        }
        else
        {
            // present checks for exactly 477 before drawing the texts.
            posY = 477;
            stateMoveUp = false;
        }

    }

    public void closePopup()
    {
        isPopup = true;
        stateMoveUp = false;
        stateMoveDown = true;
        inputMultiplexer.removeProcessor(buttonPlay);
    }

    public boolean isPopupOpen()
    {
        // Returns true at the resting position 600, which is both where a close ends and where an
        // open begins.
        return posY == 600;
    }

    public void openPopup(final String str)
    {
        // The given string replaces the first label, which starts out reading Player.
        isPopup = true;
        stateMoveUp = true;
        stateMoveDown = false;
        textI_1.setText(str);
        inputMultiplexer.addProcessor(buttonPlay);
    }

    public void present(SpriteBatch batch, float deltaTime, Camera camera)
    {
        if (isPopup)
        {
            update(deltaTime);
            batch.draw(mRes.texLabelInvitation, posX, posY);
            // The texts appear only once the banner has settled, not during the slide.
            if (posY == 477)
            {
                textI_1.draw(batch, 1);
                textI_2.draw(batch, 1);

            }
        }
    }

    public void update(float deltaTime)
    {
        if (stateMoveUp)
            animationMoveUp(deltaTime);
        if (stateMoveDown)
            animationMoveDown(deltaTime);
    }
}
