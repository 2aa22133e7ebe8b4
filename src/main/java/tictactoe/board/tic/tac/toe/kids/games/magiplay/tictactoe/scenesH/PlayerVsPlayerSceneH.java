/*
 * Runs a two-player tic-tac-toe match on one device as a libGDX scene that takes its own touch and
 * key input. touchUp maps a tap into virtual coordinates, and containsField turns that point into
 * a cell from 0 to 8. The move is stored in Field and in a TicTacH mark, and checkIsWin then scans
 * the board. presentH draws the grid, the marks, the two score counters and the leaf transition
 * overlays each frame. A win fades the winning marks and restarts the round when an animation
 * ends, and a full board restarts after a timed wait. Field, item, step_1, gameOver and timerLeaf
 * are shared by the input, callback and drawing paths.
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

public class PlayerVsPlayerSceneH extends SceneH implements InputProcessor
{

	private ResourcesH res;
	private SoundMasterH soundMasterH;
	private GameRendererH gr;
	private SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	/**
	 * Board side length used by the fill loops; checkIsWin, setPoint and containsField use the
	 * literal 3 instead.
	 */
	private final int N = 3;
	/**
	 * Each cell holds -1 when empty, otherwise the item value (0 or 1) of the player who took it.
	 */
	private int[][] Field;
	/**
	 * Every mark placed this round, in placement order; its size doubles as the move count that
	 * detects a full board.
	 */
	private ArrayList<TicTacH> arrX0;
	private TicTacH mX;
	private TicTacH m0;
	private Color color;
	/**
	 * Batch alpha saved before a score is dimmed to 0.25 so the next draws return to it.
	 */
	private float oldAlpha = 1.0f;
	private boolean gameOver = false;
	private boolean isLeafEnd = false;
	private boolean isLeafStart = true;
	/**
	 * Mark for the next move: 0 draws atlas_x, 1 draws atlas_o, toggled by (item + 1) % 2 after
	 * each placement.
	 */
	private int item = 0;
	private NumericH mScore;
	private NumericH pScore;
	private int myScore = 0;
	private int plScore = 0;
	/**
	 * Scene id handed to setSceneH once the closing leaf animation finishes.
	 */
	private int newScene = 1;
	
	public PlayerVsPlayerSceneH(GameRendererH gameRenderer)
	{
		super(gameRenderer);
		gr = gameRenderer;
		res = gr.getResources();
		soundMasterH = gr.getSoundMaster();
		batch = new SpriteBatch();
		// Drawing with the camera's combined matrix puts all the hard-coded positions below in the
		// virtual coordinate space.
		batch.setProjectionMatrix(gr.getCamera().combined);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		// Makes this scene's multiplexer the global input processor, so touch and key events come
		// to the methods below.
		Gdx.input.setInputProcessor(inputMultiplexer);
        // Keeps BACK from leaving the app so it reaches keyDown and starts the closing animation.
        Gdx.input.setCatchBackKey(true);
      	mScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);
      	pScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);
      	myScore = 0;
      	plScore = 0;
		// The player one counter sits at y 540 and the player two counter 45 units lower, matching
		// the label draws in presentH.
		mScore.setNumber(myScore, 81.0f, 540.0f, 1.0f, NumericH.AnchorMode.LEFT);
		pScore.setNumber(plScore, 81.0f, 540.0f - 45.0f, 1.0f, NumericH.AnchorMode.LEFT);
		arrX0 = new ArrayList<TicTacH>();
		Field = new int[N][N];
		for(int i = 0; i < N; i++)
			for(int j = 0; j < N; j++)
				Field[i][j] = -1;
		item = 0;
	}
	//////////////////////////////////////////////////
	private float timerLeaf = 0;
	/**
	 * Picks the closing-animation frame from elapsed time: leaf_1 to leaf_4 for 0.0625 s each,
	 * then the background until 0.3 s. At 60 fps, 0.0167 s per frame, leaf_1 shows for about 4
	 * frames.
	 */
	private Texture LeafEnd(float delta)
	{
		timerLeaf +=delta;
		Texture resTex = res.texFonBack;

		   if(timerLeaf >= 0f && timerLeaf < 0.0625f) 
		        {  	     	
		        	resTex = res.texLeaf_1;
		        }
		       else if(timerLeaf >= 0.0625f && timerLeaf < 0.125f) 
		        {
	                resTex = res.texLeaf_2;
		         }
		       else if(timerLeaf >= 0.125f && timerLeaf < 0.1875f) 
		        {
	                resTex = res.texLeaf_3;
		        }
		       else if(timerLeaf >= 0.1875f && timerLeaf < 0.25f) 
		        {
	                resTex = res.texLeaf_4;
		         }
		     else  if(timerLeaf >= 0.25f && timerLeaf < 0.3) 
		        {
	                resTex = res.texFonBack;
		         }
		     else  if(timerLeaf >= 0.3) { 
		    	 isLeafEnd = false;
		    	 timerLeaf = 0;
		    	 // Swaps scenes while this frame is still being drawn; the background is still
		    	 // returned so the final overlay is complete.
		    	 setSceneH(newScene);
	                resTex = res.texFonBack;
		     }
		return resTex;
	}
	//////////////////////////////////////////////////
	private Texture LeafStart(float delta)
	{
		timerLeaf += delta;
		Texture resTex = res.texLeaf_1;

		   if(timerLeaf >= 0f && timerLeaf < 0.55f) 
		        {  	     	
		        	resTex = res.texFonBack;
		        }
		       else if(timerLeaf >= 0.55f && timerLeaf < 0.6125f) 
		        {
	                resTex = res.texLeaf_4;
		         }
		       else if(timerLeaf >= 0.6125f && timerLeaf < 0.675f) 
		        {
	                resTex = res.texLeaf_3;
		        }
		       else if(timerLeaf >= 0.675f && timerLeaf < 0.7375f) 
		        {
	                resTex = res.texLeaf_2;
		         }
		       else if(timerLeaf >= 0.7375f && timerLeaf < 0.8f) 
		        {
	                resTex = res.texLeaf_1;
		         }
		     else  if(timerLeaf >= 0.8f) { 
		    	 isLeafStart = false;
		    	 timerLeaf = 0;
	                resTex = res.texLeaf_1;
		     }
		return resTex;
	}
	//////////////////////////////////////////////////
	boolean step_1 = true;
	@Override
	public void presentH(float deltaTime) 
	{	
		updateH(deltaTime);
      batch.begin();
      batch.draw(res.grid3_3, 0, 0);
		for (int i = 0; i < arrX0.size(); i++) 
		{
			arrX0.get(i).present(batch, deltaTime);
		}
		// While a round is running, the counter of the player not to move is drawn at alpha 0.25.
		// With step_1 true, player two is dimmed.
		if(! gameOver)
		{
			if(! step_1)
			{
				 color = batch.getColor();
				 oldAlpha = color.a;
				 color.a = 0.25f;
				 batch.setColor(color);
				 mScore.present(batch, deltaTime);
		    	 batch.draw(res.x_score, 55.0f, 547.0f);
		    	 batch.draw(res.p1_score, 20.0f, 540.0f);
				 color.a = oldAlpha;
				 batch.setColor(color);
				 pScore.present(batch, deltaTime);
		    	 batch.draw(res.x_score, 55.0f, 547.0f - 44.0f);
		    	 batch.draw(res.p2_score, 17.0f, 497.0f);
			}
			else
			{
				 color = batch.getColor();
				 oldAlpha = color.a;
				 color.a = 0.25f;
				 batch.setColor(color);
				 pScore.present(batch, deltaTime);
		    	 batch.draw(res.x_score, 55.0f, 547.0f - 44.0f);
		    	 batch.draw(res.p2_score, 17.0f, 497.0f);
				 color.a = oldAlpha;
				 batch.setColor(color);
				 mScore.present(batch, deltaTime);
		    	 batch.draw(res.x_score, 55.0f, 547.0f);
		    	 batch.draw(res.p1_score, 20.0f, 540.0f);
			}
			
		}
		else
		{
			    mScore.present(batch, deltaTime);
		    	 batch.draw(res.x_score, 55.0f, 547.0f);
		    	 batch.draw(res.p1_score, 20.0f, 540.0f);
		    	
				  pScore.present(batch, deltaTime);
		    	 batch.draw(res.x_score, 55.0f, 547.0f - 44.0f);
		    	 batch.draw(res.p2_score, 17.0f, 497.0f);
		}
      
        // Overlays are drawn last so the leaf frames cover the grid, marks and scores.
        if(isLeafStart)
        	batch.draw(LeafStart(deltaTime), 0, 0);
        if(isLeafEnd)
        	batch.draw(LeafEnd(deltaTime), 0, 0);
        
      batch.end();
	}
	
	///////////////////////////////////////////////////
	public void restart()
	{
		gameOver = false;
		arrX0.clear();
		for(int i = 0; i < N; i++)
			for(int j = 0; j < N; j++)
				Field[i][j] = -1;
		item = 0;
	}
	//////////////////////////////////////////////////
	public void setPoint(int cell_n)
	{
		 int i = cell_n % 3; 
		 int j = cell_n / 3;
      soundMasterH.playSound(4);
		Field[i][j] = item;
		if(item == 0)
		{
			mX = new TicTacH(res.atlas_x, res.atlas_x.getWidth(), res.atlas_x.getHeight(), cell_n, 1);
			arrX0.add(mX);
		}
		else
		{
			m0 = new TicTacH(res.atlas_o, res.atlas_o.getWidth(), res.atlas_o.getHeight(), cell_n, 1);
			arrX0.add(m0);
		}
		item = (item + 1) % 2;
		// Unlike touchUp, this sets step_1 to true instead of flipping it.
		step_1 = true;
		 ArrayList<Integer> isZeroWin = checkIsWin(0);
		 ArrayList<Integer> isOneWin = checkIsWin(1);
		  
		  if(isZeroWin != null)
		  {
				gameOver = true;
				soundMasterH.playSound(3);
		  			// Both kinds of win in this path credit plScore and play sound 3, where
		  			// touchUp plays sound 2.
		  			plScore++;
					pScore.setNumber(plScore, 80.0f, 540.0f - 45.0f, 1.0f, NumericH.AnchorMode.LEFT);
					for(int n = 0; n < isZeroWin.size(); n++)
						for(int k = 0; k < arrX0.size(); k++)
							if(arrX0.get(k).getPosition() == isZeroWin.get(n)) 
							 {
								arrX0.get(k).setAlphaAnim(
										7, 
										new IAnimationEndListenerH()
											{public void OnEndAnimationH()
												{	if(gameOver)	restart();}});
							 }
		  }
		  else
		  if(isOneWin != null)
		  {
				gameOver = true;
				soundMasterH.playSound(3);
		  			plScore++;
					pScore.setNumber(plScore, 80.0f, 540.0f - 45.0f, 1.0f, NumericH.AnchorMode.LEFT);
					for(int n = 0; n < isOneWin.size(); n++)
						for(int k = 0; k < arrX0.size(); k++)
							if(arrX0.get(k).getPosition() == isOneWin.get(n)) 
							 {
								arrX0.get(k).setAlphaAnim(
										7, 
										new IAnimationEndListenerH()
											{public void OnEndAnimationH()
												{	if(gameOver)	restart();}});
							 }	  	
		  	}
		  else
			  if(arrX0.size() >= 9) 
			  {
					// No line and nine marks means a full board, so the round restarts after 1.5 s
					// unless gameOver has been set meanwhile.
					TimeGameH.setWait(1.5f, new IWaitForSecondsH()
					{public void OnEndWaitH()
						{
						if(! gameOver)
						restart();
							}});
		  	}
	}
    ////////////////////////////////////////////////////////
       	public ArrayList<Integer> checkIsWin(int value) 
    {
    	ArrayList<Integer> m3X, mX3;
		m3X = new ArrayList<Integer>();
		mX3 = new ArrayList<Integer>();
		for(int i = 0; i < 3; i++)
		{
			m3X.clear();
			mX3.clear();
			for(int j = 0; j < 3; j++)
			{
				// cell position is row * 3 + column, Field is indexed [column][row]
				if(Field[i][j] == value)  m3X.add(j * 3 + i);
				if(Field[j][i] == value)   mX3.add(i * 3 + j);
			}
			if(m3X.size() == 3)
				return m3X;
			else
			if(mX3.size() == 3)
				return mX3;
		}
		// Main diagonal gives positions 0, 4, 8; the anti-diagonal adds 2i + 2, giving 2, 4, 6.
		m3X.clear();
		mX3.clear();
		for(int i = 0; i < 3 ; i++)
		{
			if(Field[i][i] == value)
				m3X.add(i * 3 + i);
			if(Field[i][2 - i] == value)
				mX3.add(i * 3 + 2 - i);
		}
		if(m3X.size() == 3)
			return m3X;
		else
		if(mX3.size() == 3)
			return mX3;
    	return null;
    }
	
@Override public void pauseH() {}
@Override public void resumeH() {}
//////////////////////////////////////
@Override
public boolean touchDown(int x, int y, int pointer, int button) {
	return false;
}
//////////////////////

public int containsField(int x, int y)  {
Log.d("GAME7_SDK", "containsField: " + " x:" + x + "  y:" + y);
   if ((x < 210) || (x > 630) || (y < 50) || (y > 550))
     return -1;
   int i = (y - 75) / 124;
   int j = (x - 260) / 124;
   return (2 - i) * 3 + j;
}
/////////////////////
@Override
public boolean touchUp(int x, int y, int pointer, int button) {
	    // screen coordinates are mapped to the 800x480 virtual field, y pointing up
	    int k = containsField((x - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW, GameRendererH.WIN_HEIGHT_CONST - (y - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH); 
	     int i = k % 3; // x [0, 1, 2]
	     int j = k / 3; // y [0, 1, 2]
         // The log prints k under the label i, i under j and j under k.
         Log.d("GAME7_SDK", "touchUp:" + "x:" + x + "  y:" + y + "  i:" + k + "  j:" + i + "  k:" + j);
         if ((i <= 2) && (j <= 2))
         if ((k > -1) && (Field[i][j]) == -1 && (!gameOver) )
         {
        	 soundMasterH.playSound(4);
             Field[i][j] = item;
             if (item != 0)
             {	m0 = new TicTacH(res.atlas_o, res.atlas_o.getWidth(), res.atlas_o.getHeight(), k, 1);
            	 arrX0.add(m0);
             	}
             	else
             {
                 mX = new TicTacH(res.atlas_x, res.atlas_x.getWidth(), res.atlas_x.getHeight(), k, 1);
            	 arrX0.add(mX);
             }		            	 
             item = (item + 1) % 2;
             // Toggled together with item, so step_1 tracks whose turn it is for the score display
             // and the win credit.
             step_1 = !step_1;
  		     ArrayList<Integer> isZeroWin = checkIsWin(0);
   		     ArrayList<Integer> isOneWin = checkIsWin(1);
   		     
   		     if(isZeroWin != null)
   		    {
   		    	gameOver = true;
   		    	soundMasterH.playSound(2);
   		    	// Credit follows step_1, not the symbol that made the line. Right after player one
   		    	// moves, step_1 is false, so myScore is credited.
   		    	if(step_1)
   		    	{
   		    		plScore++;
   					pScore.setNumber(plScore, 80.0f, 540.0f - 45.0f, 1.0f, NumericH.AnchorMode.LEFT);
   		    	}
   		    	else
   		    	{
   		    		myScore++;
   					mScore.setNumber(myScore, 80.0f, 540.0f, 1.0f, NumericH.AnchorMode.LEFT);
   		    	}
   					
   					// Every mark on the winning line gets a fade (type 7) whose listener calls
   					// restart only while gameOver is still true. After the first restart, gameOver
   					// is false and the later listeners do nothing.
   					for(int n = 0; n < isZeroWin.size(); n++)
   						for(int m = 0; m < arrX0.size(); m++)
   							if(arrX0.get(m).getPosition() == isZeroWin.get(n)) 
   									arrX0.get(m).setAlphaAnim(
   											7, 
   											new IAnimationEndListenerH()
   												{public void OnEndAnimationH()
   													{	if(gameOver)	restart();}});
   		    }
   		     else
   		   if(isOneWin != null)
   		     	{
   		 		gameOver = true;
   				soundMasterH.playSound(2);
   		    	if(step_1)
   		    	{
   		    		plScore++;
   					pScore.setNumber(plScore, 80.0f, 540.0f - 45.0f, 1.0f, NumericH.AnchorMode.LEFT);
   		    	}
   		    	else
   		    	{
   		    		myScore++;
   					mScore.setNumber(myScore, 80.0f, 540.0f, 1.0f, NumericH.AnchorMode.LEFT);
   		    	}
   		 			
   		 			for(int m = 0; m < isOneWin.size(); m++)
   		 				for(int n = 0; n < arrX0.size(); n++)
								if(arrX0.get(n).getPosition() == isOneWin.get(m)) 
								 {
									arrX0.get(n).setAlphaAnim(
											7, 
											new IAnimationEndListenerH()
												{public void OnEndAnimationH()
													{	if(gameOver)	restart();}});
								 }
		    	}
   		 		else
   		 		if(arrX0.size() >= 9) 
   				{
   						// A draw never sets gameOver; the full board alone blocks further moves
   						// until the delayed restart.
   						TimeGameH.setWait(1.5f, new IWaitForSecondsH()
   						{public void OnEndWaitH()
   							{	if(! gameOver)
   							restart();}});
   		 		}
         }
		return false;
}

//////////////////////
@Override
public boolean touchDragged(int x, int y, int pointer) {
	return false;
}
//////////////////////
@Override
public boolean keyDown(int keycode) {
	// BACK does not leave at once; it arms LeafEnd, which calls setSceneH(1) when its timer
	// reaches 0.3 s.
	if (keycode == Input.Keys.BACK)
	{
		isLeafEnd = true;
		newScene = 1;
	}	
	return false;
}
//////////////////////
@Override
public boolean mouseMoved(int x, int y) {
	return false;
}
//////////////////////
@Override
public boolean scrolled(int amount) {
	return false;
}
//////////////////////
@Override
public boolean keyUp(int keycode) {
	return false;
}
//////////////////
@Override
public boolean keyTyped(char character) {
	return false;
}
//////////////////
@Override
public SceneH setSceneH(int newScene) 
{
	SceneH newSC;
	switch(newScene)
	{
		case 2:
		    newSC = new PlayerVsPlayerSceneH(gr);
			break;
		case 3:
			newSC = new BluetoothInitSceneH(gr);
			break;
		default:
			newSC = new ModeGameSceneH(gr);
			// The SDK banner is shown only when going back to the mode menu.
			SDK.showBanner(UMeng.getActivity());

			break;
	}
	gr.setScene(newSC);
	return newSC;
}
//////////////////////
@Override
public InputMultiplexer getMultiplexerH() {
	return inputMultiplexer;
}
@Override
public void updateH(float deltaTime) 
{
	
}
@Override
public void setItemH(int item) {
	
}
@Override
public void readH(String val) {
	
}
//////////////////////
	@Override
	public void createH() {
		
	}
	@Override
	public void disposeH() {
		// Setting gameOver blocks further touch moves and makes a pending draw-wait callback skip
		// its restart.
		gameOver = true;
		disposeBatchH(batch);
  	    }
//////////////////////
	@Override
	public void googleMessageH(int req, String message) {
		
	}
//////////////////////
	@Override
	public void restoreCompletedH() {
		
	}
//////////////////////
}
