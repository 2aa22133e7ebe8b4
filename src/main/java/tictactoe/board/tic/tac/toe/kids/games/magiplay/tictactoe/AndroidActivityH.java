/*
 * Android host activity that embeds the libGDX game in a full-screen layout and serves as its
 * ActionResolverH and AdsResolverH. onCreate sets up the ad SDK and the Bluetooth plugin, then
 * passes this activity as both GameRendererH constructor arguments, so game code calls back here
 * for dialogs, network checks, Bluetooth and ads. Bluetooth data is forwarded to the scene
 * registered with setSceneH, and focus changes go to the resolver registered with setGlobalH.
 * Lifecycle callbacks are relayed to the ad SDK, and finish and onDestroy stop Bluetooth before
 * killing the process.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import tictactoe.board.tic.tac.toe.kids.games.UMeng;
import tictactoe.board.tic.tac.toe.kids.games.xygameH.bluetoothH.IPluginBluetoothH;
import tictactoe.board.tic.tac.toe.kids.games.xygameH.bluetoothH.PluginBluetoothH;

import us.magic.sdk.SDK;
import us.magic.sdk.ads.AdBannerType;
import us.magic.sdk.ads.AdNativeType;

public class AndroidActivityH  extends AndroidApplication implements ActionResolverH, AdsResolverH
{

	private RelativeLayout layout;
    private RelativeLayout.LayoutParams adParams;   
   
    /**
     * Created in onCreate on the main thread, so the no-argument Handler is bound to that thread's
     * looper.
     */
    Handler uiThread;



    /**
     * Set through setSceneH; the Bluetooth callbacks built in onCreate dereference it, so a scene
     * must be registered before any plugin message or item value arrives.
     */
    private SceneH scene;
    
	private PluginBluetoothH mPluginBluetoothH;

	
	

    

    
    /**
     * Alias of this assigned in onCreate; the UI helpers post through it, so they must not be
     * called before onCreate.
     */
    Activity mActivity;


    
    /**
     * One dialog built in onCreate and reused by every showProgressDialogH and
     * removeProgressDialogH call.
     */
    private ProgressDialog mProgressDialog;
    
	protected Handler adHandler = new Handler()
	{
        public void handleMessage(Message msg)
        {
        }
    }; 

    private boolean isShowI = false;
	
	public void getAdvtH()
	{
	}
	
	public void initAdvtH()
	{
	}
    
	public void setVisibleAdvtH(boolean state)
	{
	}
	
	public void setPositionAdvtH(int position)
	{
	}
	
	/**
	 * Requests garbage collection through both System and Runtime; the JVM may treat each call
	 * only as a hint.
	 */
	public void cleanupH() 
	{
		System.gc();
		Runtime.getRuntime().gc();
	}
		
	
	public void onCreate(Bundle savedInstanceState) 
	{
		// A window feature has to be requested before any content is set, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        super.onCreate(savedInstanceState);
		
    	// Native ad and banner options are set before SDK.onCreate runs, and the bottom-centre
    	// banner is requested only afterwards.
    	SDK.setNativeAdType(AdNativeType.SQUARE);
		SDK.setNativeBgColor(Color.TRANSPARENT);
		SDK.setSmallBanner(true);
		SDK.onCreate(this);
		SDK.adRequestBanner(this, AdBannerType.CENTER_BOTTOM);

		UMeng.init(this);
    	
		mActivity = this;
		
		// Needs the activity as its context, which is why it is built here rather than in a field
		// initializer.
		mProgressDialog = new ProgressDialog(mActivity);
		
        // The plugin reports received text to scene.readH and item choices to scene.setItemH.
        mPluginBluetoothH = new PluginBluetoothH(this, new IPluginBluetoothH() {
			
			@Override
			public void sendPluginMessageH(String msg) {
				scene.readH(msg);
			}
			
			@Override
			public void setPluginValueH(int itemType) {
				scene.setItemH(itemType);
			}
		});
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration(); 
		// Asks the libGDX Android backend for an OpenGL ES 2.0 context.
		cfg.useGL20 = true;
		
		uiThread = new Handler();
		
		layout = new RelativeLayout(this);
		
		// Forcing full screen and clearing the force-not-fullscreen flag keeps the status bar off
		// the game view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,           
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.
				FLAG_FORCE_NOT_FULLSCREEN);
		
		// initializeForView starts the libGDX renderer and returns its view, which becomes the
		// only child of the RelativeLayout used as content.
		View gameView = initializeForView(new GameRendererH(this,this), cfg);
		layout.addView(gameView); 
		this.setContentView(layout);		
	}
    
	
	/**
	 * Stops Bluetooth first, then kills the process after finishing, which also ends any thread
	 * the plugin or renderer started.
	 */
	@Override
	public void finish() 
	{
		mPluginBluetoothH.stopBluetooth();
		
		super.finish();		
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Releases the ad SDK first, then stops Bluetooth, and kills the process once the superclass
	 * teardown has run.
	 */
	@Override
	public void onDestroy() {
		SDK.onDestroy(this);
		mPluginBluetoothH.stopBluetooth();
		
		super.onDestroy();		
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the Bluetooth plugin after the superclass has seen it.
		mPluginBluetoothH.onPluginActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void onBackPressed() {
		// The superclass is never called, so a back press reaches only SDK.onBackPressed and does
		// not close the activity here.
		if (SDK.onBackPressed()) {

		} else {

		}
	}
	
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{	
		// Returning true marks a long press of the search key as handled; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			return true;
		}
		
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public void onPause() {
		SDK.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		// The finally block makes SDK.onResume run even if the superclass resume throws.
		try {
			super.onResume();
		} finally {
			SDK.onResume(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with onStop, so the screen stays on only while the activity is started.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	@Override
	public void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}	
	
	// Shows the banner only on the first time the window gains focus
	private int firstFocus = 1;
	
	public void onWindowFocusChanged(boolean hasFocus) {
		// Every focus change is first sent as the text true or false to the global resolver, when
		// one is registered.
		sendGlobalMessageH(String.valueOf(hasFocus));

		
		super.onWindowFocusChanged(hasFocus);

		// firstFocus drops to 0 on the first focus gain, so this block runs once per activity instance.
		if (hasFocus && firstFocus == 1)
        {
			firstFocus = 0;

			// The online ad-options value is only written to the log under the GAME7_SDK tag; the
			// banner below is shown whatever it holds.
			String Ad_Opts=UMeng.getUMengOnlineConfig("in_app_ad_opts");
			Log.d("GAME7_SDK", "UMeng.getUMengOnlineConfig:" + Ad_Opts);

			SDK.showBanner(this);
        } 	              
	}
	
	
	public void showToastH(String message) 
	{	
		final String m = message;
		// libGDX renders on its own GL thread, so toast creation is handed to the UI thread; the
		// message is copied into a final local for the anonymous Runnable.
		mActivity.runOnUiThread(
                new Runnable(){
                    @Override
                    public void run() {
                    	Toast.makeText(mActivity, m, Toast.LENGTH_SHORT).show();
                    }}
            ); 
	}


	public void showProgressDialogH(String message) 
	{
		final String m = message;
		mActivity.runOnUiThread(
                new Runnable(){
                    @Override
                    public void run() {
                    	mProgressDialog.setMessage(m);
                    	mProgressDialog.show();
                    }});
	}

	/**
	 * Unlike showProgressDialogH, this runs on the caller's thread, and dismiss is skipped when
	 * the dialog is not showing.
	 */
	public void removeProgressDialogH() 
	{
	    if(mProgressDialog.isShowing())	
	    	mProgressDialog.dismiss();
	}
	
	public void openUrlH(String url) {
		
        final String u = url;
        mActivity.runOnUiThread(
                new Runnable(){
                    @Override
                    public void run() {
                    	// The URL is parsed as given; if no app can handle the view intent,
                    	// startActivity throws ActivityNotFoundException.
                    	Intent browse = new Intent( Intent.ACTION_VIEW ,  Uri.parse(u));                
                    	startActivity(browse);
                    }}
            );		
	}
		
	
	/**
	 * Null until setGlobalH is called; both senders check for null, so messages sent before
	 * registration are dropped.
	 */
	private IGlobalResolverH pIGlobalResolverH = null;
	
	
	public void setGlobalH(IGlobalResolverH pResolver) 
	{
		pIGlobalResolverH = pResolver;
	}

	private void readGoogleMessageH(int code , String msg) 
	{
		if(pIGlobalResolverH != null)
		{ 
			pIGlobalResolverH.googleMessageH(code, msg);
		}
	}
	
	private void sendGlobalMessageH(String msg)
	{
		if(pIGlobalResolverH != null)
		{
			pIGlobalResolverH.globalMessageH(msg);
		}
	}

	/**
	 * Online only when an active network exists, is available and is connected; in every other
	 * case a toast with ResourcesH.INTERNET_CONNECTION is shown as a side effect and false is
	 * returned.
	 */
	public boolean getNetworkStateH() 
	{
		boolean isOnLine = false;
	
		ConnectivityManager cm = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo activeN = cm.getActiveNetworkInfo();
		
		if(activeN != null && activeN.isAvailable() && activeN.isConnected())
		{
			isOnLine = true;
		}
		else
		{			
			showToastH(ResourcesH.INTERNET_CONNECTION);
		}
		
		return isOnLine;
	}

	/**
	 * Encodes the bitmap as PNG bytes and decodes them into a libGDX Pixmap; PNG is lossless, so
	 * the quality value 0 has no effect.
	 */
	public Pixmap bitmapToPixmapH(Bitmap bitmap)
	{
		 // Starting capacity is two bytes per pixel, so a 100x50 bitmap starts at 10000 bytes.
		 int imageByteCount = bitmap.getWidth() * bitmap.getHeight() * 2;
		 ByteArrayOutputStream baos;
		 byte[] bytes;
		 // Grow the buffer until the PNG compression succeeds
	     while (true)
		 {
			 baos = new ByteArrayOutputStream(imageByteCount);
			 if (bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos))
			 {
					 break;
			 }
			 else
			 {
				 // Each failed attempt grows the capacity by half: 10000 becomes 15000, then
				 // 22500.
				 imageByteCount = (imageByteCount * 3) / 2;
			 }
		 }	
	     bytes = baos.toByteArray();
	     return new Pixmap(bytes, 0, bytes.length);
	}

	public String getLanguageH() 
	{
		// Locale.toString gives forms such as en_US, or only the language code when the locale has
		// no country.
		return getResources().getConfiguration().locale.toString();
	}
	
	
	/**
	 * This and the Bluetooth methods below pass straight through to the plugin built in onCreate,
	 * so they work only after onCreate.
	 */
	public boolean isBluetoothH() 
	{
		return mPluginBluetoothH.isBluetooth();
	}

	
	public void createBluetoothH() 
	{
		mPluginBluetoothH.createBluetooth();
	}

		
	public void scanDeviceH() {
		mPluginBluetoothH.scanDevice();
	}	
	
	
	public void stopBluetoothH() {
		mPluginBluetoothH.stopBluetooth();
	}

	
	public void sendMsgH(String msg) 
	{
		mPluginBluetoothH.sendMsg(msg);
	}
	
	@Override
	public void makeDiscoverableH() 
	{
		mPluginBluetoothH.makeDiscoverable();
	}
	
	

	@Override
	public void setSceneH(SceneH scene) {
		this.scene = scene;	
	}
	
	/**
	 * Line number of the top stack frame, or -1 when the trace is null or empty; the frame itself
	 * may also report a negative value.
	 */
	public static int getLineNumberH(Exception e) {
		int result = -1;
		StackTraceElement[] stackTrace = e.getStackTrace();
		if (stackTrace != null && stackTrace.length != 0) {
			result = stackTrace[0].getLineNumber();
		}
		return result;
	}

	/**
	 * Returns the class name of the top frame, not its file name, or null when the trace is null
	 * or empty.
	 */
	public static String getFileNameH(Exception e) {
		String result = null;
		StackTraceElement[] stackTrace = e.getStackTrace();
		if (stackTrace != null && stackTrace.length != 0) {
			result = stackTrace[0].getClassName();
		}
		return result;
	}
	
	
	@Override
	public void getInterstitialH() 
	{
		isShowI = false;
	}

	@Override
	public void showInterstitialH() 
	{
		if(isShowI)
		{
			isShowI = false;
		}
	}

	
	@Override
	public void getHouseAdsH() 
	{
		
	}
	
	@Override
	public void showHouseAdsH() 
	{
	}
	

	
	@Override
	public void openAppUrlH() 
	{
		
	}


    public void houseAdsEventH(String packageName)
    {
		if(packageName == null || packageName.length() == 0) return;
        HashMap<String, String> param = new HashMap<String, String>();
  	    param.put("package", packageName);
    }
    
    public void onlineGameEventH(String mode)
    {
		if(mode == null || mode.length() == 0) return;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mode", mode);
    }	
    
    public void signInH()
    {
    }
    
    public void quickGameH()
    {
    }
    
    public void signOutH()
    {
    }
    
    public void showAchievementsH()
    {
    }
    
    public void sendMessageH(String msg)
    {
    }
    
    public void invitePlayersH()
    {
    }
    
    public void showInvitationsH()
    {
    }
    
    public void unlockAchievementH(final String key)
    {
    }	   
    
    
    public boolean isSignedInH()
    {
    	return true;
    }
    
    
    
    public void leaveGameH()
    {
    }
    
    
    
    public void acceptInvitationH()
    {
    }
    
    
    
    public void setModeH(final int mode)
    {
    }
        
}
