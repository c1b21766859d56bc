// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is not served): the engine's
// UserDefault values, kept in the app's shared preferences.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
	private static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	private static SharedPreferences prefs() {
		return sActivity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getIntegerForKey(String key, int defaultValue) {
		return prefs().getInt(key, defaultValue);
	}

	public static void setIntegerForKey(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}
}
