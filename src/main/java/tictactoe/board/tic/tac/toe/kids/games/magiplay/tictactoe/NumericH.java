/*
 * Draws non-negative integers using a sheet of digit images split into a grid, where digit d sits
 * at row d / rowSize and column d % rowSize. setNumber stores the value, position, scale and
 * anchor, and present then lays the number out left, centered or right on each frame. The scale
 * changes only the step between digits; each region is drawn at its own size. Negative values draw
 * nothing in any layout.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NumericH {

	public enum AnchorMode {
		LEFT, RIGHT, CENTER
	};

	private int N = 0;
	private float posX;
	private float posY;
	private float scale;

	private int colSize;
	private int rowSize;

	private int totalFrames = 1;
	private int frameIndex;
	private int u;
	private int v;
	private TextureRegion[][] texture;
	private TextureRegion tempRegion;
	/**
	 * present switches on this value, so setNumber must run first; a null anchor throws
	 * NullPointerException.
	 */
	private AnchorMode anchor;

	public NumericH(Texture txt, int fWidth, int fHeight, int numCol, int numRow, int pTotalFrames) {
		colSize = numCol;
		rowSize = numRow;
		totalFrames = pTotalFrames;
		// Tile width is fWidth/numRow and tile height is fHeight/numCol, so numRow counts tiles
		// across and texture[u][v] is row u, column v.
		texture = TextureRegion.split(txt, fWidth / rowSize, fHeight / colSize);
	}

	/**
	 * Counts the digits, then draws from the last digit leftward so that the whole number
	 * straddles x.
	 */
	public void drawTextCenter(SpriteBatch batch, int nBall, float x, float y, float scale) {
		int myBall = nBall;
		float myX = x;
		int myWidth = 0;
		if (myBall == 0) {
			myWidth = 1;
		} else {
			while (myBall > 0) {
				myBall = myBall / 10;
				myWidth++;
			}
		}
		if (nBall != 0) {
			// Starts at x + w·W/2 − W, where W = scale·regionWidth. For example, 3 digits with
			// W=20 put digits at x+10, x−10 and x−30, covering x−30 to x+30.
			myX += 0.5f * myWidth * scale * texture[0][0].getRegionWidth() - scale * texture[0][0].getRegionWidth();
			while (nBall > 0) {
				frameIndex = nBall % 10;
				u = frameIndex / rowSize;
				v = frameIndex % rowSize;
				tempRegion = texture[u][v];
				nBall = nBall / 10;
				batch.draw(tempRegion, myX, y);
				myX = myX - scale * tempRegion.getRegionWidth();
			}
		} else {
			frameIndex = nBall;
			u = frameIndex / rowSize;
			v = frameIndex % rowSize;
			tempRegion = texture[u][v];
			// Zero is centered on the region's unscaled width, using integer halving.
			batch.draw(tempRegion, x - tempRegion.getRegionWidth() / 2, y);
		}
	}

	public void drawTextLeft(SpriteBatch batch, int nBall, float x, float y, float scale) {
		int myBall = nBall;
		// A long holds the reversed digits, because reversing a large int such as 2000000009
		// exceeds the int range.
		long rev = 0;
		int numNull = 0;
		if (myBall != 0) {
			// Reverse the digits; trailing zeros are lost in the reversal and drawn afterwards
			while (myBall > 0) {
				frameIndex = myBall % 10;
				if (frameIndex == 0) {
					// Counts every zero. Zeros still inside rev are subtracted below, so what
					// remains is the trailing zeros the reversal dropped. For example, 120
					// reverses to 21, so one zero is left to append.
					numNull++;
				}
				rev = rev * 10 + frameIndex;
				myBall = myBall / 10;
			}
			while (rev > 0) {
				frameIndex = (int) (rev % 10);
				if (frameIndex == 0) {
					numNull--;
				}
				u = frameIndex / rowSize;
				v = frameIndex % rowSize;
				tempRegion = texture[u][v];
				rev = rev / 10;
				batch.draw(tempRegion, x, y);
				x = x + scale * tempRegion.getRegionWidth();
			}
			while (numNull > 0) {
				tempRegion = texture[0][0];
				batch.draw(tempRegion, x, y);
				x = x + scale * tempRegion.getRegionWidth();
				numNull--;
			}
		} else {
			frameIndex = myBall;
			u = frameIndex / rowSize;
			v = frameIndex % rowSize;
			tempRegion = texture[u][v];
			batch.draw(tempRegion, x, y);
		}
	}

	/**
	 * x is where the last digit goes; earlier digits step left by the scaled width.
	 */
	public void drawTextRight(SpriteBatch batch, int nBall, float x, float y, float scale) {
		if (nBall == 0) {
			frameIndex = nBall;
			u = frameIndex / rowSize;
			v = frameIndex % rowSize;
			tempRegion = texture[u][v];
			batch.draw(tempRegion, x, y);
		} else {
			while (nBall > 0) {
				frameIndex = nBall % 10;
				u = frameIndex / rowSize;
				v = frameIndex % rowSize;
				tempRegion = texture[u][v];
				nBall = nBall / 10;
				batch.draw(tempRegion, x, y);
				x = x - scale * tempRegion.getRegionWidth();
			}
		}
	}

	public void present(SpriteBatch batch, float deltaTime) {
		switch (anchor) {
		case CENTER:
			drawTextCenter(batch, N, posX, posY, scale);
			break;
		case LEFT:
			drawTextLeft(batch, N, posX, posY, scale);
			break;
		case RIGHT:
			drawTextRight(batch, N, posX, posY, scale);
			break;
		default:
			drawTextLeft(batch, N, posX, posY, scale);
		}
	}

	public void setNumber(int N, float posX, float posY, float scale, AnchorMode anchor) {
		this.N = N;
		this.posX = posX;
		this.posY = posY;
		this.scale = scale;
		this.anchor = anchor;
	}
}
