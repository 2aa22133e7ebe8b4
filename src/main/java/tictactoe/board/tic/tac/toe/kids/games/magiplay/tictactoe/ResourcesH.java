/*
 * Holds the game's UI text and the textures and sounds that its screens draw or play, for an
 * English or a Russian build. Setup runs in a fixed order. The constructor creates an AssetManager
 * and loads two textures at once. loadEng or loadRus then creates the sounds and queues the
 * textures. After the manager has finished loading, loadCompleted copies each texture out of it
 * into a public field. Screens read those public fields and the static strings directly, so until
 * loadCompleted has run those fields are null and the strings are empty.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * One instance owns the AssetManager and the language flag, while the message strings are static
 * and shared by every instance. Nothing in this class calls update or finishLoading on the
 * manager. Whoever queues textures through loadEng or loadRus must drive the loading through
 * getManager() and call loadCompleted only once loading is done.
 */
public class ResourcesH {
	
	/**
	 * Every static string starts empty and only gets text when loadCompletedEng runs. Because
	 * loadCompleted calls loadCompletedEng for either language and loadCompletedRus sets no
	 * strings, the text stays English when language is 1.
	 */
	public static String SERVER_CONNECTION = "";
	public static String SEARCH_OPPONENT = ""; 
	public static String INTERNET_CONNECTION = ""; 
	public static String CONNECTION_ERROR = "";
	/**
	 * Both opponent messages begin with " - opponent.", so each reads as a suffix. They differ
	 * only in whether the local player moves next or waits.
	 */
	public static String NEW_OPPONENT_1 = ""; 
	public static String NEW_OPPONENT_2 = "";  
	public static String YOUR_NICKNAME = "";  
	public static String MODE_ERROR = "";  
	public static String STR_WAIT = "";  
	public static String WAIT = "";  
	public static String GAME_ERROR = "";  
	public static String OPPONENT_LEFT = "";  
	/**
	 * Starts in lower case with no subject, so the shown text reads as the tail of a longer
	 * sentence.
	 */
	public static String HAS_INVITED = "";
	
	/**
	 * Created once in the constructor and never replaced. Every path passed to manager.get in the
	 * loadCompleted methods has to be queued here first, by loadTexturesEng or loadTexturesRus.
	 */
	private AssetManager manager;
	
	/**
	 * One parameter object is passed to every manager.load call in this class. A change made to it
	 * through getTextureParameter affects every load queued after that change, not the ones
	 * already queued.
	 */
	private TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
	
	/**
	 * 0 means the English asset set and 1 the Russian one. loadTexturesEng sets it to 0 and
	 * loadTexturesRus sets it to 1. loadCompleted takes every nonzero value down the Russian
	 * branch.
	 */
	private int language = 0;
	
	public ResourcesH(){
		// The filters are set before any load is queued, so every managed texture is sampled
		// linearly whether it is drawn smaller or larger than its size. Mipmaps are off, so the
		// plain Linear min filter needs no mipmap levels.
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = false;
		manager = new AssetManager();		
		/* textures loaded directly, before the asset manager finishes */
		texFonBack = new Texture(Gdx.files.internal( "cover/cover_bg0_h.png") );		
		texFonBack.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);		
		texLabelInvitation = new Texture(Gdx.files.internal( "gfx/invitation_label_h.png") );		
		texLabelInvitation.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
	
	/**
	 * Returns 0 until loadTexturesRus has run, whether or not any texture has finished loading.
	 */
	public int getLanguage(){
		return language;
	}
	
	/**
	 * Returns the same manager that the load and loadCompleted methods use. The caller polls it
	 * with update() or blocks on finishLoading() before calling loadCompleted.
	 */
	public AssetManager getManager(){
		return manager;
	}
	
	/**
	 * Returns the shared parameter object itself. Changing its filters or mipmap flag changes how
	 * every later-queued texture is created.
	 */
	public TextureLoader.TextureParameter getTextureParameter(){
		return param;
	}
	
	/**
	 * Picks the copy step from the language flag that the last texture-queueing call left behind.
	 * For example, loadRus leaves language at 1, so loadCompletedEng first fills every field from
	 * the English paths, such as i_score from gfx/iscore_h.png. Then loadCompletedRus replaces
	 * i_score with gfx/rus/iscore_h.png. Every path it reads must already be loaded, since
	 * manager.get throws for an asset that is not loaded.
	 */
	public void loadCompleted(){
		if (language == 0){
			loadCompletedEng();
		} else {
			// The English step has to run first. loadCompletedRus sets only some fields, and
			// without this call every other field, and every static string, would stay null or
			// empty.
			loadCompletedEng();
			loadCompletedRus();
		}		
	}
	
	/**
	 * Puts the gfx/rus textures that loadTexturesRus queued into the fields the scenes draw, over
	 * the English ones.
	 */
	public void loadCompletedRus(){
		buttonFindMe_0 = manager.get("gfx/rus/findme_0_h.png");
		buttonFindMe_1 = manager.get("gfx/rus/findme_1_h.png");
		i_score = manager.get("gfx/rus/iscore_h.png");
		p1_score = manager.get("gfx/rus/p_1_score_h.png");
		p2_score = manager.get("gfx/rus/p_2_score_h.png");
		// Of the rate popup, only the text and the four button states are replaced. The popup
		// background keeps the shared gfx/PauseBumaga_h.png.
		texturePopupRateText = manager.get("gfx/rus/RateText_h.png");
		textureCancelBtn = manager.get("gfx/rus/Cancel_h.png");
		textureCancelBtnDown = manager.get("gfx/rus/CancelDown_h.png");
		textureRateBtn = manager.get("gfx/rus/Rate_h.png");
		textureRateBtnDown = manager.get("gfx/rus/RateDown_h.png");
	}
	
	/**
	 * Assigns the static strings and then reads every texture queued by loadTexturesEng into its
	 * field. It needs the manager to have finished loading all of those paths. Otherwise
	 * manager.get throws on the first one still missing. It is safe to call after loadTexturesRus
	 * too, because that method queues the full English list first.
	 */
	public void loadCompletedEng(){
		/*	-------- Strings -------- */
		SERVER_CONNECTION = "server connection...";
		SEARCH_OPPONENT = "search opponent...";
		INTERNET_CONNECTION = "You have no Internet connection";
		CONNECTION_ERROR = "connection error";
		NEW_OPPONENT_1 = " - opponent. Your turn!";
		NEW_OPPONENT_2 = " - opponent. You wait.";
		YOUR_NICKNAME = "Your nickname:";
		MODE_ERROR = "Error! Game modes incompatibility.";
		STR_WAIT = "Please wait...";
		WAIT = "Please wait";
		GAME_ERROR = "An error occurred while starting the game. Please try again.";
		OPPONENT_LEFT = "Opponent has left the game.";
		HAS_INVITED = "has invited you to play a game.";
		
		/*	-------- Textures -------- */
		texBumaga = manager.get("gfx/bumaga_h.jpg"); 
		texTictactoe = manager.get("gfx/TicTacToe_h.png");
		textureBg_1 = manager.get("gfx/fon_1_h.png");
		textureBg_2= manager.get("gfx/fon_game_h.png");
		textureBg_3= manager.get("gfx/fon_mode_h.png");
		texStart_0 = manager.get("gfx/start_0_h.png");
		texStart_1 = manager.get("gfx/start_1_h.png");
		buttonAndroid_0 = manager.get("gfx/android_0_h.png");
		buttonAndroid_1 = manager.get("gfx/android_1_h.png");
		buttonP1VsP2_0 = manager.get("gfx/P1vsP2_0_h.png");
		buttonP1VsP2_1 = manager.get("gfx/P1vsP2_1_h.png");
		buttonBluetooth_0 = manager.get("gfx/bluetooth_0_h.png");
		buttonBluetooth_1 = manager.get("gfx/bluetooth_1_h.png");
		buttonOnline_0 = manager.get("gfx/online_0_h.png");
		buttonOnline_1 = manager.get("gfx/online_1_h.png");
		texNickName = manager.get("gfx/nickname_h.png");
		texCursor = manager.get("gfx/cursor_h.png");
		buttonEasy_0 = manager.get("gfx/easy_0_h.png");
		buttonEasy_1 = manager.get("gfx/easy_1_h.png");
		buttonNormal_0 = manager.get("gfx/normal_0_h.png");
		buttonNormal_1 = manager.get("gfx/normal_1_h.png");
		buttonHard_0 = manager.get("gfx/hard_0_h.png");
		buttonHard_1 = manager.get("gfx/hard_1_h.png");
		buttonIFind_0 = manager.get("gfx/ifind_0_h.png");
		buttonIFind_1 = manager.get("gfx/ifind_1_h.png");
		// With language 1, these two and the score labels below are overwritten next by
		// loadCompletedRus with their gfx/rus versions.
		buttonFindMe_0 = manager.get("gfx/findme_0_h.png");
		buttonFindMe_1 = manager.get("gfx/findme_1_h.png");	
		/* game */
		texField10x10 = manager.get("gfx/field10x10_h.jpg");
		texRedLine = manager.get("gfx/red_line_h.png");
		texExit_0 = manager.get("gfx/exit_0_h.png");
		texExit_1 = manager.get("gfx/exit_1_h.png");
		texMoreGames_0 = manager.get("gfx/more_games_0_h.png");
		texMoreGames_1 = manager.get("gfx/more_games_1_h.png");
		btnMode3_0 = manager.get("gfx/btnMode3_0_h.png");
		btnMode3_1 = manager.get("gfx/btnMode3_1_h.png");
		btnMode10_0 = manager.get("gfx/btnMode10_0_h.png");
		btnMode10_1 = manager.get("gfx/btnMode10_1_h.png");	
		/* sound */
		texSoundOn_0 = manager.get("gfx/sound_on_0_h.png");
		texSoundOn_1 = manager.get("gfx/sound_on_1_h.png");
		texSoundOff_0 = manager.get("gfx/sound_off_0_h.png");
		texSoundOff_1 = manager.get("gfx/sound_off_1_h.png");
		/* google services */
		texSignIn_0 = manager.get("gfx/sign_in_0_h.png");
		texSignIn_1 = manager.get("gfx/sign_in_1_h.png");
		texSignOut_0 = manager.get("gfx/sign_out_0_h.png");
		texSignOut_1 = manager.get("gfx/sign_out_1_h.png");
		texAchievements_0 = manager.get("gfx/achievements_0_h.png");
		texAchievements_1 = manager.get("gfx/achievements_1_h.png");
		texQuickGame_0 = manager.get("gfx/quick_game_0_h.png");
		texQuickGame_1 = manager.get("gfx/quick_game_1_h.png");
		texInvitePlayers_0 = manager.get("gfx/invite_players_0_h.png");
		texInvitePlayers_1 = manager.get("gfx/invite_players_1_h.png");
		texInvitations_0 = manager.get("gfx/invitations_0_h.png");
		texInvitations_1 = manager.get("gfx/invitations_1_h.png");		
		texGooglePopup = manager.get("gfx/google_popup_text_h.png");
		/* mode select */
		texLabelFon = manager.get("gfx/labelFon_h.png");
		/* game */
		atlas0 = manager.get("gfx/atlas_o_h.png");
		atlasX = manager.get("gfx/atlas_x_h.png");
		atlas0_low = manager.get("gfx/atlas_o_low_h.png");
		atlasX_low = manager.get("gfx/atlas_x_low_h.png");
		androidRight = manager.get("gfx/android_right_h.png");
		androidLeft = manager.get("gfx/android_left_h.png");
		androidDown = manager.get("gfx/android_down_h.png");
		androidDance = manager.get("gfx/android_dance_h.png");
		atlasNumber = manager.get("gfx/numbers_h.png");
		x_score = manager.get("gfx/xscore_h.png");
		// i_score, p1_score and p2_score take English images here and are replaced by
		// loadCompletedRus in the Russian branch. x_score has no Russian path in this file, so it
		// stays on gfx/xscore_h.png.
		i_score = manager.get("gfx/iscore_h.png");
		p1_score = manager.get("gfx/p_1_score_h.png");
		p2_score = manager.get("gfx/p_2_score_h.png");	
		/* background */
		texLeaf_1 = manager.get("gfx/leaf_1_h.png");
		texLeaf_2 = manager.get("gfx/leaf_2_h.png");
		texLeaf_3 = manager.get("gfx/leaf_3_h.png");
		texLeaf_4 = manager.get("gfx/leaf_4_h.jpg");
		/* rate */
		texturePopupRate = manager.get("gfx/PauseBumaga_h.png");
		texturePopupRateText = manager.get("gfx/RateText_h.png");
		textureCancelBtn = manager.get("gfx/Cancel_h.png");
		textureCancelBtnDown = manager.get("gfx/CancelDown_h.png");
		textureRateBtn = manager.get("gfx/Rate_h.png");
		textureRateBtnDown = manager.get("gfx/RateDown_h.png");
		
		/* -------- New Textures ----------- */
		/* cover */
		cover_bg = manager.get("cover/cover_bg0_h.png");
		button_play_down = manager.get("cover/button_play_down_h.png");
		button_play_up = manager.get("cover/button_play_up_h.png");
		button_music_off = manager.get("cover/button_music_off_h.png");
		button_music_on = manager.get("cover/button_music_on_h.png");
		cover_title = manager.get("cover/cover_title_h.png");
		left_eye = manager.get("cover/left_eye_h.png");
		right_eye = manager.get("cover/right_eye_h.png");
		cover_bg1 = manager.get("cover/cover_bg1_h.png");
		/* modeselect */
		modeselect_bg2 = manager.get("modeselect/modeselect_bg2_h.png");
		modeselect_bg = manager.get("modeselect/modeselect_bg_h.png");
		button_battle_down = manager.get("modeselect/button_battle_down_h.png");
		button_battle_up = manager.get("modeselect/button_battle_up_h.png");
		button_line_bg_down = manager.get("modeselect/button_line_bg_down_h.png");
		button_line_bg_up = manager.get("modeselect/button_line_bg_up_h.png");
		button_online_battle_down = manager.get("modeselect/button_online_battle_down_h.png");
		button_online_battle_up = manager.get("modeselect/button_online_battle_up_h.png");
		button_p1_vs_p2_down = manager.get("modeselect/button_p1_vs_p2_down_h.png");
		button_p1_vs_p2_up = manager.get("modeselect/button_p1_vs_p2_up_h.png");
		button_setting_down = manager.get("modeselect/button_setting_down_h.png");
		button_setting_up = manager.get("modeselect/button_setting_up_h.png");
		button_sign_in_down = manager.get("modeselect/button_sign_in_down_h.png");
		button_sign_in_up = manager.get("modeselect/button_sign_in_up_h.png");
		button_vsandroid_down = manager.get("modeselect/button_vsandroid_down_h.png");
		button_vsandroid_up = manager.get("modeselect/button_vsandroid_up_h.png");
		button_bg_up = manager.get("modeselect/button_bg_up_h.png");
		button_bg_down = manager.get("modeselect/button_bg_down_h.png");
		pic_android = manager.get("modeselect/pic_android_h.png");
		pic_vis = manager.get("modeselect/pic_vis_h.png");
		/* select bot */
		button_easy_down = manager.get("modeselect/button_easy_down_h.png");
		button_easy_up = manager.get("modeselect/button_easy_up_h.png");
		button_hard_down = manager.get("modeselect/button_hard_down_h.png");
		button_hard_up = manager.get("modeselect/button_hard_up_h.png");
		button_normal_down = manager.get("modeselect/button_normal_down_h.png");
		button_normal_up = manager.get("modeselect/button_normal_up_h.png");
		/* game */
		atlas_o = manager.get("maingame/atlas_o_h.png");
		atlas_o_new = manager.get("maingame/atlas_o_new_h.png");
		atlas_samll_o = manager.get("maingame/atlas_samll_o_h.png");
		atlas_samll_o_new = manager.get("maingame/atlas_samll_o_new_h.png");
		atlas_samll_x = manager.get("maingame/atlas_samll_x_h.png");
		atlas_samll_x_new = manager.get("maingame/atlas_samll_x_new_h.png");
		atlas_x = manager.get("maingame/atlas_x_h.png");
		atlas_x_new = manager.get("maingame/atlas_x_new_h.png");
		button_10_down = manager.get("maingame/button_10_down_h.png");
		button_10_up = manager.get("maingame/button_10_up_h.png");
		button_33_down = manager.get("maingame/button_33_down_h.png");
		button_33_up = manager.get("maingame/button_33_up_h.png");
		button_scan_down = manager.get("maingame/button_scan_down_h.png");
		button_scan_up = manager.get("maingame/button_scan_up_h.png");
		grid3_3 = manager.get("maingame/grid3_3_h.png");
		grid10_10 = manager.get("maingame/grid10_10_h.png");
		letter_p = manager.get("maingame/letter_p_h.png");
		letter_x = manager.get("maingame/letter_x_h.png");
		maingame_bg = manager.get("maingame/maingame_bg_h.png");
		num = manager.get("maingame/num_h.png");
		photo_android = manager.get("maingame/photo_android_h.png");
		photo_player = manager.get("maingame/photo_player_h.png");
		/* -------- Popup for find me Button ----------- */
		button_cancel_up = manager.get("modeselect/button_cancel_up_h.png");
		button_cancel_down = manager.get("modeselect/button_cancel_down_h.png");
		pop_signin = manager.get("modeselect/pop_signin_h.png");
		button_invite = manager.get("modeselect/button_invite_h.png");
		button_playermsg = manager.get("modeselect/button_playermsg_h.png");
		button_quick = manager.get("modeselect/button_quick_h.png");
	}
	
	/**
	 * Sounds are created right away, but the textures are only queued. The caller still has to
	 * finish the manager's loading and then call loadCompleted, which takes the English branch
	 * because loadTexturesEng leaves language at 0.
	 */
	public void loadEng(){
		loadSounds();
		loadTexturesEng();
	}

	/**
	 * It creates the same sounds as loadEng, because the sound files do not depend on the
	 * language. It then queues both the English and the Russian texture lists and leaves language
	 * at 1.
	 */
	public void loadRus(){
		loadSounds();
		loadTexturesRus();
	}
	
	/**
	 * Unlike the textures, these are made at once through Gdx.audio and are not tracked by the
	 * manager. Each call builds new Sound and Music objects and overwrites the fields, so calling
	 * it twice, for example loadEng and then loadRus, replaces the first objects without disposing
	 * them.
	 */
	public void loadSounds(){
		sClick = Gdx.audio.newSound(Gdx.files.internal("sounds/click_h.ogg"));
		sCrumpled = Gdx.audio.newSound(Gdx.files.internal("sounds/crumpled_h.ogg"));
		sTap = Gdx.audio.newSound(Gdx.files.internal("sounds/tap_h.ogg"));
		sWin = Gdx.audio.newSound(Gdx.files.internal("sounds/win_h.ogg"));
		sFail = Gdx.audio.newSound(Gdx.files.internal("sounds/fail_h.ogg"));
		sReminder = Gdx.audio.newSound(Gdx.files.internal("sounds/reminder_h.ogg"));	
		// These three are Music objects, not Sound objects, so libGDX streams them from the file
		// instead of holding the whole clip in memory.
		mStep = Gdx.audio.newMusic(Gdx.files.internal("sounds/step_h.ogg"));
		mFlight = Gdx.audio.newMusic(Gdx.files.internal("sounds/flight_h.ogg"));
		mBit = Gdx.audio.newMusic(Gdx.files.internal("sounds/bit_h.ogg"));
	}

	/**
	 * Only adds paths to the manager's queue, so the texture fields stay null until loadCompleted
	 * runs. Each path is paired with Texture.class and the shared param, and every path here is
	 * one that loadCompletedEng later reads.
	 */
	public void loadTexturesEng(){
		// Set first, so a later loadCompleted takes the English-only branch. loadTexturesRus
		// relies on this call and sets language to 1 after it returns.
		language = 0;
		// The gfx folder holds the English or language-neutral textures. Paths listed under
		// gfx/rus in loadTexturesRus have matching names here.
		manager.load("gfx/bumaga_h.jpg", Texture.class, param);
		manager.load("gfx/TicTacToe_h.png", Texture.class, param);
		manager.load("gfx/fon_1_h.png", Texture.class, param);
		manager.load("gfx/fon_game_h.png", Texture.class, param);
		manager.load("gfx/fon_mode_h.png", Texture.class, param);
		manager.load("gfx/start_0_h.png", Texture.class, param);
		manager.load("gfx/start_1_h.png", Texture.class, param);
		manager.load("gfx/android_0_h.png", Texture.class, param);
		manager.load("gfx/android_1_h.png", Texture.class, param);
		manager.load("gfx/P1vsP2_0_h.png", Texture.class, param);
		manager.load("gfx/P1vsP2_1_h.png", Texture.class, param);
		manager.load("gfx/bluetooth_0_h.png", Texture.class, param);
		manager.load("gfx/bluetooth_1_h.png", Texture.class, param);
		manager.load("gfx/online_0_h.png", Texture.class, param);
		manager.load("gfx/online_1_h.png", Texture.class, param);
		manager.load("gfx/nickname_h.png", Texture.class, param);
		manager.load("gfx/cursor_h.png", Texture.class, param);
		/* Select bot popup */
		manager.load("gfx/easy_0_h.png", Texture.class, param);
		manager.load("gfx/easy_1_h.png", Texture.class, param);
		manager.load("gfx/normal_0_h.png", Texture.class, param);
		manager.load("gfx/normal_1_h.png", Texture.class, param);
		manager.load("gfx/hard_0_h.png", Texture.class, param);
		manager.load("gfx/hard_1_h.png", Texture.class, param);
		manager.load("gfx/ifind_0_h.png", Texture.class, param);
		manager.load("gfx/ifind_1_h.png", Texture.class, param);
		manager.load("gfx/findme_0_h.png", Texture.class, param);
		manager.load("gfx/findme_1_h.png", Texture.class, param);
		/* game */
		manager.load("gfx/atlas_o_h.png", Texture.class, param);
		manager.load("gfx/atlas_x_h.png", Texture.class, param);			
		manager.load("gfx/atlas_o_low_h.png", Texture.class, param);
		manager.load("gfx/atlas_x_low_h.png", Texture.class, param);			
		manager.load("gfx/android_right_h.png", Texture.class, param);
		manager.load("gfx/android_left_h.png", Texture.class, param);		
		manager.load("gfx/android_down_h.png", Texture.class, param);
		manager.load("gfx/android_dance_h.png", Texture.class, param);
		manager.load("gfx/numbers_h.png", Texture.class, param);
		manager.load("gfx/xscore_h.png", Texture.class, param);
		manager.load("gfx/iscore_h.png", Texture.class, param);
		manager.load("gfx/p_1_score_h.png", Texture.class, param);
		manager.load("gfx/p_2_score_h.png", Texture.class, param);
		/* game */
		manager.load("gfx/field10x10_h.jpg", Texture.class, param);
		manager.load("gfx/red_line_h.png", Texture.class, param);
		manager.load("gfx/exit_0_h.png", Texture.class, param);
		manager.load("gfx/exit_1_h.png", Texture.class, param);
		manager.load("gfx/more_games_0_h.png", Texture.class, param);
		manager.load("gfx/more_games_1_h.png", Texture.class, param);
		manager.load("gfx/btnMode3_0_h.png", Texture.class, param);
		manager.load("gfx/btnMode3_1_h.png", Texture.class, param);
		manager.load("gfx/btnMode10_0_h.png", Texture.class, param);
		manager.load("gfx/btnMode10_1_h.png", Texture.class, param);		
		/* sound */
		manager.load("gfx/sound_on_0_h.png", Texture.class, param);
		manager.load("gfx/sound_on_1_h.png", Texture.class, param);
		manager.load("gfx/sound_off_0_h.png", Texture.class, param);
		manager.load("gfx/sound_off_1_h.png", Texture.class, param);
		/* google services */
		manager.load("gfx/sign_in_0_h.png", Texture.class, param);
		manager.load("gfx/sign_in_1_h.png", Texture.class, param);
		manager.load("gfx/sign_out_0_h.png", Texture.class, param);
		manager.load("gfx/sign_out_1_h.png", Texture.class, param);
		manager.load("gfx/achievements_0_h.png", Texture.class, param);
		manager.load("gfx/achievements_1_h.png", Texture.class, param);
		manager.load("gfx/quick_game_0_h.png", Texture.class, param);
		manager.load("gfx/quick_game_1_h.png", Texture.class, param);
		manager.load("gfx/invite_players_0_h.png", Texture.class, param);
		manager.load("gfx/invite_players_1_h.png", Texture.class, param);
		manager.load("gfx/invitations_0_h.png", Texture.class, param);
		manager.load("gfx/invitations_1_h.png", Texture.class, param);		
		manager.load("gfx/google_popup_text_h.png", Texture.class, param);		
		/* mode select */
		manager.load("gfx/labelFon_h.png", Texture.class, param);		
		/* background */
		manager.load("gfx/leaf_1_h.png", Texture.class, param);
		manager.load("gfx/leaf_2_h.png", Texture.class, param);
		manager.load("gfx/leaf_3_h.png", Texture.class, param);
		manager.load("gfx/leaf_4_h.jpg", Texture.class, param);
		/* rate */
		manager.load("gfx/PauseBumaga_h.png", Texture.class, param);
		manager.load("gfx/RateText_h.png", Texture.class, param);
		manager.load("gfx/Cancel_h.png", Texture.class, param);
		manager.load("gfx/CancelDown_h.png", Texture.class, param);
		manager.load("gfx/Rate_h.png", Texture.class, param);
		manager.load("gfx/RateDown_h.png", Texture.class, param);
		
		/* ----------- NEW TEXTURES ----------- */
		/* cover */
		manager.load("cover/cover_bg0_h.png", Texture.class, param);
		manager.load("cover/button_play_down_h.png", Texture.class, param);
		manager.load("cover/button_play_up_h.png", Texture.class, param);
		manager.load("cover/button_music_off_h.png", Texture.class, param);
		manager.load("cover/button_music_on_h.png", Texture.class, param);
		manager.load("cover/cover_title_h.png", Texture.class, param);
		manager.load("cover/left_eye_h.png", Texture.class, param);
		manager.load("cover/right_eye_h.png", Texture.class, param);
		manager.load("cover/cover_bg1_h.png", Texture.class, param);
		/* modeselect */
		manager.load("modeselect/modeselect_bg2_h.png", Texture.class, param);
		manager.load("modeselect/modeselect_bg_h.png", Texture.class, param);
		manager.load("modeselect/button_battle_down_h.png", Texture.class, param); 
		manager.load("modeselect/button_battle_up_h.png", Texture.class, param); 
		manager.load("modeselect/button_line_bg_down_h.png", Texture.class, param);
		manager.load("modeselect/button_line_bg_up_h.png", Texture.class, param);
		manager.load("modeselect/button_online_battle_down_h.png", Texture.class, param);
		manager.load("modeselect/button_online_battle_up_h.png", Texture.class, param);
		manager.load("modeselect/button_p1_vs_p2_down_h.png", Texture.class, param);
		manager.load("modeselect/button_p1_vs_p2_up_h.png", Texture.class, param);
		manager.load("modeselect/button_setting_down_h.png", Texture.class, param);
		manager.load("modeselect/button_setting_up_h.png", Texture.class, param);
		manager.load("modeselect/button_sign_in_down_h.png", Texture.class, param);
		manager.load("modeselect/button_sign_in_up_h.png", Texture.class, param);
		manager.load("modeselect/button_vsandroid_down_h.png", Texture.class, param);
		manager.load("modeselect/button_vsandroid_up_h.png", Texture.class, param);
		manager.load("modeselect/button_bg_up_h.png", Texture.class, param);
		manager.load("modeselect/button_bg_down_h.png", Texture.class, param);
		manager.load("modeselect/pic_android_h.png", Texture.class, param);
		manager.load("modeselect/pic_vis_h.png", Texture.class, param);
		/* select bot */
		manager.load("modeselect/button_easy_down_h.png", Texture.class, param);
		manager.load("modeselect/button_easy_up_h.png", Texture.class, param);
		manager.load("modeselect/button_hard_down_h.png", Texture.class, param);
		manager.load("modeselect/button_hard_up_h.png", Texture.class, param);
		manager.load("modeselect/button_normal_down_h.png", Texture.class, param);
		manager.load("modeselect/button_normal_up_h.png", Texture.class, param);
		/* game */
		manager.load("maingame/atlas_o_h.png", Texture.class, param);
		manager.load("maingame/atlas_o_new_h.png", Texture.class, param);
		manager.load("maingame/atlas_samll_o_h.png", Texture.class, param);
		manager.load("maingame/atlas_samll_o_new_h.png", Texture.class, param);
		manager.load("maingame/atlas_samll_x_h.png", Texture.class, param);
		manager.load("maingame/atlas_samll_x_new_h.png", Texture.class, param);
		manager.load("maingame/atlas_x_h.png", Texture.class, param);
		manager.load("maingame/atlas_x_new_h.png", Texture.class, param);
		manager.load("maingame/button_10_down_h.png", Texture.class, param);
		manager.load("maingame/button_10_up_h.png", Texture.class, param);
		manager.load("maingame/button_33_down_h.png", Texture.class, param);
		manager.load("maingame/button_33_up_h.png", Texture.class, param);
		manager.load("maingame/button_scan_down_h.png", Texture.class, param);
		manager.load("maingame/button_scan_up_h.png", Texture.class, param);
		manager.load("maingame/grid3_3_h.png", Texture.class, param);
		manager.load("maingame/grid10_10_h.png", Texture.class, param);
		manager.load("maingame/letter_p_h.png", Texture.class, param);
		manager.load("maingame/letter_x_h.png", Texture.class, param);
		manager.load("maingame/maingame_bg_h.png", Texture.class, param);
		manager.load("maingame/num_h.png", Texture.class, param);
		manager.load("maingame/photo_android_h.png", Texture.class, param);
		manager.load("maingame/photo_player_h.png", Texture.class, param);
		/* -------- Popup for find me Button ----------- */
		manager.load("modeselect/button_cancel_up_h.png", Texture.class, param);
		manager.load("modeselect/button_cancel_down_h.png", Texture.class, param);
		manager.load("modeselect/pop_signin_h.png", Texture.class, param);
		manager.load("modeselect/button_invite_h.png", Texture.class, param);
		manager.load("modeselect/button_playermsg_h.png", Texture.class, param);
		manager.load("modeselect/button_quick_h.png", Texture.class, param);
	}
	
	/**
	 * The files queued after the English list mix gfx/rus paths with plain gfx paths that the
	 * English list has already queued. loadCompletedRus reads only some of the gfx/rus paths, and
	 * the rest stay loaded in the manager without being assigned to a field.
	 */
	public void loadTexturesRus(){
		// The English list first queues every texture that loadCompletedEng fetches, the cover,
		// modeselect and maingame files among them; the Russian gfx files follow.
		loadTexturesEng();
		// This must come after loadTexturesEng, which sets language to 0. Reversed, the flag would
		// end at 0 and loadCompleted would skip the Russian step.
		language = 1;
		// A plain gfx path repeated from the English list is requested again with the same Texture
		// class and the same param. The manager therefore gets two requests for one file of one
		// type, not two different types.
		manager.load("gfx/bumaga_h.jpg", Texture.class, param);
		// gfx/rus/TicTacToe_h.png is queued, but loadCompletedRus does not read it, so
		// texTictactoe keeps the English image in both languages.
		manager.load("gfx/rus/TicTacToe_h.png", Texture.class, param);
		manager.load("gfx/fon_1_h.png", Texture.class, param);
		manager.load("gfx/fon_game_h.png", Texture.class, param);
		manager.load("gfx/fon_mode_h.png", Texture.class, param);
		manager.load("gfx/rus/start_0_h.png", Texture.class, param);
		manager.load("gfx/rus/start_1_h.png", Texture.class, param);
		manager.load("gfx/rus/android_0_h.png", Texture.class, param);
		manager.load("gfx/rus/android_1_h.png", Texture.class, param);
		manager.load("gfx/rus/P1vsP2_0_h.png", Texture.class, param);
		manager.load("gfx/rus/P1vsP2_1_h.png", Texture.class, param);
		manager.load("gfx/rus/bluetooth_0_h.png", Texture.class, param);
		manager.load("gfx/rus/bluetooth_1_h.png", Texture.class, param);
		manager.load("gfx/rus/online_0_h.png", Texture.class, param);
		manager.load("gfx/rus/online_1_h.png", Texture.class, param);
		manager.load("gfx/rus/nickname_h.png", Texture.class, param);
		manager.load("gfx/cursor_h.png", Texture.class, param);
		/* Select bot popup */
		manager.load("gfx/rus/easy_0_h.png", Texture.class, param);
		manager.load("gfx/rus/easy_1_h.png", Texture.class, param);
		manager.load("gfx/rus/normal_0_h.png", Texture.class, param);
		manager.load("gfx/rus/normal_1_h.png", Texture.class, param);
		manager.load("gfx/rus/hard_0_h.png", Texture.class, param);
		manager.load("gfx/rus/hard_1_h.png", Texture.class, param);
		manager.load("gfx/rus/ifind_0_h.png", Texture.class, param);
		manager.load("gfx/rus/ifind_1_h.png", Texture.class, param);
		manager.load("gfx/rus/findme_0_h.png", Texture.class, param);
		manager.load("gfx/rus/findme_1_h.png", Texture.class, param);
		/* game */
		manager.load("gfx/atlas_o_h.png", Texture.class, param);
		manager.load("gfx/atlas_x_h.png", Texture.class, param);			
		manager.load("gfx/atlas_o_low_h.png", Texture.class, param);
		manager.load("gfx/atlas_x_low_h.png", Texture.class, param);			
		manager.load("gfx/android_right_h.png", Texture.class, param);
		manager.load("gfx/android_left_h.png", Texture.class, param);		
		manager.load("gfx/android_down_h.png", Texture.class, param);
		manager.load("gfx/android_dance_h.png", Texture.class, param);
		manager.load("gfx/numbers_h.png", Texture.class, param);
		manager.load("gfx/xscore_h.png", Texture.class, param);
		manager.load("gfx/rus/iscore_h.png", Texture.class, param);
		manager.load("gfx/rus/p_1_score_h.png", Texture.class, param);
		manager.load("gfx/rus/p_2_score_h.png", Texture.class, param);
		/* game */
		manager.load("gfx/field10x10_h.jpg", Texture.class, param);
		manager.load("gfx/red_line_h.png", Texture.class, param);
		manager.load("gfx/exit_0_h.png", Texture.class, param);
		manager.load("gfx/exit_1_h.png", Texture.class, param);
		manager.load("gfx/more_games_0_h.png", Texture.class, param);
		manager.load("gfx/more_games_1_h.png", Texture.class, param);
		manager.load("gfx/btnMode3_0_h.png", Texture.class, param);
		manager.load("gfx/btnMode3_1_h.png", Texture.class, param);
		manager.load("gfx/btnMode10_0_h.png", Texture.class, param);
		manager.load("gfx/btnMode10_1_h.png", Texture.class, param);		
		/* sound */
		manager.load("gfx/sound_on_0_h.png", Texture.class, param);
		manager.load("gfx/sound_on_1_h.png", Texture.class, param);
		manager.load("gfx/sound_off_0_h.png", Texture.class, param);
		manager.load("gfx/sound_off_1_h.png", Texture.class, param);
		/* google services */
		manager.load("gfx/rus/sign_in_0_h.png", Texture.class, param);
		manager.load("gfx/rus/sign_in_1_h.png", Texture.class, param);
		manager.load("gfx/rus/sign_out_0_h.png", Texture.class, param);
		manager.load("gfx/rus/sign_out_1_h.png", Texture.class, param);
		manager.load("gfx/achievements_0_h.png", Texture.class, param);
		manager.load("gfx/achievements_1_h.png", Texture.class, param);
		manager.load("gfx/rus/quick_game_0_h.png", Texture.class, param);
		manager.load("gfx/rus/quick_game_1_h.png", Texture.class, param);
		manager.load("gfx/rus/invite_players_0_h.png", Texture.class, param);
		manager.load("gfx/rus/invite_players_1_h.png", Texture.class, param);
		manager.load("gfx/rus/invitations_0_h.png", Texture.class, param);
		manager.load("gfx/rus/invitations_1_h.png", Texture.class, param);		
		manager.load("gfx/rus/google_popup_text_h.png", Texture.class, param);		
		/* mode select */
		manager.load("gfx/labelFon_h.png", Texture.class, param);		
		/* background */
		manager.load("gfx/leaf_1_h.png", Texture.class, param);
		manager.load("gfx/leaf_2_h.png", Texture.class, param);
		manager.load("gfx/leaf_3_h.png", Texture.class, param);
		manager.load("gfx/leaf_4_h.jpg", Texture.class, param);
		/* rate */
		manager.load("gfx/PauseBumaga_h.png", Texture.class, param);
		manager.load("gfx/rus/RateText_h.png", Texture.class, param);
		manager.load("gfx/rus/Cancel_h.png", Texture.class, param);
		manager.load("gfx/rus/CancelDown_h.png", Texture.class, param);
		manager.load("gfx/rus/Rate_h.png", Texture.class, param);
		manager.load("gfx/rus/RateDown_h.png", Texture.class, param);
	}

	/*	-------- Textures -------- */
	public Texture texBumaga, texTictactoe, textureBg_1, textureBg_2, textureBg_3;  
	public Texture texStart_0, texStart_1, buttonAndroid_0, buttonAndroid_1;
	public Texture buttonP1VsP2_0, buttonP1VsP2_1, buttonBluetooth_0, buttonBluetooth_1;
	public Texture buttonOnline_0, buttonOnline_1, texNickName, texCursor;
	public Texture buttonEasy_0, buttonEasy_1, buttonNormal_0, buttonNormal_1;
	public Texture buttonHard_0, buttonHard_1, buttonIFind_0, buttonIFind_1;
	public Texture buttonFindMe_0, buttonFindMe_1, logo;		
	/* game */
	public Texture texField10x10, texRedLine, texExit_0, texExit_1;
	public Texture texMoreGames_0, texMoreGames_1, btnMode3_0, btnMode3_1;
	public Texture btnMode10_0, btnMode10_1;
	/* sound */
	public Texture texSoundOn_0, texSoundOn_1, texSoundOff_0, texSoundOff_1;
	/* google services */
	public Texture texSignIn_0, texSignIn_1, texSignOut_0, texSignOut_1;
	public Texture texAchievements_0, texAchievements_1, texQuickGame_0, texQuickGame_1;
	public Texture texInvitePlayers_0, texInvitePlayers_1, texInvitations_0;
	public Texture texInvitations_1, texGooglePopup;
	/* mode select */
	public Texture texLabelFon, texLabelInvitation;
	/* game */
	public Texture atlas0, atlasX, atlas0_low, atlasX_low;
	public Texture androidRight, androidLeft, androidDown, androidDance;
	public Texture atlasNumber, x_score, i_score, p1_score, p2_score;
	/* background */
	public Texture texLeaf_1, texLeaf_2, texLeaf_3, texLeaf_4, texFonBack;  
	/* Rate */
	public Texture texturePopupRate, texturePopupRateText, textureCancelBtn, textureCancelBtnDown;
	public Texture textureRateBtn, textureRateBtnDown;
	
	/* -------- New Textures ----------- */
	/* cover */
	public Texture cover_bg, button_play_down, button_play_up, button_music_off, button_music_on;
	public Texture cover_title, left_eye, right_eye, cover_bg1;
	/* modeselect */
	public Texture modeselect_bg2, modeselect_bg, button_battle_down, button_battle_up;
	public Texture button_line_bg_down, button_line_bg_up, button_online_battle_down;
	public Texture button_online_battle_up, button_p1_vs_p2_down, button_p1_vs_p2_up;
	public Texture button_setting_down, button_setting_up, button_sign_in_down;
	public Texture button_sign_in_up, button_vsandroid_down, button_vsandroid_up;
	public Texture button_bg_up, button_bg_down, pic_android, pic_vis;
	/* select bot */
	public Texture button_easy_down, button_easy_up, button_hard_down, button_hard_up;
	public Texture button_normal_down, button_normal_up;
	/* game */
	public Texture atlas_o, atlas_o_new, atlas_samll_o, atlas_samll_o_new, atlas_samll_x; 
	public Texture atlas_samll_x_new, atlas_x, atlas_x_new, button_10_down, button_10_up;
	public Texture button_33_down, button_33_up, button_scan_down, button_scan_up, grid3_3;
	public Texture grid10_10, letter_p, letter_x, maingame_bg, num, photo_android, photo_player;
	/* -------- Popup for find me Button ----------- */
	public Texture button_cancel_up, button_cancel_down, pop_signin, button_invite, button_playermsg, button_quick;

	public TextureAtlas atlasMainMenu;

	public TextureAtlas.AtlasRegion[] buttonsMain;
	
	public Texture houseAds = null;
	
	/**
	 * Null until loadSounds runs from loadEng or loadRus. They do not depend on the asset manager
	 * or on loadCompleted.
	 */
	public Sound sClick, sCrumpled, sTap, sWin, sFail, sReminder;

	/**
	 * Also filled by loadSounds. Each call to it makes new objects, so keep the latest ones and
	 * release them when they are no longer needed.
	 */
	public Music mStep, mFlight, mBit;
}
