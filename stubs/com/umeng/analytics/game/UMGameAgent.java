// Stand-in for Umeng's game analytics (UMGameAgent, not served): an analytics service, so the
// level and item calls are only logged here.
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void use(String item, int amount, double price) {
        Log.i(TAG, "use " + item + " x" + amount + " at " + price);
    }
}
