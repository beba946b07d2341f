/*
 * Static slot for the running GameActivity, set in its onCreate, through which model code shows
 * dialogs.
 */
package com.belratix.base.activity;

public class CallCenter {
    private static GameActivity gameActivity;

    public static GameActivity getGameActivity() {
        return gameActivity;
    }

    public static void setGameActivity(GameActivity activity) {
        gameActivity = activity;
    }
}
