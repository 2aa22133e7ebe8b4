/*
 * Callback contract that game code uses to reach the Android host for toasts and progress dialogs,
 * network and locale checks, Bluetooth setup and messaging, banner and interstitial ad control,
 * URL opening and event reporting. AndroidActivityH implements it, and setSceneH and setGlobalH
 * register the objects that later receive Bluetooth data and window-focus messages.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

public interface ActionResolverH
{
	public void setGlobalH(IGlobalResolverH resolver);
	
	public void showToastH(String message);	
	
	public void showProgressDialogH(String message);	

	public void removeProgressDialogH();
	
	public boolean getNetworkStateH();

	public String getLanguageH();
	
	public void setSceneH(SceneH scene);	
	
	public boolean isBluetoothH();
	
	public void createBluetoothH();
	
	public void scanDeviceH();
	
	public void stopBluetoothH();
	
	public void sendMsgH(String msg);
	
	public void makeDiscoverableH(); 
	
	public void cleanupH();

	public void getAdvtH();
    
	public void initAdvtH();
    
	public void setVisibleAdvtH(boolean state);
	
	public void setPositionAdvtH(int position);
	
	public void getInterstitialH();
	
	public void showInterstitialH();
	
	public void openUrlH(String url);
	
	public void houseAdsEventH(String pkg);
	
	public void onlineGameEventH(String mode);
}
