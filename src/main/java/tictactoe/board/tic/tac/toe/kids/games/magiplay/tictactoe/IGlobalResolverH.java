package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Callbacks for coded and plain string messages, for handing over a Pixmap image, and for a
 * destroy notice.
 */
public interface IGlobalResolverH {
	
	public void googleMessageH(int paramCode, String paramMessage);

	public void globalMessageH(String paramMessage);
	
	public void setWebImageH(Pixmap paramImage);
	
	public void adsMessageH(int paramCode, String paramMessage);

	public void onDestroyH();
}
