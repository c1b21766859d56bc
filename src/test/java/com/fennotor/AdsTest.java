/*
 * Tests interstitial and rewarded video handling through FennoTorSdk, reading the static state of
 * AdsManager and AdUnitConfig; each test begins with the ads that startup loaded and idled.
 */
package com.fennotor;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennotor.admob_ads.AdUnitConfig;
import com.fennotor.admob_ads.AdsManager;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

public class AdsTest extends GameTest {
    /**
     * One true per rewarded slot, so three slots are expected.
     */
    private static final Boolean[] ALL = {true, true, true};

    @Test
    public void interstitialShowsOnceUntilDismissedAndAShowWithoutAnAdLoadsOne() throws Exception {
        FennoTorSdk.showInters(0); // the ad the start loaded
        assertTrue(AdsManager.adShowing);
        // Showing uses up the ad at once; its dismissal is posted to the main looper, so adShowing
        // stays true until idle runs it.
        assertFalse(FennoTorSdk.hasInters(0));
        idle();
        assertFalse(AdsManager.adShowing);

        fromGame(() -> FennoTorSdk.loadInters(0));
        assertTrue(FennoTorSdk.hasInters(0));
        fromGame(() -> FennoTorSdk.showInters(0));
        // This second show finds no ad and starts a load instead, which is why an ad is ready
        // after it.
        fromGame(() -> FennoTorSdk.showInters(0));
        assertTrue(FennoTorSdk.hasInters(0));
    }

    @Test
    public void rewardedVideoRewardsOnceAndReloadsItsSlot() throws Exception {
        assertTrue(FennoTorSdk.hasVideo(0));
        fromGame(() -> FennoTorSdk.showVideo(0));
        assertEquals(singletonList("VideoCallBack(1,1)"), calls);
        assertArrayEquals(ALL, AdUnitConfig.rewardedLoaded);
    }

    @Test
    public void eachRewardedSlotLoadsItsOwnAdUnit() throws Exception {
        for (int i = 0; i < AdUnitConfig.adUnitIds.length; i++) {
            AdUnitConfig.adUnitIds[i] = "unit-" + i;
        }
        AdsManager.loadAllRewarded();
        idle();
        // The private rewardedAds array is read by reflection, one ad per slot, after idle has
        // delivered the loads.
        Field slots = AdsManager.class.getDeclaredField("rewardedAds");
        slots.setAccessible(true);
        RewardedAd[] ads = (RewardedAd[]) slots.get(null);
        for (int i = 0; i < ads.length; i++) {
            assertEquals("unit-" + i, ads[i].getAdUnitId());
        }
    }

    @Test
    public void noRewardedVideoReadySendsNothingAndStartsTheLoads() throws Exception {
        // Nothing idles before the show, so the loads begun here have not delivered and no video
        // is ready for it.
        AdsManager.loadAllRewarded();
        Arrays.fill(AdUnitConfig.rewardedLoading, false); // as failed loads leave them
        FennoTorSdk.showVideo(0);
        // The show restarts every slot's load synchronously, before any idle.
        assertArrayEquals(ALL, AdUnitConfig.rewardedLoading);
        idle();
        assertTrue(calls.isEmpty());
        assertTrue(FennoTorSdk.hasVideo(0));
    }
}
