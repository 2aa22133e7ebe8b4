/*
 * Runs a tic-tac-toe game between the player and the computer on a 3x3 board held in Field, with
 * nObj listing the free cells and arrX0 the drawn marks. A tap goes through touchUp, which places
 * the player's mark, checks every line with checkIsWin and, if play goes on, waits 1.5 s before
 * the computer moves through stepCompEasy, stepCompMedium or stepCompHard according to mode. The
 * NORMAL and HARD strategies build on checkStepWin, checkStepComp and containsComp, and HARD also
 * advances a state machine kept in stepComp. A win fades the winning marks and their end listener
 * calls restart, while a draw restarts after a 1.5 s wait. The back key sets gameOver, which
 * blocks taps and pending waits, and starts the leaf overlay that closes the scene; scores are
 * loaded from data for the chosen difficulty and written back in disposeH.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Random;

import tictactoe.board.tic.tac.toe.kids.games.UMeng;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.DataH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.GameRendererH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IAnimationEndListenerH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.IWaitForSecondsH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.NumericH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.NumericH.AnchorMode;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.ResourcesH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SceneH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.SoundMasterH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.TimeGameH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH.DroidSmallH;
import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.objectsH.TicTacH;

import us.magic.sdk.SDK;

public class CompGameSceneH extends  SceneH  implements InputProcessor{
	public enum GameMode {
		EASY, 
		NORMAL,
		HARD
	}
	private int CountMode = 0;//HARD games before one NORMAL game (2-4)
	private final int N = 3;//board size (N x N)
	private int anScore = 0;//computer score
	private boolean gameOver = false;//game over or not
	/**
	 * When true, presentH draws the closing overlay from LeafEnd, which switches to newScene when
	 * it finishes.
	 */
	private boolean isLeafEnd = false;
	/**
	 * Starts true, so the opening overlay from LeafStart covers the board as the scene appears;
	 * LeafStart clears it after 0.8 s.
	 */
	private boolean isLeafStart = true;
	/**
	 * The mark the next move places. Every move flips it with (item+1)%2 and restart sets it back
	 * to 0, so whoever opens a game plays x. During a computer move, (item+1)%2 is therefore the
	 * player's mark.
	 */
	private int item = 0;//0-x,1-o
	private int myScore = 0;
	/**
	 * Only keyDown changes it, to 2.
	 */
	private int newScene = 1;//1-main, 2-mode

	
	/**
	 * touchUp sets it false and each computer move sets it true. restart reads it, so after the
	 * player wins, or fills the last cell of a draw, the computer opens the next game.
	 */
	private boolean step = true;//true - my step. false - computer's step
	/**
	 * States 0 to 5 pick an opening or a reply to the player's opening, 11 to 61 pick the
	 * following move, and 13 is the state every later move stays in.
	 */
	private int stepComp = 0;//state of the HARD computer strategy
	/**
	 * Games restarted since the last forced NORMAL game; restart compares it with CountMode.
	 */
	private int stepCountMode = 0;
	/**
	 * Seconds into the current overlay animation. LeafStart and LeafEnd share it, and each resets
	 * it to 0 when it finishes.
	 */
	private float timerLeaf = 0.f;
	
	//------------------------------------------------------------------
	private GameRendererH gr;
	private ResourcesH res;
	private DataH data;
	private SoundMasterH soundMasterH;
	/**
	 * mode picks the strategy and can be NORMAL for one game inside a HARD session; saveMode keeps
	 * the difficulty chosen when the scene was built and selects the score slot.
	 */
	private GameMode mode;//game mode
	private GameMode saveMode;//game mode	
	private SpriteBatch batch;
	InputMultiplexer inputMultiplexer;
	//------------------------------------------------------------------
	private DroidSmallH mDroid;	
	private TicTacH mX;	
	private TicTacH mO;	
	private NumericH mScore;//my score
	private NumericH aScore;//anScore
	/**
	 * Marks in placement order. Its size is the number of marks on the board, so N*N entries with
	 * no line means a draw.
	 */
	private ArrayList<TicTacH> arrX0;
	/**
	 * Field[row][col] is -1 for an empty cell, else the item value of its mark. Cell index is
	 * row*N+col, so 0 is top-left and 8 bottom-right.
	 */
	private int Field[][];
	/**
	 * Free cell indices. The random choices draw from it, and touchUp and the three strategies
	 * remove the cell they fill.
	 */
	private ArrayList<Integer> nObj;
	/**
	 * Cells the computer has pushed in this game, newest last; containsComp reads it and pops
	 * cells that have no free neighbour.
	 */
	private ArrayList<Integer> stackComp;
	//------------------------------------------------------------------
	public CompGameSceneH(GameRendererH gameRenderer, CompGameSceneH.GameMode modeG) {
		super(gameRenderer);
		gr = gameRenderer;
		res = gr.getResources();
		data = gr.getData();
		soundMasterH = gr.getSoundMaster();
		mode = modeG;
		saveMode = modeG;
		// nextInt(3) gives 0..2, so 2 to 4 HARD games are played before restart switches one game
		// to NORMAL.
		CountMode = new Random().nextInt(3)+2;
		
		batch = new SpriteBatch();
		// Drawing uses the camera's combined matrix, so positions below are in the virtual screen
		// units the camera defines.
		batch.setProjectionMatrix(gr.getCamera().combined);		
		
		// This scene is added before mDroid. Every input handler here returns false, so each event
		// also reaches mDroid.
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(this);
		
		mDroid = new DroidSmallH(res);
		inputMultiplexer.addProcessor(mDroid);
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		// With the back key caught, BACK reaches keyDown and starts the closing overlay.
		Gdx.input.setCatchBackKey(true);
		
		//--------------------------------------------------------------
		mScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);
		aScore = new NumericH(res.atlasNumber, res.atlasNumber.getWidth(), res.atlasNumber.getHeight(), 3, 4, 10);
		// The shown scores start from the totals saved for this difficulty; disposeH writes them
		// back.
		switch (mode) {
		case EASY:
			myScore = data.VICTORY_EASY_I;
			anScore = data.VICTORY_EASY_A;
			break;
		case NORMAL:
			myScore = data.VICTORY_NORMAL_I;
			anScore = data.VICTORY_NORMAL_A;
			break;
		case HARD:
			myScore = data.VICTORY_HARD_I;
			anScore = data.VICTORY_HARD_A;
			break;
		default:
			break;
		}
		
		mScore.setNumber(myScore, 80.f, 400.f, 1.f, AnchorMode.LEFT);
		aScore.setNumber(anScore, 80.f, 300.f, 1.f, AnchorMode.LEFT);	
		
		arrX0 = new ArrayList<TicTacH>();
		//initField
		Field = new int[N][N];		
		// Every cell starts empty (-1), and nObj starts with all N*N indices 0..8.
		for (int i=0; i < N; ++i) {
			for (int j=0; j < N; ++j) {
				Field[i][j] = -1;
			}
		}
		//nObj initialize
		nObj = new ArrayList<Integer>();
		for (int i=0; i < N*N; ++i) {
			nObj.add(i);
		}
		
		// create stackComp
		stackComp = new ArrayList<Integer>();

		// The player opens the first game, so HARD starts in state 5, its reply to an opening
		// move.
		item = 0;
		step = true;		
		stepComp = 5;
		//-------------------
		gr.actionResolverH.getInterstitialH();
	}
	/**
	 * Returns the closing overlay texture for the time reached: four leaf frames of 0.0625 s each,
	 * then the background until 0.3 s. At that point it clears isLeafEnd, resets the timer and
	 * switches scene. Example: timerLeaf 0.13 falls in [0.125, 0.1875) and gives texLeaf_3.
	 */
	private Texture LeafEnd(float deltaTime) {
		Texture leafTex;
		timerLeaf += deltaTime;
		if ((timerLeaf >= 0.f) && (timerLeaf < 0.0625)) {
			
			leafTex = res.texLeaf_1;		

		} else if ((timerLeaf >= 0.0625) && (timerLeaf < 0.125)) {
			
			leafTex = res.texLeaf_2;			
			
		} else if ((timerLeaf >= 0.125) && (timerLeaf < 0.1875)) {
			
			leafTex = res.texLeaf_3;			
			
		} else if ((timerLeaf >= 0.1875) && (timerLeaf < 0.25)) {
			
			leafTex = res.texLeaf_4;

		} else if ((timerLeaf >= 0.25) && (timerLeaf < 0.3)) {
			
			leafTex = res.texFonBack;

		} else if (timerLeaf >= 0.3) {
			isLeafEnd = false;
			timerLeaf = 0.f;
			
			// The new scene is set while presentH still has the batch open; presentH draws this
			// frame's texture and ends the batch afterwards.
			setSceneH(newScene);//new scene
			
			leafTex = res.texFonBack;
		} else {
			leafTex = res.texFonBack;
		}
		return leafTex;
	}
	/**
	 * Returns the opening overlay texture: the background alone for 0.55 s, then texLeaf_4 down to
	 * texLeaf_1 at 0.0625 s each, which is LeafEnd's sequence in reverse. At 0.8 s it clears
	 * isLeafStart and resets the shared timer. Example: 0.7 s falls in [0.675, 0.7375) and gives
	 * texLeaf_2.
	 */
	private Texture LeafStart(float deltaTime) {
		Texture leafTex;
		timerLeaf += deltaTime;
		if ((timerLeaf >= 0.f) && (timerLeaf < 0.55f)) {
			
			leafTex = res.texFonBack;		

		} else if ((timerLeaf >= 0.55f) && (timerLeaf < 0.6125f)) {
			
			leafTex = res.texLeaf_4;			
			
		} else if ((timerLeaf >= 0.6125f) && (timerLeaf < 0.675f)) {
			
			leafTex = res.texLeaf_3;			
			
		} else if ((timerLeaf >= 0.675f) && (timerLeaf < 0.7375f)) {
			
			leafTex = res.texLeaf_2;

		} else if ((timerLeaf >= 0.7375f) && (timerLeaf < 0.8f)) {
			
			leafTex = res.texLeaf_1;

		} else if (timerLeaf >= 0.8f) {
			isLeafStart = false;
			timerLeaf = 0.f;
			leafTex = res.texLeaf_1;
		} else {
			leafTex = res.texLeaf_1;
		}
		return leafTex;
	}	
	/**
	 * Returns the N cell indices of a full line of item, or null if there is none. Row i and
	 * column i are scanned in the same pass, so row i is returned before column i, and both before
	 * the diagonals. Example: item on cells 2, 4 and 6 fills no row, column or main diagonal and
	 * returns [2, 4, 6] from the reverse diagonal.
	 */
	public ArrayList<Integer> checkIsWin(int item) {
		ArrayList<Integer> arrField = new ArrayList<Integer>();
		ArrayList<Integer> arrField0 = new ArrayList<Integer>();
		for (int i=0; i < N; ++i) {//rows
			arrField.clear();//horizontal	
			arrField0.clear();//vertical	
			for (int j=0; j < N; ++j) {//columns					

				if (Field[i][j] == item) {
					arrField.add(i*N+j);					
				}
				// Field[j][i] walks column i while Field[i][j] walks row i; both lists are cleared
				// for each i, so counts never carry over between lines.
				if (Field[j][i] == item) {
					arrField0.add(j*N+i);					
				}
			}
			if (arrField.size() == N) {
	        	return arrField;
	        } else if (arrField0.size() == N) {
	        	return arrField0;
	        }
		}
		//diagonal, reverse diagonal
		arrField.clear();
		arrField0.clear();
		for (int i=0; i < N; ++i) {			 
			if (Field[i][i] == item) {
				arrField.add(i*N+i);					
			}
			if (Field[i][N-1-i] == item) {
				arrField0.add(i*N+N-1-i);					
			}
		}
		if (arrField.size() == N) {
        	return arrField;
        } else if (arrField0.size() == N) {
        	return arrField0;
        } else {
        	return null;
        }
	}	
	/**
	 * Returns the empty cell that would complete a line where item already holds N-1 = 2 cells, or
	 * -1. Rows and columns are tried in turn, then the two diagonals, and the first hit wins. The
	 * strategies call it with the player's mark to find a cell to block.
	 */
	public int checkStepComp(int item) {
		ArrayList<Integer> arrField = new ArrayList<Integer>();
		ArrayList<Integer> arrField0 = new ArrayList<Integer>();
		for (int i=0; i < N; ++i) {//rows
			arrField.clear();//horizontal	
			arrField0.clear();//vertical	
			for (int j=0; j < N; ++j) {//columns					

				if (Field[i][j] == item) {
					arrField.add(i*N+j);					
				}
				if (Field[j][i] == item) {
					arrField0.add(j*N+i);					
				}				
			}
			if (arrField.size() == N-1) {
				int col0 = arrField.get(0)%N;
				int row0 = arrField.get(0)/N;
				// For each of the two marks found, the cell to its right is tried, then the one to
				// its left. On a 3-cell line any free third cell sits beside one of the two marks,
				// and a line whose third cell is taken gives nothing. Example: item on 3 and 5
				// with 4 empty gives col0 0, and Field[1][1] is free, so the result is 4.
				if ((col0+1 <= N-1)&&(Field[row0][col0+1] == -1)) {
					return row0*N+col0+1;
				}
				if ((col0-1 >= 0)&&(Field[row0][col0-1] == -1)) {
					return row0*N+col0-1;
				}
				
				int col1 = arrField.get(1)%N;
				int row1 = arrField.get(1)/N;
				if ((col1+1 <= N-1)&&(Field[row1][col1+1] == -1)) {
					return row1*N+col1+1;
				}
				if ((col1-1 >= 0)&&(Field[row1][col1-1] == -1)) {
					return row1*N+col1-1;
				}

	        }
			if (arrField0.size() == N-1) {
	        	int col0 = arrField0.get(0)%N;
	        	int row0 = arrField0.get(0)/N;
	        	if ((row0+1 <= N-1)&&(Field[row0+1][col0] == -1)) {
					return (row0+1)*N+col0;
				}
	        	if ((row0-1 >= 0)&&(Field[row0-1][col0] == -1)) {
					return (row0-1)*N+col0;
				}
	        	
	        	int col01 = arrField0.get(1)%N;
	        	int row01 = arrField0.get(1)/N;
	        	if ((row01+1 <= N-1)&&(Field[row01+1][col01] == -1)) {
					return (row01+1)*N+col01;
				}
	        	if ((row01-1 >= 0)&&(Field[row01-1][col01] == -1)) {
					return (row01-1)*N+col01;
				}
	        }
		}
		//diagonal, reverse diagonal
		arrField.clear();
		arrField0.clear();
		for (int i=0; i < N; ++i) {			 
			if (Field[i][i] == item) {
				arrField.add(i*N+i);					
			}
			if (Field[i][N-1-i] == item) {
				arrField0.add(i*N+N-1-i);					
			}
		}
		if (arrField.size() == N-1) {
			int col0 = arrField.get(0)%N;
			int row0 = arrField.get(0)/N;
			// The main diagonal steps row and column together, down-right or up-left.
			if ((col0+1 <= N-1)&&(row0+1 <= N-1)&&(Field[row0+1][col0+1] == -1)) {
				return (row0+1)*N+col0+1;
			}
			if ((col0-1 >= 0)&&(row0-1 >= 0)&&(Field[row0-1][col0-1] == -1)) {
				return (row0-1)*N+col0-1;
			}
			
			int col1 = arrField.get(1)%N;
			int row1 = arrField.get(1)/N;
			if ((col1+1 <= N-1)&&(row1+1 <= N-1)&&(Field[row1+1][col1+1] == -1)) {
				return (row1+1)*N+col1+1;
			}
			if ((col1-1 >= 0)&&(row1-1 >= 0)&&(Field[row1-1][col1-1] == -1)) {
				return (row1-1)*N+col1-1;
			}
        }
		if (arrField0.size() == N-1) {
        	int col0 = arrField0.get(0)%N;
        	int row0 = arrField0.get(0)/N;
        	// The reverse diagonal steps down-left or up-right.
        	if ((col0-1 >= 0)&&(row0+1 <= N-1)&&(Field[row0+1][col0-1] == -1)) {
				return (row0+1)*N+col0-1;
			}
        	if ((col0+1 <= N-1)&&(row0-1 >= 0)&&(Field[row0-1][col0+1] == -1)) {
				return (row0-1)*N+col0+1;
			}
        	
        	int col1 = arrField0.get(1)%N;
        	int row1 = arrField0.get(1)/N;
        	if ((col1-1 >= 0)&&(row1+1 <= N-1)&&(Field[row1+1][col1-1] == -1)) {
				return (row1+1)*N+col1-1;
			}
        	if ((col1+1 <= N-1)&&(row1-1 >= 0)&&(Field[row1-1][col1+1] == -1)) {
				return (row1-1)*N+col1+1;
			}
        	
        }
		return -1;
	}	
	/**
	 * Runs the same search as checkStepComp. The strategies call it with the computer's own mark
	 * to find a winning cell before they look for a block.
	 */
	public int checkStepWin(int item) {
		ArrayList<Integer> arrField = new ArrayList<Integer>();
		ArrayList<Integer> arrField0 = new ArrayList<Integer>();
		for (int i=0; i < N; ++i) {//rows
			arrField.clear();//horizontal	
			arrField0.clear();//vertical	
			for (int j=0; j < N; ++j) {//columns					

				if (Field[i][j] == item) {
					arrField.add(i*N+j);					
				}
				if (Field[j][i] == item) {
					arrField0.add(j*N+i);					
				}
			}
			if (arrField.size() == N-1) {
				int col0 = arrField.get(0)%N;
				int row0 = arrField.get(0)/N;
				if ((col0+1 <= N-1)&&(Field[row0][col0+1] == -1)) {
					return row0*N+col0+1;
				}
				if ((col0-1 >= 0)&&(Field[row0][col0-1] == -1)) {
					return row0*N+col0-1;
				}
				
				int col1 = arrField.get(1)%N;
				int row1 = arrField.get(1)/N;
				if ((col1+1 <= N-1)&&(Field[row1][col1+1] == -1)) {
					return row1*N+col1+1;
				}
				if ((col1-1 >= 0)&&(Field[row1][col1-1] == -1)) {
					return row1*N+col1-1;
				}

	        }
			if (arrField0.size() == N-1) {
	        	int col0 = arrField0.get(0)%N;
	        	int row0 = arrField0.get(0)/N;
	        	if ((row0+1 <= N-1)&&(Field[row0+1][col0] == -1)) {
					return (row0+1)*N+col0;
				}
	        	if ((row0-1 >= 0)&&(Field[row0-1][col0] == -1)) {
					return (row0-1)*N+col0;
				}
	        	
	        	int col01 = arrField0.get(1)%N;
	        	int row01 = arrField0.get(1)/N;
	        	if ((row01+1 <= N-1)&&(Field[row01+1][col01] == -1)) {
					return (row01+1)*N+col01;
				}
	        	if ((row01-1 >= 0)&&(Field[row01-1][col01] == -1)) {
					return (row01-1)*N+col01;
				}
	        }
		}
		//diagonal, reverse diagonal
		arrField.clear();
		arrField0.clear();
		for (int i=0; i < N; ++i) {			 
			if (Field[i][i] == item) {
				arrField.add(i*N+i);					
			}
			if (Field[i][N-1-i] == item) {
				arrField0.add(i*N+N-1-i);					
			}
		}
		if (arrField.size() == N-1) {
			int col0 = arrField.get(0)%N;
			int row0 = arrField.get(0)/N;
			if ((col0+1 <= N-1)&&(row0+1 <= N-1)&&(Field[row0+1][col0+1] == -1)) {
				return (row0+1)*N+col0+1;
			}
			if ((col0-1 >= 0)&&(row0-1 >= 0)&&(Field[row0-1][col0-1] == -1)) {
				return (row0-1)*N+col0-1;
			}
			
			int col1 = arrField.get(1)%N;
			int row1 = arrField.get(1)/N;
			if ((col1+1 <= N-1)&&(row1+1 <= N-1)&&(Field[row1+1][col1+1] == -1)) {
				return (row1+1)*N+col1+1;
			}
			if ((col1-1 >= 0)&&(row1-1 >= 0)&&(Field[row1-1][col1-1] == -1)) {
				return (row1-1)*N+col1-1;
			}
        }
		if (arrField0.size() == N-1) {
        	int col0 = arrField0.get(0)%N;
        	int row0 = arrField0.get(0)/N;
        	if ((col0-1 >= 0)&&(row0+1 <= N-1)&&(Field[row0+1][col0-1] == -1)) {
				return (row0+1)*N+col0-1;
			}
        	if ((col0+1 <= N-1)&&(row0-1 >= 0)&&(Field[row0-1][col0+1] == -1)) {
				return (row0-1)*N+col0+1;
			}
        	
        	int col1 = arrField0.get(1)%N;
        	int row1 = arrField0.get(1)/N;
        	if ((col1-1 >= 0)&&(row1+1 <= N-1)&&(Field[row1+1][col1-1] == -1)) {
				return (row1+1)*N+col1-1;
			}
        	if ((col1+1 <= N-1)&&(row1-1 >= 0)&&(Field[row1-1][col1+1] == -1)) {
				return (row1-1)*N+col1+1;
			}
        	
        }
		return -1;
	}	
	/**
	 * Returns a free right, left, lower or upper neighbour of the newest cell on stackComp, in
	 * that order. If that cell has none, it is popped and the one before is tried. Returns -1 once
	 * the stack is empty. This consumes stackComp.
	 */
	public int containsComp() {
		int value = -1;
		if (stackComp.size() != 0) {
			// lastCell+1, -1, +N and -N are the right, left, lower and upper cells. The column and
			// row tests keep them on the board; for example, cell 2 has no right neighbour because
			// col0+1 is 3.
			int lastCell = stackComp.get(stackComp.size()-1);
			int col0 = lastCell%N;
	    	int row0 = lastCell/N;	    	
	    	
	    	if ((col0+1 <= N-1)&&(Field[row0][col0+1] == -1)) {
    			value = lastCell+1;
	    	} else if ((col0-1 >= 0)&&(Field[row0][col0-1] == -1)) {
	    		value = lastCell-1;
	    	} else if ((row0+1 <= N-1)&&(Field[row0+1][col0] == -1)) {
	    		value = lastCell+N;
	    	} else if ((row0-1 >= 0)&&(Field[row0-1][col0] == -1)) {
	    		value = lastCell-N;
	    	} else {
	    		// no free neighbour: drop this cell and try the previous one
	    		stackComp.remove(stackComp.size()-1);
	    		// Each call pops one entry before it recurses, so the depth is at most the stack
	    		// size.
	    		value = containsComp();
	    	}
		}
		return value;
    }
	public int containsField(int x, int y) {
		int value = -1;
        // A touch outside this rectangle returns -1.
        if ((x>=210.f)&&(x<=630.f) && (y>=50.f)&&(y<=480.f)) {
			// Cell = col + row*N, with row 0 at the top because y points up. Example: x=400,
			// y=150 gives col (140)/124=1 and row 2-(75/124)=2, so cell 7. Java division
			// truncates toward zero, so x 210..259 still gives col 0 and y 50..74 gives row 2.
			// y from 447 gives row -1 and a negative result.
			value = (x-260)/124 + (N-1-(y-75)/124)*N;
		} 
        return value;
    }	
	@Override
	public void createH() {
		
	}	
	/**
	 * gameOver is set first so pending waits and animation listeners do nothing. The scores go
	 * into the slot for the chosen difficulty and are saved.
	 */
	@Override
	public void disposeH() {
		gameOver = true;
		mDroid.dispose();
		// saveMode is used rather than mode, because mode can be NORMAL for one game inside a HARD
		// session and the totals belong to the chosen difficulty.
		switch (saveMode) {
		case EASY:
			data.VICTORY_EASY_I = myScore;
			data.VICTORY_EASY_A = anScore;
			break;
		case NORMAL:
			data.VICTORY_NORMAL_I = myScore;
			data.VICTORY_NORMAL_A = anScore;
			break;
		case HARD:
			data.VICTORY_HARD_I = myScore;
			data.VICTORY_HARD_A = anScore;
			break;
		default:
			break;
		}
		// Persists the totals written above.
		data.saveData();
		disposeBatchH(batch);
	}	
	@Override
	public InputMultiplexer getMultiplexerH() {
		return inputMultiplexer;
	}	
	@Override
	public void googleMessageH(int requestCode, String message) {
		
	}	
	@Override
	public boolean keyDown(int keycode) {
				
		// BACK and Q act alike. gameOver blocks taps and pending waits from changing the board,
		// and LeafEnd switches to newScene 2 when its overlay finishes.
		if(keycode == Keys.BACK){
			gameOver = true;
			isLeafEnd = true;
			newScene = 2;
		}
		if(keycode == Keys.Q){
			gameOver = true;
			isLeafEnd = true;
			newScene = 2;
		}

		// Returning false lets mDroid receive the key as well.
		return false;
	}	
	@Override
	public boolean keyTyped (char character) { 
		return false; 
	}	
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}	
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}	
	@Override
	public void pauseH() {
		
	}	
	@Override
	public void presentH(float deltaTime) {
		//--------------------------------------
		updateH(deltaTime);
		
		// Draw order sets the layering: grid, marks, scores and their labels, the droid, and then
		// the overlays on top of everything.
		batch.begin();
		
		//fields
		batch.draw(res.grid3_3, 0.f, 0.f);
		
		for (int i=0; i < arrX0.size(); ++i) {
			arrX0.get(i).present(batch, deltaTime);
		}	
		
		//scores		
		mScore.present(batch, deltaTime);
		aScore.present(batch, deltaTime);		
		batch.draw(res.x_score, 53.f, 547.f);
		batch.draw(res.x_score, 53.f, 505.f);
		batch.draw(res.i_score, 20.f, 540.f);
		
		
		mDroid.present(batch, deltaTime);
		// If both overlays run in the same frame, each adds deltaTime to the shared timerLeaf.
		if (isLeafStart) {
			batch.draw(LeafStart(deltaTime), 0, 0);
		}
		if (isLeafEnd) {
			batch.draw(LeafEnd(deltaTime), 0, 0);
		}
				
		batch.end();
		//--------------------------------------		
	}	
	@Override
	public void readH(String message) {
		// The message is read as a cell index. Integer.parseInt throws NumberFormatException for
		// text that is not a number.
		int point = Integer.parseInt(message);
		setPoint(point);
	}

	
	/**
	 * Clears the board for a new game, chooses this game's strategy and, if the computer is to
	 * open, schedules its first move.
	 */
	public void restart() {
		gameOver = false;
		arrX0.clear();
		//initField
		for (int i=0; i < N; ++i) {
			for (int j=0; j < N; ++j) {
				Field[i][j] = -1;
			}
		}
		//nObj initialize
		nObj.clear();
		for (int i=0; i < N*N; ++i) {
			nObj.add(i);
		}
		stackComp.clear();
		item = 0;
		
		// mode returns to the chosen difficulty before the count check, so a forced NORMAL game
		// lasts one game. Example with CountMode 3: the games started by the first two restarts
		// stay HARD. The third restart sets NORMAL and zeroes the count, and the fourth is HARD
		// again.
		mode = saveMode;
		stepCountMode++;
		if ((mode == CompGameSceneH.GameMode.HARD) && (stepCountMode >= CountMode)) {
			stepCountMode = 0;
			saveMode = mode;
			mode = CompGameSceneH.GameMode.NORMAL;
			CountMode = new Random().nextInt(3)+2;
		}
		
		// step is still false when the player made the last move, so the computer opens. stepComp
		// 0..4 selects HARD's opening on cell 0, 4, 2, 8 or 6. gameOver is checked again when the
		// 0.3 s wait ends, in case BACK was pressed meanwhile.
		if (!step) {
			stepComp = new Random().nextInt(5);
			TimeGameH.setWait(0.3f, new IWaitForSecondsH() {

				@Override
				public void OnEndWaitH() {
					if (!gameOver) {
						switch (mode) {
						case EASY:
							stepCompEasy();
							break;
						case NORMAL:
							stepCompMedium();
							break;
						case HARD:
							stepCompHard();
							break;
						default:
							break;
						}
					}								
				}
			});
		} else {
			stepComp = 5;//answer to the player's first move
		}
	}	
	@Override
	public void restoreCompletedH() {
		
	}
	@Override
	public void resumeH() {
		
	}
	@Override
	public boolean scrolled(int amount) {
		return false;
	}	
	@Override
	public void setItemH(int item) {
	}
	/**
	 * Places the current item on cell point (row point/N, column point%N) and sets step to true,
	 * the state in which touchUp accepts a tap. Unlike touchUp, it leaves nObj unchanged and
	 * checks no line.
	 */
	public void setPoint(int point) {
		int col = point%N;
		int row = point/N;
		soundMasterH.playSound(4);//throw
		Field[row][col] = item;
		if (item == 0) {
			mX = new TicTacH(res.atlas_x, res.atlas_x.getWidth(), res.atlas_x.getHeight(), point, 1);
			arrX0.add(mX);
		} else {
			mO = new TicTacH(res.atlas_o, res.atlas_o.getWidth(), res.atlas_o.getHeight(), point, 1);
			arrX0.add(mO);
		}		
		item = (item+1)%2;
		step = true;
	}
	@Override
	public SceneH setSceneH(int cIdScene) {
		SceneH nScene = null;
		switch (cIdScene) {
		case 1://MainScene
			nScene = new MainSceneH(gr);
			SDK.showBanner(UMeng.getActivity());
			break;
		case 2://ModeScene
			nScene = new ModeSceneH(gr);
			SDK.showBanner(UMeng.getActivity());
			break;
		}
        gr.setScene(nScene);
        return nScene;
	}
	/**
	 * Computer move at EASY: a uniformly random free cell from nObj, with no win or block check.
	 */
	public void stepCompEasy() {
		// Runs only while cells are free, the game is live and it is the computer's turn, so a
		// late wait callback does nothing.
		if ((nObj.size() != 0)&&(!gameOver)&&(!step)) {
			Random rn = new Random();
			int aStep = nObj.get(rn.nextInt(nObj.size()));//random    
		        
	        //nexStep
	        int col = aStep%N;
	        int row = aStep/N;
	        soundMasterH.playSound(4);//throw
	        Field[row][col] = item;
	        if (item == 0) {
				mX = new TicTacH(res.atlas_x, res.atlas_x.getWidth(), res.atlas_x.getHeight(), aStep, 1);
				arrX0.add(mX);
			} else {
				mO = new TicTacH(res.atlas_o, res.atlas_o.getWidth(), res.atlas_o.getHeight(), aStep, 1);
				arrX0.add(mO);
			}		
	        item = (item+1)%2;
	        // indexOf turns the cell value into a list position, and remove(int) removes by
	        // position, so passing aStep directly would remove a different entry.
	        nObj.remove(nObj.indexOf(aStep));
	        step = true;
	        //check
	        ArrayList<Integer> arrField0 = checkIsWin(0);
	        ArrayList<Integer> arrField1 = checkIsWin(1);
	        if (arrField0 == null) {
	        	if (arrField1 != null) {
	        		gameOver = true;
		        	soundMasterH.playSound(3);//touch
		        	mDroid.setAnimation();
		        	// The cap keeps the counter within int range.
		        	if (anScore < (int)1e9) ++anScore;
		        	aScore.setNumber(anScore, 80.f, 300.f, 1.f, AnchorMode.LEFT);		        		
		        	// Each winning cell's mark gets the fade animation. restart clears gameOver,
		        	// so only the first listener to fire restarts, and the later ones see gameOver
		        	// false.
		        	for (int i=0; i < arrField1.size(); ++i) {
		        		for (int j=0; j < arrX0.size(); ++j) {
		        			if (arrX0.get(j).getPosition() == arrField1.get(i)) {
		        				arrX0.get(j).setAlphaAnim(7, new IAnimationEndListenerH() {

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
	        	} else if (arrX0.size() >= (N*N)) {
	        		
		        	//restart
		        	TimeGameH.setWait(1.5f, new IWaitForSecondsH() {
						
						@Override
						public void OnEndWaitH() {
							if (!gameOver) {
								restart();
							}									
						}
					});
	        	}
	        } else {
	        	gameOver = true;
	        	soundMasterH.playSound(3);//touch
	        	mDroid.setAnimation();
	        	if (anScore < (int)1e9) ++anScore;
	        	aScore.setNumber(anScore, 80.f, 300.f, 1.f, AnchorMode.LEFT);
	        	
	        	for (int i=0; i < arrField0.size(); ++i) {
	        		for (int j=0; j < arrX0.size(); ++j) {
	        			if (arrX0.get(j).getPosition() == arrField0.get(i)) {
	        				arrX0.get(j).setAlphaAnim(7, new IAnimationEndListenerH() {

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
	        }	    	
		} //if -end		
	}	
	/**
	 * Computer move at HARD, run by the stepComp state machine. States 0 to 4 open on a fixed
	 * cell, 5 answers the player's opening, 11 to 61 choose the next move from the pattern on the
	 * board, and 13 repeats win, block, a free cell beside an earlier computer cell, and otherwise
	 * a random cell.
	 */
	public void stepCompHard() {
		if ((this.nObj.size() != 0)&&(!gameOver)&&(!step)) {
			int aStep = 0;			
			// Opening cells for states 0 to 4: corner 0, centre 4, corners 2, 8 and 6, each
			// leading to its own follow-up state.
			switch (stepComp) {
			case 0:
				aStep = 0;
				stackComp.add(aStep);
				stepComp = 11;
				break;
			case 1:
				aStep = 4;
				stackComp.add(aStep);
				stepComp = 21;
				break;
			case 2:
				aStep = 2;
				stackComp.add(aStep);
				stepComp = 31;
				break;
			case 3:
				aStep = 8;
				stackComp.add(aStep);
				stepComp = 41;
				break;
			case 4:
				aStep = 6;
				stackComp.add(aStep);
				stepComp = 51;
				break;
			case 5:
				// no opponent corner: answer a centre move with a random corner, otherwise take the centre
				if ((Field[0][0] != (item+1)%2)&&(Field[0][2] != (item+1)%2)&&(Field[2][0] != (item+1)%2)&&(Field[2][2] != (item+1)%2)) {
					if (Field[1][1] == (item+1)%2) {
						Random rn = new Random();
						int cStep = rn.nextInt(4);
						if (cStep == 0) {
							aStep = 6;
						} else if (cStep == 1) {
							aStep = 0;
						} else if (cStep == 2) {
							aStep = 2;
						} else if (cStep == 3) {
							aStep = 8;
						}			
						stackComp.add(aStep);
					} else {
						aStep = 4;
						stackComp.add(aStep);
					}
				} else {
					aStep = 4;
					stackComp.add(aStep);
				}
				stepComp = 61;
				break;
				
			// The computer holds corner 0. A player mark on an edge is answered with the centre, one
			// in the centre with corner 8. A mark on corner 8 is answered with 6, and one on corner 2
			// or 6 with 8.
			case 11:
				if ((Field[0][1] != (item+1)%2)&&(Field[1][0] != (item+1)%2)&&(Field[1][2] != (item+1)%2)&&(Field[2][1] != (item+1)%2)) {
					if ((Field[0][2] != (item+1)%2)&&(Field[2][0] != (item+1)%2)&&(Field[2][2] != (item+1)%2)) {
						aStep = 8;
					} else if (Field[2][2] == (item+1)%2) {
						aStep = 6;
						stackComp.add(aStep);
					} else {
						aStep = 8;
						stackComp.add(aStep);
					}
				} else {
					aStep = 4;
					stackComp.add(aStep);
				}
				stepComp = 12;
				break;
			// Third move after opening on corner 0: win, then block. If the computer holds the
			// centre, a player mark on 3 is answered with corner 2 and one on 1 with corner 6.
			// Otherwise the computer takes the first free of corner 6, corner 2 and the centre.
			case 12:
				//check if step win
				if (checkStepWin(item) != -1) {
					aStep = checkStepWin(item);
				} else if (checkStepComp((item+1)%2) != -1) {//block
					aStep = checkStepComp((item+1)%2);
				} else if ((Field[1][1] == item)&&(Field[1][0] == (item+1)%2)&&(Field[0][2] == -1)) {
					aStep = 2;
				} else if ((Field[1][1] == item)&&(Field[0][1] == (item+1)%2)&&(Field[2][0] == -1)) {
					aStep = 6;
				} else if (Field[2][0] == -1) {
					aStep = 6;
				} else if (Field[0][2] == -1) {
					aStep = 2;
				} else if (Field[1][1] == -1) {
					aStep = 4;
				} else {
					aStep = 0;
				}				
				stepComp = 13;
				break;
				
			// Every later move: win, block, then a free cell beside the newest cell in stackComp,
			// otherwise a random free cell. The state stays 13 for the rest of the game.
			case 13:
				//check if step win
				if (checkStepWin(item) != -1) {
					aStep = checkStepWin(item);
				} else if (checkStepComp((item+1)%2) != -1) {//block
					aStep = checkStepComp((item+1)%2);
				} else {
					int containsComp = containsComp();
					if (containsComp != -1) {
						aStep = containsComp;
						stackComp.add(aStep);
					} else {					
						Random rn = new Random();
						// The guard at the top keeps nObj non-empty, so nextInt gets a positive
						// bound.
						aStep = nObj.get(rn.nextInt(nObj.size()));//random
						stackComp.add(aStep);
					}					
				}				
				stepComp = 13;
				break;	
				
			// After opening in the centre, a player corner is answered with the opposite corner (0
			// with 8, 2 with 6, 8 with 0, 6 with 2), and a player edge with a random corner.
			case 21:
				if (Field[0][0] == (item+1)%2) {
					aStep = 8;
				} else if (Field[0][2] == (item+1)%2) {
					aStep = 6;
				} else if (Field[2][2] == (item+1)%2) {
					aStep = 0;
				} else if (Field[2][0] == (item+1)%2) {
					aStep = 2;
				} else {
					Random rn = new Random();
					int cStep = rn.nextInt(4);// Corners
					if (cStep == 0) {
						aStep = 6;
					} else if (cStep == 1) {
						aStep = 0;
					} else if (cStep == 2) {
						aStep = 2;
					} else if (cStep == 3) {
						aStep = 8;
					}			
				}
				stackComp.add(aStep);
				stepComp = 22;
				break;
			// Win, block, then a choice that depends on which corner the computer took in state
			// 21. In each branch, a player mark on an edge next to that corner points to one
			// corner; otherwise the computer takes the first free of two corners.
			case 22:
				if (checkStepWin(item) != -1) {
					aStep = checkStepWin(item);
				} else if (checkStepComp((item+1)%2) != -1) {//block
					aStep = checkStepComp((item+1)%2);
				} else if (Field[2][0] == item) {
					if ((Field[2][1] == (item+1)%2)&&(Field[0][0] == -1)) {
						aStep = 0;
					} else if ((Field[1][0] == (item+1)%2)&&(Field[2][2] == -1)) {
						aStep = 8;
					} else if (Field[2][2] == -1) {
						aStep = 8;
					} else {
						aStep = 0;
					}
				} else if (Field[0][0] == item) {
					if ((Field[0][1] == (item+1)%2)&&(Field[2][0] == -1)) {
						aStep = 6;
					} else if ((Field[1][0] == (item+1)%2)&&(Field[0][2] == -1)) {
						aStep = 2;
					} else if (Field[0][2] == -1) {
						aStep = 2;
					} else if (Field[2][0] == -1) {
						aStep = 6;
					} else {
						aStep = 0;
					}
				} else if (Field[0][2] == item) {
					if ((Field[0][1] == (item+1)%2)&&(Field[2][2] == -1)) {
						aStep = 8;
					} else if ((Field[1][2] == (item+1)%2)&&(Field[0][0] == -1)) {
						aStep = 0;
					} else if (Field[0][0] == -1) {
						aStep = 0;
					} else if (Field[2][2] == -1) {
						aStep = 8;
					} else {
						aStep = 0;
					}
				} else if (Field[2][2] == item) {
					if ((Field[1][2] == (item+1)%2)&&(Field[2][0] == -1)) {
						aStep = 6;
					} else if ((Field[2][1] == (item+1)%2)&&(Field[0][2] == -1)) {
						aStep = 2;
					} else if (Field[0][2] == -1) {
						aStep = 2;
					} else if (Field[2][0] == -1) {
						aStep = 6;
					} else {
						aStep = 0;
					}
					
				} else {
					aStep = 0;
				}
				stackComp.add(aStep);
				stepComp = 13;
				break;

			// Counterpart of state 11 for corner 2: an edge reply gets the centre, a centre reply
			// gets corner 0, a reply on 6 gets corner 8, and one on 0 or 8 gets corner 6.
			case 31:
				if ((Field[0][1] != (item+1)%2)&&(Field[1][0] != (item+1)%2)&&(Field[1][2] != (item+1)%2)&&(Field[2][1] != (item+1)%2)) {
					if ((Field[0][0] != (item+1)%2)&&(Field[2][0] != (item+1)%2)&&(Field[2][2] != (item+1)%2)) {
						aStep = 0;
					} else if (Field[2][0] == (item+1)%2) {
						aStep = 8;
						stackComp.add(aStep);
					} else {
						aStep = 6;
						stackComp.add(aStep);
					}
				} else {
					aStep = 4;
					stackComp.add(aStep);
				}
				stepComp = 32;
				break;
			// Counterpart of state 12 for corner 2: with the centre held, a player mark on 5 gives
			// corner 0 and one on 1 gives corner 8. Otherwise the computer takes the first free of
			// 8, 0 and the centre.
			case 32:
				if (checkStepWin(item) != -1) {
					aStep = checkStepWin(item);
				} else if (checkStepComp((item+1)%2) != -1) {//block
					aStep = checkStepComp((item+1)%2);
				} else if ((Field[1][1] == item)&&(Field[1][2] == (item+1)%2)&&(Field[0][0] == -1)) {
					aStep = 0;
				} else if ((Field[1][1] == item)&&(Field[0][1] == (item+1)%2)&&(Field[2][2] == -1)) {
					aStep = 8;
				} else if (Field[2][2] == -1) {
					aStep = 8;
				} else if (Field[0][0] == -1) {
					aStep = 0;
				} else if (Field[1][1] == -1) {
					aStep = 4;
				} else {
					aStep = 0;
				}				
				stepComp = 13;
				break;

			// For corner 8: an edge reply gets the centre, a centre reply gets corner 0, a mark on
			// 0 gets corner 2, and one on 2 or 6 gets corner 0.
			case 41:
				if ((Field[0][1] != (item+1)%2)&&(Field[1][0] != (item+1)%2)&&(Field[1][2] != (item+1)%2)&&(Field[2][1] != (item+1)%2)) {
					if ((Field[0][0] != (item+1)%2)&&(Field[2][0] != (item+1)%2)&&(Field[0][2] != (item+1)%2)) {
						aStep = 0;
					} else if (Field[0][0] == (item+1)%2) {
						aStep = 2;
						stackComp.add(aStep);
					} else {
						aStep = 0;
						stackComp.add(0);
					}
				} else {
					aStep = 4;
					stackComp.add(aStep);
				}
				stepComp = 42;
				break;
			// With the centre held, a player mark on 7 gives corner 2 and one on 5 gives corner 6.
			// Otherwise the computer takes the first free of 6, 2 and the centre.
			case 42:
				if (checkStepWin(item) != -1) {
					aStep = checkStepWin(item);
				} else if (checkStepComp((item+1)%2) != -1) {//block
					aStep = checkStepComp((item+1)%2);
				} else if ((Field[1][1] == item)&&(Field[2][1] == (item+1)%2)&&(Field[0][2] == -1)) {
					aStep = 2;
				} else if ((Field[1][1] == item)&&(Field[1][2] == (item+1)%2)&&(Field[2][0] == -1)) {
					aStep = 6;
				} else if (Field[2][0] == -1) {
					aStep = 6;
				} else if (Field[0][2] == -1) {
					aStep = 2;
				} else if (Field[1][1] == -1) {
					aStep = 4;
				} else {
					aStep = 0;
				}				
				stepComp = 13;
				break;

			// For corner 6: an edge reply gets the centre, a centre reply gets corner 0, a mark on
			// 2 gets corner 0, and one on 0 or 8 gets corner 2.
			case 51:
				if ((Field[0][1] != (item+1)%2)&&(Field[1][0] != (item+1)%2)&&(Field[1][2] != (item+1)%2)&&(Field[2][1] != (item+1)%2)) {
					if ((Field[0][0] != (item+1)%2)&&(Field[2][2] != (item+1)%2)&&(Field[0][2] != (item+1)%2)) {
						aStep = 0;
					} else if (Field[0][2] == (item+1)%2) {
						aStep = 0;
						stackComp.add(aStep);
					} else {
						aStep = 2;
						stackComp.add(aStep);
					}
				} else {
					aStep = 4;
					stackComp.add(aStep);
				}
				stepComp = 52;
				break;
			// With the centre held, a player mark on 3 gives corner 8 and one on 7 gives corner 0.
			// Otherwise the computer takes the first free of 0, 8 and the centre.
			case 52:
				if (checkStepWin(item) != -1) {
					aStep = checkStepWin(item);
				} else if (checkStepComp((item+1)%2) != -1) {//block
					aStep = checkStepComp((item+1)%2);
				} else if ((Field[1][1] == item)&&(Field[1][0] == (item+1)%2)&&(Field[2][2] == -1)) {
					aStep = 8;
				} else if ((Field[1][1] == item)&&(Field[2][1] == (item+1)%2)&&(Field[0][0] == -1)) {
					aStep = 0;
				} else if (Field[0][0] == -1) {
					aStep = 0;
				} else if (Field[2][2] == -1) {
					aStep = 8;
				} else if (Field[1][1] == -1) {
					aStep = 4;
				} else {
					aStep = 0;
				}				
				stepComp = 13;
				break;

			// Second move after replying in state 5. No win check is made, since the computer has
			// a single mark here. With the centre held, each listed pair of player marks maps to a
			// corner; otherwise the first free edge in the order 1, 5, 7, 3 is taken. Example:
			// player on 0 and 8, computer on 4; there is no block, no pair matches, and 1 is free,
			// so the move is 1.
			case 61:
				if (checkStepComp((item+1)%2) != -1) {//block
					aStep = checkStepComp((item+1)%2);//block
				} else if (Field[1][1] == item) {
					if (((Field[0][0] == (item+1)%2)&&(Field[1][2] == (item+1)%2)) || 
							((Field[0][1] == (item+1)%2)&&(Field[1][2] == (item+1)%2)) || 
							((Field[0][1] == (item+1)%2)&&(Field[2][2] == (item+1)%2))) {
						aStep = 2;	
					} else if (((Field[0][2] == (item+1)%2)&&(Field[2][1] == (item+1)%2)) || 
							((Field[1][2] == (item+1)%2)&&(Field[2][1] == (item+1)%2)) || 
							((Field[1][2] == (item+1)%2)&&(Field[2][0] == (item+1)%2))) {
						aStep = 8;
					} else if (((Field[2][2] == (item+1)%2)&&(Field[1][0] == (item+1)%2)) || 
							((Field[2][1] == (item+1)%2)&&(Field[1][0] == (item+1)%2)) || 
							((Field[2][1] == (item+1)%2)&&(Field[0][0] == (item+1)%2))) {
						aStep = 6;
					} else if (((Field[2][0] == (item+1)%2)&&(Field[0][1] == (item+1)%2)) || 
							((Field[1][0] == (item+1)%2)&&(Field[0][1] == (item+1)%2)) || 
							((Field[1][0] == (item+1)%2)&&(Field[0][2] == (item+1)%2))) {
						aStep = 0;
					} else if (Field[0][1] == -1) {
						aStep = 1;					
					} else if (Field[1][2] == -1) {
						aStep = 5;
					} else if (Field[2][1] == -1) {
						aStep = 7;
					} else if (Field[1][0] == -1) {
						aStep = 3;
					}				
					
				} else if (Field[0][0] == -1) {
					aStep = 0;
				} else if (Field[0][2] == -1) {
					aStep = 2;
				} else if (Field[2][0] == -1) {
					aStep = 6;
				} else if (Field[2][2] == -1) {
					aStep = 8;
				}				
				stackComp.add(aStep);
				stepComp = 13;
				break;
				
			} //switch (stepComp)
			//set FIELD
			soundMasterH.playSound(4);//throw
	        // From here the move is applied and judged in the same way as in stepCompEasy.
	        int col = aStep%N;
	        int row = aStep/N;	        
	        Field[row][col] = item;
	        if (item != 0) {
				mO = new TicTacH(res.atlas_o, res.atlas_o.getWidth(), res.atlas_o.getHeight(), aStep, 1);
				arrX0.add(mO);
			} else {
				mX = new TicTacH(res.atlas_x, res.atlas_x.getWidth(), res.atlas_x.getHeight(), aStep, 1);
				arrX0.add(mX);
			}		
	        item = (item+1)%2;
	        nObj.remove(nObj.indexOf(aStep));
	        step = true;
	        //check
	        ArrayList<Integer> arrField0 = checkIsWin(0);
	        ArrayList<Integer> arrField1 = checkIsWin(1);
	        if (arrField0 == null) {
	        	if (arrField1 != null) {
	        		gameOver = true;
		        	soundMasterH.playSound(3);//touch	
		        	mDroid.setAnimation();
		        	if (anScore < (int)1e9) ++anScore;
		        	aScore.setNumber(anScore, 80.f, 300.f, 1.f, AnchorMode.LEFT);
		        	
		        	for (int i=0; i < arrField1.size(); ++i) {
		        		for (int j=0; j < arrX0.size(); ++j) {
		        			if (arrX0.get(j).getPosition() == arrField1.get(i)) {
		        				arrX0.get(j).setAlphaAnim(7, new IAnimationEndListenerH() {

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
		        	
	        	} else if (arrX0.size() >= (N*N)) {
	        		//restart
		        	TimeGameH.setWait(1.5f, new IWaitForSecondsH() {
						
						@Override
						public void OnEndWaitH() {
							if (!gameOver) {
								restart();
							}									
						}
					});
	        	}
	        } else {
	        	gameOver = true;	        	
	        	soundMasterH.playSound(3);//touch	
	        	mDroid.setAnimation();
	        	if (anScore < (int)1e9) ++anScore;
	        	aScore.setNumber(anScore, 80.f, 300.f, 1.f, AnchorMode.LEFT);
	        	
	        	for (int i=0; i < arrField0.size(); ++i) {
	        		for (int j=0; j < arrX0.size(); ++j) {
	        			if (arrX0.get(j).getPosition() == arrField0.get(i)) {
	        				arrX0.get(j).setAlphaAnim(7, new IAnimationEndListenerH() {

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
	        }
		} //if -end
	}	
	/**
	 * Computer move at NORMAL, following the rule HARD uses in state 13: win, block, a free cell
	 * beside the newest stackComp cell, otherwise a random free cell.
	 */
	public void stepCompMedium() {
		if ((this.nObj.size() != 0)&&(!gameOver)&&(!step)) {
			int aStep = 0;			
			if (checkStepWin(item) != -1) {
				aStep = checkStepWin(item);
			} else if (checkStepComp((item+1)%2) != -1) {//block
				aStep = checkStepComp((item+1)%2);//block
			} else {
				// Only the neighbour and random choices are pushed, so later moves grow from those
				// cells.
				int containsComp = containsComp();
				if (containsComp != -1) {
					aStep = containsComp;
					stackComp.add(aStep);
				} else {					
					Random rn = new Random();
					aStep = nObj.get(rn.nextInt(nObj.size()));//random
					stackComp.add(aStep);
				}
			}
			//set FIELD
			soundMasterH.playSound(4);//throw
	        int col = aStep%N;
	        int row = aStep/N;	        
	        Field[row][col] = item;
	        if (item != 0) {
				mO = new TicTacH(res.atlas_o, res.atlas_o.getWidth(), res.atlas_o.getHeight(), aStep, 1);
				arrX0.add(mO);
			} else {
				mX = new TicTacH(res.atlas_x, res.atlas_x.getWidth(), res.atlas_x.getHeight(), aStep, 1);
				arrX0.add(mX);
			}		
	        item = (item+1)%2;
	        nObj.remove(nObj.indexOf(aStep));
	        step = true;
	        //check
	        ArrayList<Integer> arrField0 = checkIsWin(0);
	        ArrayList<Integer> arrField1 = checkIsWin(1);
	        if (arrField0 == null) {
	        	if (arrField1 != null) {
	        		gameOver = true;
		        	soundMasterH.playSound(3);//touch	 
		        	mDroid.setAnimation();	       
		        	if (anScore < (int)1e9) ++anScore;
		        	aScore.setNumber(anScore, 80.f, 300.f, 1.f, AnchorMode.LEFT);
		        	
		        	for (int i=0; i < arrField1.size(); ++i) {
		        		for (int j=0; j < arrX0.size(); ++j) {
		        			if (arrX0.get(j).getPosition() == arrField1.get(i)) {
		        				arrX0.get(j).setAlphaAnim(7, new IAnimationEndListenerH() {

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
		        	
	        	} else if (arrX0.size() >= (N*N)) {
	        		//restart
		        	TimeGameH.setWait(1.5f, new IWaitForSecondsH() {
						
						@Override
						public void OnEndWaitH() {
							if (!gameOver) {
								restart();
							}									
						}
					});
	        	}
	        } else {
	        	gameOver = true;
	        	soundMasterH.playSound(3);//touch
	        	mDroid.setAnimation();
	        	if (anScore < (int)1e9) ++anScore;
	        	aScore.setNumber(anScore, 80.f, 300.f, 1.f, AnchorMode.LEFT);
	        	for (int i=0; i < arrField0.size(); ++i) {
	        		for (int j=0; j < arrX0.size(); ++j) {
	        			if (arrX0.get(j).getPosition() == arrField0.get(i)) {
	        				arrX0.get(j).setAlphaAnim(7, new IAnimationEndListenerH() {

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
	        }
		} //if -end		
	}	
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// screen coordinates to the 800x480 virtual screen, y pointing up
		int value = containsField((screenX-GameRendererH.svX)*GameRendererH.WIN_WIDTH_CONST/GameRendererH.svW, GameRendererH.WIN_HEIGHT_CONST-(screenY-GameRendererH.svY)*GameRendererH.WIN_HEIGHT_CONST/GameRendererH.svH);
		// value -1 gives row 0 and col -1. The value>-1 test runs before the Field lookup, so no
		// negative index is used.
		int col = value%N;
        int row = value/N;
		// A tap counts only on a free cell, on the player's turn and while the game is live.
		if( (col<=N-1)&&(row<=N-1)&&(value>-1)&&(Field[row][col] == -1) && (step == true)&&(!gameOver)) {
			
			soundMasterH.playSound(4);//throw
	        Field[row][col] = item;
	        if (item != 0) {
				mO = new TicTacH(res.atlas_o, res.atlas_o.getWidth(), res.atlas_o.getHeight(), value, 1);
				arrX0.add(mO);
			} else {
				mX = new TicTacH(res.atlas_x, res.atlas_x.getWidth(), res.atlas_x.getHeight(), value, 1);
				arrX0.add(mX);
			}		
	        item = (item+1)%2;
	        nObj.remove(nObj.indexOf(value));//my
	        // false blocks further taps and marks the computer's turn. It stays false if this move
	        // ends the game, so the computer opens the next one.
	        step = false;
	        
	        //check
	        ArrayList<Integer> arrField0 = checkIsWin(0);
	        ArrayList<Integer> arrField1 = checkIsWin(1);
	        // Only the player's new mark can complete a line, so either non-null result is a
	        // player win.
	        if (arrField0 == null) {
	        	if (arrField1 != null) {
	        		gameOver = true;	        		
	        		soundMasterH.playSound(2);
	        		// The cap keeps the counter within int range.
	        		if (myScore < (int)1e8) ++myScore;
	        		switch (saveMode) {
	        		case EASY:	       			
	        			if (myScore > 1e1) {
	        			}
	        			break;
	        		case NORMAL:
	        			if (myScore > 5e1) {			        				
	        			}
	        			break;
	        		case HARD:
	        			if (myScore > 1e2) {
	        			}
	        			break;
	        		}
	        		mScore.setNumber(myScore, 80.f, 400.f, 1.f, AnchorMode.LEFT);	        
		        	int count = arrField1.size();
		        	for (int i=0; i < count; ++i) {
		        		for (int j=0; j < arrX0.size(); ++j) {
		        			if (arrX0.get(j).getPosition() == arrField1.get(i)) {
		        				arrX0.get(j).setAlphaAnim(7, new IAnimationEndListenerH() {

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
	        	} else if (arrX0.size() >= (N*N)) {
	        		//restart
		        	TimeGameH.setWait(1.5f, new IWaitForSecondsH() {
						
						@Override
						public void OnEndWaitH() {
							if (!gameOver) {
								restart();
							}									
						}
					});
	        	} else {
	        		//computer's move
		        	TimeGameH.setWait(1.5f, new IWaitForSecondsH() {
						
						@Override
						public void OnEndWaitH() {
							// The computer moves with the strategy for the current mode. gameOver
							// is checked again after the 1.5 s wait, in case BACK ended the game.
							if (!gameOver) {
								switch (mode) {
								case EASY:
									stepCompEasy();
									break;
								case NORMAL:
									stepCompMedium();
									break;
								case HARD:
									stepCompHard();
									break;
								default:
									break;
								}
							}									
						}
					});
	        	}
	        	
	        } else {
	        	gameOver = true;
	        	soundMasterH.playSound(2);
	        	if (myScore < (int)1e8) ++myScore;
	        	switch (saveMode) {
        		case EASY:	       			
        			if (myScore <= 1e1) {
        			}
        			break;
        		case NORMAL:
        			if (myScore <= 5e1) {			        				
        			}
        			break;
        		case HARD:
        			if (myScore > 1e2) {
        			}
        			break;
        		}
	        	mScore.setNumber(myScore, 80.f, 400.f, 1.f, AnchorMode.LEFT);
	        	
	        	int count = arrField0.size();
	        	for (int i=0; i < count; ++i) {
	        		for (int j=0; j < arrX0.size(); ++j) {
	        			if (arrX0.get(j).getPosition() == arrField0.get(i)) {
	        				arrX0.get(j).setAlphaAnim(7, new IAnimationEndListenerH() {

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
	        }
		} //if -end
		// Returning false lets mDroid receive the touch as well.
		return false;
		
	}	
	@Override
	public void updateH(float deltaTime) {
		
	}	
	
}
