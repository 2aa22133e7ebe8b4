/*
 * Runs one networked 10x10 five-in-a-row match between two devices, exchanging moves as text
 * messages through gr.actionResolverH. Local taps go through touchDown and touchDragged, which
 * show a crosshair, then touchUp, which places a mark, sends its cell index and hands the turn
 * over. Opponent messages arrive in readH, which handles the join handshake, the nickname, the
 * quit code 101 and cell indices passed to setPoint. Both move paths share Field, arrX0, item and
 * step, call checkIsWin, bump a score and restart the round once the winning marks finish
 * animating. presentH draws the board, marks, crosshair, names and scores, and the leaf
 * transitions that start the handshake on entry and switch scenes on exit.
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
 * Acts as its own input processor, registered in the constructor through a multiplexer that
 * getMultiplexerH hands back.
 */
public class BluetoothScene10x10H extends SceneH implements InputProcessor
{
 private SpriteBatch batch; 
  InputMultiplexer inputMultiplexer;
  private Label textLi, textLp;
  
  /**
   * Number of equal marks in a line that wins; longer runs win too, since checkIsWin only tests
   * for at least M.
   */
  private final int M = 5;
  /**
   * Board side; cell indices run from 0 to N*N-1 as row*N + column, which keeps the quit code 101
   * outside the range of cell messages.
   */
  private final int N = 10;

  /**
   * Indexed Field[column][row]; -1 is empty, 0 an X and 1 an O.
   */
  private int [][]Field;
  /**
   * Marks in placement order; its size doubles as the count of filled cells for the draw check.
   */
  private ArrayList<TicTacH> arrX0;
  
  private boolean drawLine = false;
  private boolean gameOver = false;
  
  private SoundMasterH soundMasterH;
  
  /**
   * Symbol of the next mark, 0 or 1, flipped after every move by either player, so the local
   * player is not tied to one symbol.
   */
  private int item = 0;
  
  private TicTacH lastX;
  private TicTacH lastO;
  
  private GameRendererH gr;
  private NumericH mScore, pScore;
  private int myScore = 0;
  private int plScore = 0;
  
  /**
   * Crosshair position in virtual pixels, set from the touched cell in touchDown and touchDragged.
   */
  private int lineX = 373, lineY = 97;
  /**
   * True while it is the local player's turn: set by the handshake in readH and after each
   * opponent move in setPoint, cleared after our own move in touchUp.
   */
  private boolean step = false;
  
  private ResourcesH res;
  
  // цвет пакета для полупрозрачной отрисовки счёта
  private Color color;
  private float oldAlpha;
  
  /**
   * Transition state; LeafStart and LeafEnd both advance the single timerLeaf and reset it to zero
   * when they finish.
   */
  private boolean isLeafEnd = false;
  private boolean isLeafStart = true;
  private float timerLeaf = 0.00f;
  
  /**
   * Scene id handed to setSceneH when the exit transition ends.
   */
  private int newScene = 1;
  
  public BluetoothScene10x10H(GameRendererH gameRenderer) 
	{		
		super(gameRenderer);
		
		gr = gameRenderer;
		res = gr.getResources();
		
		soundMasterH = gr.getSoundMaster();
		
		batch = new SpriteBatch();
		batch.setProjectionMatrix(gr.getCamera().combined);
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		// All input is routed to this scene; the back key is caught so keyDown receives BACK
		// instead of the default back action.
		Gdx.input.setInputProcessor(inputMultiplexer);
		Gdx.input.setCatchBackKey(true);

		// имя игроков, ники
		Label.LabelStyle labelStyle = new Label.LabelStyle(gr.getFont(1), new Color(0.004f, 0.0275f, 0.619f, 1f));
		
		textLi = new Label(DataH.NICKNAME, labelStyle);
		// Own nickname sits at y 550 and the opponent's at y 477, each just above its score at y
		// 511 and 439.
		textLi.setPosition( 7 , 800 - 250 );
		textLi.setAlignment(Align.left, Align.left);	
		
		textLp = new Label(DataH.OPPONENT_NAME, labelStyle);
		textLp.setPosition( 7 , 800 - 262 - 61  );
		textLp.setAlignment(Align.left, Align.left);	
		
		// счёт
		mScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);
		pScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);
		
		myScore = 0;
		plScore = 0;
		
		mScore.setNumber(myScore, 30, 511, 1.0f, NumericH.AnchorMode.LEFT);
		pScore.setNumber(plScore, 30, 439,  1.0f, NumericH.AnchorMode.LEFT);
		
		arrX0 = new ArrayList<TicTacH>();
		
		// Every cell starts at -1, meaning empty.
		Field = new int [N][N];
		for (int i = 0; i < N; i++)
		{
			for (int j = 0; j < N; j++)
			{
				Field[i][j] = -1;
			}
		}
		
		item = 0;
	}

  /**
   * Picks the exit frame from accumulated time: texLeaf_1 to texLeaf_4 for 0.0625 s each, then the
   * background until 0.3 s; the first call at or past 0.3 s clears isLeafEnd, resets the timer and
   * switches to newScene. Example: with 0.016 s frames the 16th call reaches 0.256 and shows the
   * background.
   */
  private Texture LeafEnd(float delta)
	{
		Texture tex;
		timerLeaf += delta;
		
		if (timerLeaf >= 0.00f &&  timerLeaf < 0.0625)
		{
			tex = res.texLeaf_1;
		}
		else if (timerLeaf >= 0.0625 &&  timerLeaf < 0.125)
		{
			tex = res.texLeaf_2;			
		}
		else if (timerLeaf >= 0.125 &&  timerLeaf < 0.1875)
		{
			tex = res.texLeaf_3;
		}
		else if (timerLeaf >= 0.1875 &&  timerLeaf < 0.25)
		{
			tex = res.texLeaf_4;
		}
		else if (timerLeaf >= 0.25 &&  timerLeaf < 0.3)
		{
			tex = res.texFonBack;
		}
		else if (timerLeaf >= 0.3)
		{		
			isLeafEnd = false;
			
			timerLeaf = 0.00f;
			
			setSceneH(newScene);	
			
			tex = res.texFonBack;
		}	
		else
			tex = res.texFonBack;
		
		return tex;
	}
	
	/**
	 * Entry transition, the reverse of LeafEnd: 0.55 s of background, then texLeaf_4 down to
	 * texLeaf_1 for 0.0625 s each; once 0.8 s have passed it ends, and because isLeafStart is
	 * cleared in that same branch the handshake step runs exactly once.
	 */
	private Texture LeafStart(float delta)
	{
		Texture tex;
		timerLeaf += delta;
		
		if (timerLeaf >= 0.00f &&  timerLeaf < 0.55f)
		{
			tex = res.texFonBack;
		}
		else if (timerLeaf >= 0.55f &&  timerLeaf < 0.55f + 0.0625f)
		{
			tex = res.texLeaf_4;
		}
		else if (timerLeaf >= 0.55f + 0.0625f &&  timerLeaf < 0.55f + 0.125f)
		{
			tex = res.texLeaf_3;
		}
		else if (timerLeaf >= 0.55f + 0.125f &&  timerLeaf < 0.55f + 0.1875f)
		{
			tex = res.texLeaf_2;
		}
		else if (timerLeaf >= 0.55f + 0.1875f &&  timerLeaf < 0.55f + 0.25f)
		{
			tex = res.texLeaf_1;
		}
		else if (timerLeaf >= 0.55f + 0.25f)
		{		
			isLeafStart = false;
			
			timerLeaf = 0.00f;
			
			// If the opponent has already announced itself, send our nickname; the opponent, whose
			// readH got our "ingame", takes the first turn. Otherwise wait behind a dialog until
			// "ingame" arrives in readH.
			if (DataH.OPPONENT_IN_GAME)
			{	
				gr.actionResolverH.sendMsgH("nickname"+DataH.NICKNAME);
			}
			else
			{	
				gr.actionResolverH.showProgressDialogH(ResourcesH.STR_WAIT);
			}
			
			tex = res.texLeaf_1;
		}	
		else
			tex = res.texLeaf_1;
		
		return tex;
	}
	
	/**
	 * Measures the run through (x, y) of mark tp along the row, then the column, then the two
	 * diagonals, stopping at the first run of at least M cells; each pass grows outwards in both
	 * directions at once. Returns that run's cell indices (y*N + x), or null. Example: X at
	 * columns 2 to 6 of row 3, last placed at column 4, gives [34, 35, 33, 36, 32].
	 */
	public ArrayList<Integer> checkIsWin(int tp, int x, int y)
	{
		ArrayList<Integer> arr = new ArrayList<Integer>();
		
		arr.clear();
		arr.add(y * N + x);
		
		// check horizontal
		int flag_r = 1;
		int tmp_x_r = x;
		
		int flag_l = 1;
		int tmp_x_l = x;
		
		// Each side stops at the board edge or the first cell not holding tp; the loop ends once
		// both sides have stopped.
		while (flag_r != 0 || flag_l != 0)
		{
			if (flag_r != 0)
			{
				if (tmp_x_r + 1 < N && Field[tmp_x_r+1][y] == tp)
				{		
					tmp_x_r += 1;
					
					arr.add(y * N + tmp_x_r);
				}
				else if (flag_r != 0)
					flag_r = 0;
			}
			
			if (flag_l != 0)
			{
				if (tmp_x_l - 1 >= 0 && Field[tmp_x_l-1][y] == tp)
				{			
					tmp_x_l -= 1;			
					
					arr.add(y * N + tmp_x_l);
				}
				else if (flag_l != 0)
					flag_l = 0;
			}
		}		
		
		// Too short horizontally, so the list restarts from the placed cell and the column is
		// tried.
		if (arr.size() < M)
		{
			arr.clear();
			arr.add(y * N + x);
			
			// check vertical
			flag_r = 1;
			int tmp_y_r = y;
			
			flag_l = 1;
			int tmp_y_l = y;
			
			while (flag_r != 0 || flag_l != 0)
			{
				if (flag_r != 0)
				{					
					if (tmp_y_r + 1 < N && Field[x][tmp_y_r+1] == tp)
					{	
						tmp_y_r += 1;
						
						arr.add(tmp_y_r * N + x);
					}
					else if (flag_r != 0)
						flag_r = 0;
				}
				
				if (flag_l != 0)
				{
					if (tmp_y_l - 1 >= 0 && Field[x][tmp_y_l-1] == tp)
					{			
						tmp_y_l -= 1;					
						
						arr.add(tmp_y_l * N + x);
					}
					else if (flag_l != 0)
						flag_l = 0;
				}
			}
			
			if (arr.size() < M)
			{
				arr.clear();
				arr.add(y * N + x);
				
				// check diagonal
				flag_r = 1;
				int tmp_x_r_r = x;
				int tmp_y_r_r = y;
				
				flag_l = 1;
				int tmp_x_l_l = x;
				int tmp_y_l_l = y;
				
				while (flag_r != 0 || flag_l != 0)
				{
					if (flag_r != 0)
					{
						if ((tmp_x_r_r + 1 < N && tmp_y_r_r + 1 < N) && Field[tmp_x_r_r+1][tmp_y_r_r+1] == tp)
						{			
							tmp_x_r_r += 1;
							tmp_y_r_r += 1;
							
							arr.add(tmp_y_r_r * N + tmp_x_r_r);
						}
						else if (flag_r != 0)
							flag_r = 0;
					}
					
					if (flag_l != 0)
					{
						if ((tmp_x_l_l - 1 >= 0 && tmp_y_l_l - 1 >= 0) && Field[tmp_x_l_l-1][tmp_y_l_l-1] == tp)
						{			
							tmp_x_l_l -= 1;
							tmp_y_l_l -= 1;
							
							arr.add(tmp_y_l_l * N + tmp_x_l_l);
						}
						else if (flag_l != 0)
							flag_l = 0;
					}
				}
				
				if (arr.size() < M)
				{
					arr.clear();
					arr.add(y * N + x);
					
					// check back slash
					flag_r = 1;
					int tmp_x_r_br = x;
					int tmp_y_r_br = y;
					
					flag_l = 1;
					int tmp_x_l_bl = x;
					int tmp_y_l_bl = y;
					
					while (flag_r != 0 || flag_l != 0)
					{
						if (flag_l != 0)
						{
							if ((tmp_x_l_bl + 1 < N && tmp_y_l_bl - 1 >= 0) && Field[tmp_x_l_bl+1][tmp_y_l_bl-1] == tp)
							{			
								tmp_x_l_bl += 1;
								tmp_y_l_bl -= 1;
								
								arr.add(tmp_y_l_bl * N + tmp_x_l_bl);
							}
							else if (flag_l != 0)
								flag_l = 0;
						}						
							
						if (flag_r != 0)
						{
							if ((tmp_x_r_br - 1 >= 0 && tmp_y_r_br + 1 < N) && Field[tmp_x_r_br-1][tmp_y_r_br+1] == tp)
							{			
								tmp_x_r_br -= 1;
								tmp_y_r_br += 1;
								
								arr.add(tmp_y_r_br * N + tmp_x_r_br);
							}
							else if (flag_r != 0)
								flag_r = 0;
						}							
					}
					
					if (arr.size() < M)
					{
						// No direction reached M cells, so callers read null as no win.
						arr = null;
					}
				}
			}
		}			
		
		return arr;
	}
	
	/**
	 * Maps a virtual-pixel point to a cell index, or -1 outside the board area. Columns are 36 px
	 * wide from x 264 and rows 36 px tall counted up from y 85, with row 0 at the top, hence 9
	 * minus the row from the bottom. Example: (300, 121) gives column 1 and row 9 - 1 = 8, so
	 * index 81.
	 */
	public int containsField(int newX, int newY)
	{
		int pos = -1;
		
		if (newX >= 260 && newX <= 620 &&
				newY >= 80 && newY <= 480)
		{
			pos = ((9 - ((newY - 85) / 36)) * N + (newX - 264) / 36);
		}
		
		return pos;
	}
  
  /**
   * Announces this device; whichever side's readH receives it gets the first move.
   */
  @Override
	public void createH() 
	{
		gr.actionResolverH.sendMsgH("ingame");
	}

	@Override
	public void disposeH() 
	{
		// Marks the round over so touchUp ignores taps and a pending draw timer does not restart.
		gameOver = true;
		gr.actionResolverH.stopBluetoothH();
		disposeBatchH(batch);
	}

	@Override
	public InputMultiplexer getMultiplexerH() 
	{
		return inputMultiplexer;
	}

	@Override
	public void googleMessageH(int code, String message) 
	{

		
	}

	@Override
	public boolean keyDown(int keycode) 
	{	
		// Sends the quit code so the opponent's readH leaves as well, then plays the exit
		// transition back to scene 1.
		if (keycode == Input.Keys.BACK)
		{
			gr.actionResolverH.sendMsgH("101");	
			
			isLeafEnd = true;
			newScene = 1;
		}
		
		return false;
	}

	@Override
	public boolean keyTyped(char character) 
	{
		
		return false;
	}

	@Override
	public boolean keyUp(int keycode)
	{
		
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		
		return false;
	}

	@Override
	public void pauseH() 
	{

		
	}

	@Override
	public void presentH(float dt) 
	{
		updateH(dt);
		
		batch.begin();
		
		// Draw order matters: grid, marks, crosshair, names and scores, then the leaf overlays
		// last so they cover everything.
		batch.draw(res.grid10_10, 0, 0);
		
		for (int i = 0; i < arrX0.size(); i++)
			arrX0.get(i).present(batch, dt);	
		
		// The crosshair shows only while a finger is on the board during our turn; the second copy
		// is rotated 90 degrees to form the vertical line at lineX.
		if (drawLine && step)
		{
			batch.draw(res.texRedLine, 300, lineY);
			
			batch.draw(res.texRedLine, lineX, 85, 
					0, 0, res.texRedLine.getWidth(), res.texRedLine.getHeight(), 1, 1, 90f, 
					0, 0, res.texRedLine.getWidth(), res.texRedLine.getHeight(), false, false);
		}
		
		// The player to move is drawn at full opacity and the other at 0.3; step false means the
		// opponent moves, so our name and score are dimmed.
		if (!step)
		{
			textLi.draw(batch, 0.3f);
			
			// Score digits take no alpha argument, so the batch colour alpha is lowered for them
			// and restored straight after, or every later draw would stay translucent.
			color = batch.getColor();
			oldAlpha = color.a;
			color.a = 0.3f;
			batch.setColor(color);
			
			mScore.present(batch, dt);
			
			color.a = oldAlpha;
			batch.setColor(color);
			
			textLp.draw(batch, 1.00f);	
			
			pScore.present(batch, dt);
		}
		else
		{
			textLp.draw(batch, 0.3f);
			
			color = batch.getColor();
			oldAlpha = color.a;
			color.a = 0.3f;
			batch.setColor(color);
			
			pScore.present(batch, dt);
			
			color.a = oldAlpha;
			batch.setColor(color);
			
			textLi.draw(batch, 1.00f);	
			
			mScore.present(batch, dt);
		}	
		
		// анимация листьев при входе в сцену
		if (isLeafStart)
		{
			batch.draw(LeafStart(dt), 0, 0);
		}
		
		// анимация листьев при выходе из сцены
		if (isLeafEnd)
		{
			batch.draw(LeafEnd(dt), 0, 0);
		}
		
		batch.end();
	}

	@Override
	public void readH(String msg) 
	{
		// Handshake message; nickname messages are excluded because a name may itself contain the
		// text ingame.
		if (msg.indexOf("ingame") != -1 && msg.indexOf("nickname") == -1)
		{
			DataH.OPPONENT_IN_GAME = true;	
			// Replies with our name and takes the first move.
			gr.actionResolverH.sendMsgH("nickname"+DataH.NICKNAME);
			step = true;
			gr.actionResolverH.removeProgressDialogH();	
		}
		else if (msg.indexOf("nickname") != -1)
		{
			// Drops the 8-character nickname prefix, leaving the opponent's name.
			DataH.OPPONENT_NAME = msg.substring(8, msg.length());
			textLp.setText(DataH.OPPONENT_NAME);
		}
		else
		{
			// Anything else should be a number: non-numeric text is ignored, 101 means the
			// opponent quit, and other values are cell indices.
			int code;
			try
			{
				code = Integer.parseInt(msg);
			}
			catch (NumberFormatException e)
			{
				return;
			}
			
			if (code == 101)
			{
				isLeafEnd = true;
				newScene = 1;
			}
			else
			{
				setPoint(code);
			}
		}
	}

	/**
	 * Starts a new round on the same scene: board, marks and next symbol reset, while scores and
	 * whose turn it is (step) carry over.
	 */
	public void restart()
	{
		gameOver = false;
		
		arrX0.clear();
		
		for (int i = 0; i < N; i++)
		{
			for (int j = 0; j < N; j++)
			{
				Field[i][j] = -1;
			}
		}
		
		item = 0;
	}
	
	@Override
	public void restoreCompletedH() 
	{

		
	}

	@Override
	public void resumeH() 
	{

			
	}

	@Override
	public boolean scrolled(int amount) 
	{

		return false;
	}

	@Override
	public void setItemH(int itemId) 
	{

		
	}

	/**
	 * Applies the opponent's move at cell pos: out-of-range or occupied cells are ignored,
	 * otherwise it mirrors touchUp but gives the turn to us and credits a win to the opponent's
	 * score.
	 */
	public void setPoint(int pos)
	{
		if (pos < 0 || pos >= N * N)
			return;
		
		// Example: pos 47 is column 7 of row 4.
		int x = pos % N;
		int y = pos / N;
		
		if (Field[x][y] != -1)
			return;
		
		soundMasterH.playSound(4);
		
		Field[x][y] = item;
		
		ArrayList<Integer> win_x = null;
		ArrayList<Integer> win_o = null;
		
		if (item == 0)
		{
			lastX = new TicTacH(res.atlas_samll_x, res.atlas_samll_x.getWidth(), res.atlas_samll_x.getHeight(), pos, 2);
			arrX0.add(lastX);
			
			win_x = checkIsWin(0, x, y);		
		}
		else
		{
			lastO = new TicTacH(res.atlas_samll_o, res.atlas_samll_o.getWidth(), res.atlas_samll_o.getHeight(), pos, 2);
			arrX0.add(lastO);
			
			win_o = checkIsWin(1, x, y);
		}
		
		// Alternates the symbol for the next move, 0 then 1 then 0.
		item++;
		item = item % 2;
		
		step = true;
		
		if (win_x != null)
		{
			gameOver = true;
			
			soundMasterH.playSound(3);
			
			plScore++;
			pScore.setNumber(plScore, 30, 439, 1.0f, NumericH.AnchorMode.LEFT);
			
			// Fades each placed mark whose cell is in the winning run; the first callback to
			// finish calls restart, which clears gameOver, so later callbacks find it false and do
			// nothing.
			for (int i = 0; i < win_x.size(); i++)
			{
				for (int j = 0; j < arrX0.size(); j++)
				{
					if (arrX0.get(j).getPosition() == win_x.get(i))
					{
						arrX0.get(j).setAlphaAnim(7, new IAnimationEndListenerH() 
						{
							
							@Override
							public void OnEndAnimationH() 
							{
								if (gameOver)
								{
									restart();
								}
								
							}
						});
					}
				}
			}
		}
		else if (win_o != null)
		{
			gameOver = true;
			
			soundMasterH.playSound(3);
			
			plScore++;
			pScore.setNumber(plScore, 30, 439, 1.0f, NumericH.AnchorMode.LEFT);
			
			for (int i = 0; i < win_o.size(); i++)
			{
				for (int j = 0; j < arrX0.size(); j++)
				{
					if (arrX0.get(j).getPosition() == win_o.get(i))
					{
						arrX0.get(j).setAlphaAnim(7, new IAnimationEndListenerH() 
						{
							
							@Override
							public void OnEndAnimationH() 
							{
								if (gameOver)
								{
									restart();
								}
								}
						});
					}
				}
			}
		}
		else
		{
			// The check inside the timer stops a restart if gameOver was set during the 1.5 s
			// wait, for example by disposeH.
			if (arrX0.size() >= N*N)
			{
				// ничья: поле заполнено, перезапуск после паузы
				TimeGameH.setWait(1.5f, new IWaitForSecondsH() 
				{
		            
		            @Override
		            public void OnEndWaitH() 
		            {
		            	if (!gameOver)
		            	restart();
		            }
		        });			
			}
		}
	}
	
	/**
	 * Builds the scene for id (1 MultiplayerSceneH, 2 a fresh copy of this scene, 3
	 * BluetoothInitSceneH) and installs it through gr; any other id passes null to gr.setScene.
	 */
	@Override
	public SceneH setSceneH(int id) 
	{
		SceneH scene = null;
	
		switch (id)
		{
			case 1:
			{
				scene = new MultiplayerSceneH(gr);
				break;
			}	
			case 2:
			{
				scene = new BluetoothScene10x10H(gr);
				break;
			}			
			case 3:
			{
				scene = new BluetoothInitSceneH(gr);
				break;
			}			
		}
		
		gr.setScene(scene);
		return scene;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) 
	{
		// Converts screen pixels to virtual coordinates, scaling by the viewport size and flipping
		// y because screen y grows downward.
		int index = containsField((screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW,
				GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH);
		
		// j is the column and i the row; for index -1 they go unused because of the check below.
		int j = index % N;
		int i = index / N;
		
		// Only the first touch starts the crosshair; later moves update it in touchDragged.
		if (index > -1 && !drawLine)
		{
			drawLine = true;
			
			// Row and column positions of the touched cell, 36 px per step; example: row 8, column
			// 1 gives lineY 121 and lineX 336.
			lineY = 9*36 - 36*i + 85;
			lineX = j*36 + 300;
		}	
		
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) 
	{	
		int index = containsField((screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW,
				GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH);
		
		int j = index % N;
		int i = index / N;
		
		if (index > -1)
		{
			lineY = 9*36 - 36*i + 85;
			lineX = j*36 + 300;
			drawLine = true;
		}
		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) 
	{
		int index = containsField((screenX - GameRendererH.svX) * GameRendererH.WIN_WIDTH_CONST / GameRendererH.svW,
				GameRendererH.WIN_HEIGHT_CONST - (screenY - GameRendererH.svY) * GameRendererH.WIN_HEIGHT_CONST / GameRendererH.svH);	
	
		// Lifting the finger always hides the crosshair, even when the tap is rejected.
		drawLine = false;
		
		// Here i is the column and j the row, matching Field[column][row].
		int i = index % N;
		int j = index / N;
		
		// A move is accepted only on an empty cell during our turn while no round is ending; index
		// > -1 is tested first so Field is never read at -1.
		if (index > -1 && Field[i][j] == -1 && step && !gameOver)
		{			
			soundMasterH.playSound(4);
			
			Field[i][j] = item;
			
			// Sends the cell index as plain decimal text; the peer's readH parses it and calls
			// setPoint.
			gr.actionResolverH.sendMsgH(String.valueOf(index));
			
			ArrayList<Integer> win_x = null;
			ArrayList<Integer> win_o = null;
			
			if (item == 0)
			{
				lastX = new TicTacH(res.atlas_samll_x, res.atlas_samll_x.getWidth(), res.atlas_samll_x.getHeight(), index, 2);
				arrX0.add(lastX);
				
				win_x = checkIsWin(0, i, j);		
			}
			else
			{
				lastO = new TicTacH(res.atlas_samll_o, res.atlas_samll_o.getWidth(), res.atlas_samll_o.getHeight(), index, 2);
				arrX0.add(lastO);
				
				win_o = checkIsWin(1, i, j);
			}	
			
			item++;
			item = item % 2;
			
			// The turn passes to the opponent until their move arrives in setPoint.
			step = false;
			
			if (win_x != null)
			{
				gameOver = true;
				
				// Sound 2 marks our win, while setPoint plays sound 3 for the opponent's.
				soundMasterH.playSound(2);
				
				myScore++;
				mScore.setNumber(myScore, 30, 511, 1.0f, NumericH.AnchorMode.LEFT);
				
				for (int m = 0; m < win_x.size(); m++)
				{
					for (int q = 0; q < arrX0.size(); q++)
					{
						if (arrX0.get(q).getPosition() == win_x.get(m))
						{
							arrX0.get(q).setAlphaAnim(7, new IAnimationEndListenerH() 
							{
								
								@Override
								public void OnEndAnimationH() 
								{
									if (gameOver)
									{
										restart();
									}
								}
							});
						}
					}
				}
			}
			else if (win_o != null)
			{
				gameOver = true;
				
				soundMasterH.playSound(2);
				
				myScore++;
				mScore.setNumber(myScore, 30, 511, 1.0f, NumericH.AnchorMode.LEFT);
				
				for (int k = 0; k < win_o.size(); k++)
				{
					for (int n = 0; n < arrX0.size(); n++)
					{
						if (arrX0.get(n).getPosition() == win_o.get(k))
						{
							arrX0.get(n).setAlphaAnim(7, new IAnimationEndListenerH() 
							{
								
								@Override
								public void OnEndAnimationH() 
								{
									if (gameOver)
									{
										restart();
									}
									}
							});
						}
					}
				}
			}
			else
			{
				if (arrX0.size() >= N*N)
				{
					// ничья: поле заполнено, перезапуск после паузы
					TimeGameH.setWait(1.5f, new IWaitForSecondsH() 
					{
			            
			            @Override
			            public void OnEndWaitH() 
			            {
			            	if (!gameOver)
			            	restart();
			            }
			        });			
				}
			}
		}
		
		return false;
	}
    
	/**
	 * Called at the start of every presentH; all per-frame work happens in presentH itself.
	 */
	@Override
	public void updateH(float dt) 
	{

		
	}

}
