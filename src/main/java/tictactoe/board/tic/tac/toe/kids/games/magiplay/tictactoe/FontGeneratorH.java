package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * The game's name for gdx-freetype's FreeTypeFontGenerator, which builds the bitmap fonts from a
 * TrueType file.
 */
public class FontGeneratorH extends FreeTypeFontGenerator {

	public FontGeneratorH(FileHandle font) {
		super(font);
	}
}
