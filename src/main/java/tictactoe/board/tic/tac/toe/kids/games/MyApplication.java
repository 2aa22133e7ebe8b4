/*
 * Application class that extends the SDK's GameApplication and installs MultiDex once the base
 * context is attached.
 */
package tictactoe.board.tic.tac.toe.kids.games;

import android.content.Context;
import android.support.multidex.MultiDex;

import us.magic.sdk.GameApplication;

public class MyApplication extends GameApplication {

    @Override
    protected void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        MultiDex.install(this);
    }
}
