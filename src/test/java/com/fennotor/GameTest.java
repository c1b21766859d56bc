/*
 * Each test starts a fresh activity, and shadows swap FennoTorSdk's and FacebookPlugin's native
 * callbacks and the Firebase and Umeng event calls for entries in one shared list. Helpers run
 * calls from another thread and drain the main looper, so posted work has finished before
 * assertions.
 */
package com.fennotor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;

import org.Plugin.Facebook.FacebookPlugin;
import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Starts the game as Android does (MyApplication from the manifest, then AppActivity) and plays
 * the game's C++ side: the shadows below record what reaches it and the analytics services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameTest.ShadowFennoTorSdk.class, GameTest.ShadowFacebookPlugin.class,
        GameTest.ShadowFirebaseAnalytics.class, GameTest.ShadowMobclickAgent.class})
public abstract class GameTest {
    // Synchronized because background work such as the date fetch adds entries while tests read
    // them; static, so each test clears it first.
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startGame() {
        calls.clear();
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Draining the looper lets the posted ad initialisation and first loads finish, so tests
        // start with ads ready.
        idle();
    }

    protected static void idle() {
        // Runs every task queued on the paused main looper, including tasks those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls as the game does, from its own thread, then lets the main thread run what it posted. */
    protected static void fromGame(Runnable call) throws InterruptedException {
        Thread game = new Thread(call);
        game.start();
        // Joining before idle means everything the call posted is already queued when the looper
        // drains.
        game.join();
        idle();
    }

    /** Waits for work on another thread to reach the game. */
    protected static void awaitCall(String call) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, idling each round so results posted to
        // the main thread arrive.
        for (int i = 0; i < 500 && !calls.contains(call); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(calls + " has " + call, calls.contains(call));
    }

    @Implements(FennoTorSdk.class)
    public static class ShadowFennoTorSdk {
        @Implementation
        protected static void VideoCallBack(int valueOne, int valueTwo) {
            calls.add("VideoCallBack(" + valueOne + "," + valueTwo + ")");
        }

        @Implementation
        protected static void BuyCallBack(int enableValue, int iapValue) {
            calls.add("BuyCallBack(" + enableValue + "," + iapValue + ")");
        }

        @Implementation
        protected static void GetDateCallBack(long date) {
            calls.add("GetDateCallBack(" + date + ")");
        }

        @Implementation
        protected static void GetUserPurchasesCallBack(int size) {
            calls.add("GetUserPurchasesCallBack(" + size + ")");
        }
    }

    @Implements(FacebookPlugin.class)
    public static class ShadowFacebookPlugin {
        @Implementation
        protected static void NativeCallBack(int code, String result) {
            // Only the code is recorded; the result string is dropped.
            calls.add("NativeCallBack(" + code + ")");
        }
    }

    @Implements(FirebaseAnalytics.class)
    public static class ShadowFirebaseAnalytics {
        @Implementation
        protected void logEvent(String name, Bundle params) {
            // A TreeMap orders the bundle's keys, so the recorded text is the same on every run.
            Map<String, Object> sorted = new TreeMap<>();
            for (String key : params.keySet()) {
                sorted.put(key, params.get(key));
            }
            calls.add("logEvent " + name + " " + sorted);
        }

        @Implementation
        protected void setUserProperty(String name, String value) {
            // User properties are recorded as name=value.
            calls.add(name + "=" + value);
        }
    }

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        @Implementation
        protected static void onEvent(Context context, String eventId) {
            calls.add("onEvent " + eventId);
        }

        @Implementation
        protected static void onEventObject(Context context, String eventId, Map<String, Object> map) {
            calls.add("onEventObject " + eventId + " " + map);
        }
    }
}
