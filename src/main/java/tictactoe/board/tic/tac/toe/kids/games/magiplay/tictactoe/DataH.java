/*
 * Keeps the game's settings and win counters and persists part of them in the libGDX preferences
 * file "save". Static fields hold state shared by all scenes for the session, such as the
 * opponent, game mode and sign-in flag. Instance fields hold counters that are saved; NICKNAME and
 * isSoundOn are static but are saved too. The constructor zeroes the counters, opens the
 * preferences and loads them only if a save exists; saveData writes every persisted key back.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.MultiplayerSceneH;

public class DataH {

    private Preferences prefs;

    public static String NICKNAME = "player";
    /**
     * Pixel sizes for the two fonts GameRendererH generates in create: index 0 gives the 37 px
     * font and index 1 the 25 px font, and getFont takes the same index.
     */
    public static final int[] FONT_SIZE = {37, 25};

    public static int M_INDEX = 0;

    public static int MODE_OPPONENT = 0;
    public static String OPPONENT_NAME = "player";
    public static boolean OPPONENT_IN_GAME = false;

    public static boolean isSigned = false;
    public static boolean isSoundOn = true;

    public int rate = 0;
    public boolean isRate = false;

    public boolean isBluetooth = true;


    public int VICTORY_EASY_I = 0;
    public int VICTORY_NORMAL_I = 0;
    public int VICTORY_HARD_I = 0;

    public int VICTORY_EASY_A = 0;
    public int VICTORY_NORMAL_A = 0;
    public int VICTORY_HARD_A = 0;

    public int V_B_3 = 0;
    public int V_B_10 = 0;
    public int V_O_3 = 0;
    public int V_O_10 = 0;

    public static int ADS_I = 0;

    public static MultiplayerSceneH.GameVariant GAME_VARIANT;

    public static int VARIANT = 1;

    public static int MODE = 1;


    /**
     * reset runs first so the fields start at zero when no save exists. The "rate" key marks an
     * existing save because saveData always writes it.
     */
    public DataH() {

        reset();

        prefs = Gdx.app.getPreferences("save");

        if (prefs.contains("rate")) {
            loadData();
        }
    }

    /**
     * Reads back exactly the keys saveData writes, and this includes the static NICKNAME and
     * isSoundOn, so loading changes global state for every scene.
     */
    public void loadData() {

        rate = prefs.getInteger("rate");
        isRate = prefs.getBoolean("isRate");

        VICTORY_EASY_I = prefs.getInteger("VICTORY_EASY_I");
        VICTORY_NORMAL_I = prefs.getInteger("VICTORY_NORMAL_I");
        VICTORY_HARD_I = prefs.getInteger("VICTORY_HARD_I");

        VICTORY_EASY_A = prefs.getInteger("VICTORY_EASY_A");
        VICTORY_NORMAL_A = prefs.getInteger("VICTORY_NORMAL_A");
        VICTORY_HARD_A = prefs.getInteger("VICTORY_HARD_A");

        NICKNAME = prefs.getString("NICKNAME");

        isSoundOn = prefs.getBoolean("isSoundOn");

        V_B_3 = prefs.getInteger("V_B_3");
        V_B_10 = prefs.getInteger("V_B_10");
        V_O_3 = prefs.getInteger("V_O_3");
        V_O_10 = prefs.getInteger("V_O_10");

    }

    /**
     * Zeroes only the rating fields and the counters held in memory. The static NICKNAME and
     * isSoundOn and the stored preferences are not changed until saveData runs.
     */
    public void reset() {

        rate = 0;
        isRate = false;

        VICTORY_EASY_I = 0;
        VICTORY_NORMAL_I = 0;
        VICTORY_HARD_I = 0;

        VICTORY_EASY_A = 0;
        VICTORY_NORMAL_A = 0;
        VICTORY_HARD_A = 0;

        V_B_3 = 0;
        V_B_10 = 0;
        V_O_3 = 0;
        V_O_10 = 0;
    }

    public void saveData() {

        prefs.putInteger("rate", rate);
        prefs.putBoolean("isRate", isRate);

        prefs.putInteger("VICTORY_EASY_I", VICTORY_EASY_I);
        prefs.putInteger("VICTORY_NORMAL_I", VICTORY_NORMAL_I);
        prefs.putInteger("VICTORY_HARD_I", VICTORY_HARD_I);

        prefs.putInteger("VICTORY_EASY_A", VICTORY_EASY_A);
        prefs.putInteger("VICTORY_NORMAL_A", VICTORY_NORMAL_A);
        prefs.putInteger("VICTORY_HARD_A", VICTORY_HARD_A);

        prefs.putString("NICKNAME", NICKNAME);

        prefs.putBoolean("isSoundOn", isSoundOn);

        prefs.putInteger("V_B_3", V_B_3);
        prefs.putInteger("V_B_10", V_B_10);
        prefs.putInteger("V_O_3", V_O_3);
        prefs.putInteger("V_O_10", V_O_10);

        // Without flush, the put calls stay in memory and are not written to storage.
        prefs.flush();
    }

}
