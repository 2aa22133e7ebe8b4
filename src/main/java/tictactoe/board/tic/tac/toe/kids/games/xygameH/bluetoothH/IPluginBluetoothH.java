package tictactoe.board.tic.tac.toe.kids.games.xygameH.bluetoothH;

/**
 * Receives what PluginBluetoothH reports, always on the UI thread: each message the peer sent,
 * and state codes (10 shows the "find me" button, 11 hides it, 1 means a peer is connected).
 */
public interface IPluginBluetoothH
{
	public void sendPluginMessageH(String msg);

	public void setPluginValueH(int itemType);
}
