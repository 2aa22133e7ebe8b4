/*
 * Fixed store links, version string and package identifiers that other code reads as constants.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

public final class DynamicsH {

    /**
     * Ends with "id=", so a package name must be appended to form a full link.
     */
    public static final String ADS_APP_URL = "market://details?id=";
    public static final String RATE_IT_URL = "market://details?id=com.example.tictactoe";
    public static final String ABOUT_URL = "market://search?q=pub:\"EXAMPLE STUDIO\"";
    public static final String VERSION_NUMBER = "1.1.4";
    public static final String PACKAGE_NAME = "com.example.tictactoe";
    public static final String TAG = "com.example.tictactoe";
}
