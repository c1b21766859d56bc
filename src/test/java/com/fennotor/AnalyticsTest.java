/*
 * Tests FennoTorSdk's analytics and network calls: Firebase events, Umeng level and user events,
 * page opening, the server date and the update check, observed through the shadows' calls list,
 * Robolectric's log and its started activities.
 */
package com.fennotor;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fennotor.admob_ads.AdsManager;
import com.fennotor.admob_ads.VersionChecker;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class AnalyticsTest extends GameTest {
    @Test
    public void firebaseEventsCarryTheirParametersAndTheUserProperties() {
        Cocos2dxHelper.setIntegerForKey("new-player-day-num", 3);
        FennoTorSdk.FirebaselogEvent("post_score", "hero", "12", "900");
        FennoTorSdk.FirebaselogEvent("map_daily_click", "7", "", "");
        FennoTorSdk.FirebaselogEvent("unknown_event", "a", "b", "c");
        // Every event first sets both user properties, then logs its parameters sorted by key;
        // empty arguments are left out, and an unknown event name is logged with no parameters.
        assertEquals(asList(
                "version=1.0", "new_player_day_num=3", "logEvent post_score {character=hero, level=12, score=900}",
                "version=1.0", "new_player_day_num=3", "logEvent map_daily_click {map_daily_get=7}",
                "version=1.0", "new_player_day_num=3", "logEvent unknown_event {}"), calls);
    }

    @Test
    public void umengLevelEventsGoToTheirBucketAndEveryLevelCallRuns() {
        FennoTorSdk.UMStartLevel(500);
        FennoTorSdk.UMFinishLevel(1500);
        FennoTorSdk.UMFailLevel(2500);
        // Level 2999 sends no event object, yet it logs like the other three, giving four
        // UMGameAgent log lines.
        FennoTorSdk.UMStartLevel(2999);
        // Each level goes to the bucket named by the top of its thousand: 500 to game_level_999,
        // 1500 to game_level_1999.
        assertEquals(asList("onEventObject game_level_999 {game_start=500}",
                "onEventObject game_level_1999 {game_finish=1500}",
                "onEventObject game_level_2999 {game_fail=2500}"), calls);
        assertEquals(4, ShadowLog.getLogsForTag("UMGameAgent").size());
    }

    @Test
    public void userAgentSendsBonusesAndUsesAndOpensThePages() {
        FennoTorSdk.UMUserAgent("bonus", "daily_bonus");
        assertTrue(calls.contains("onEvent daily_bonus"));
        // A use is only logged, with count 1 and value 1.0, and opens no page.
        FennoTorSdk.UMUserAgent("use", "rate");
        assertEquals("use rate x1 at 1.0", ShadowLog.getLogsForTag("UMGameAgent").get(0).msg);
        assertNull(shadowOf(activity).getNextStartedActivity());

        FennoTorSdk.UMUserAgent("page", "rate");
        // The rate page also sets adShowing.
        assertTrue(AdsManager.adShowing);
        FennoTorSdk.UMUserAgent("page", "newgame");
        FennoTorSdk.UMUserAgent("page", "gotoPrivacyClause");
        FennoTorSdk.UMUserAgent("page", "like");
        // An empty URL starts no activity, as the final null check shows.
        AdsManager.openUrl("");
        // Read newest first, these pages match like, gotoPrivacyClause, newgame and rate in turn.
        for (String page : asList("https://www.facebook.com/example-game-page", "http://www.studio.example/private.htm",
                "https://play.google.com/store/apps/details?id=com.example.othergame&referrer=utm_source%3Dexample",
                "market://details?id=com.candyblastmania.crush.free")) { // latest first
            assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverDateIsSentOnceFetchedThenFromTheCache() throws Exception {
        // A port that was bound and then closed refuses connections, so the first fetch fails and,
        // after the wait, no callback has reached the game.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        FennoTorSdk.timeServerUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        FennoTorSdk.getDate();
        Thread.sleep(300);
        idle();
        assertTrue(calls.isEmpty());

        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            FennoTorSdk.timeServerUrl = "http://127.0.0.1:" + server.getLocalPort() + "/";
            FennoTorSdk.getDate();
            // getDate has already returned while the fetch waits here, so the fetch runs off the
            // main thread; the server answers its single request with only a Date header.
            try (Socket client = server.accept(); OutputStream out = client.getOutputStream()) {
                client.getInputStream().read(new byte[1024]);
                out.write(("HTTP/1.1 200 OK\r\nDate: Tue, 14 Feb 2023 12:00:00 GMT\r\n"
                        + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            }
        }
        // 14 February 2023 is day 45 of the year (31 plus 14), and the callback carries 2023 times
        // 1000 plus 45.
        awaitCall("GetDateCallBack(2023045)");
        // The server is closed now, so this second callback comes from the cached date.
        FennoTorSdk.getDate();
        idle();
        assertEquals(asList("GetDateCallBack(2023045)", "GetDateCallBack(2023045)"), calls);
    }

    @Test
    public void updateIsNeededOnlyWhenTheInstalledVersionIsBelowTheRemoteOne() throws Exception {
        Field latest = VersionChecker.class.getDeclaredField("latestVersion");
        latest.setAccessible(true);
        latest.setLong(null, 0);
        VersionChecker.start(activity);
        idle();
        assertFalse(FennoTorSdk.isUpDate());

        // With the installed versionCode at 0, isUpDate turns true, so start must have stored a
        // remote version above 0.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 0;
        assertTrue(FennoTorSdk.isUpDate());
    }
}
