/*
 * Routes messages to Android's log: log at debug level, print at info.
 */
package com.fennotor.admob_ads;

import android.util.Log;

public class LogHelper {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.i(tag, msg);
    }
}
