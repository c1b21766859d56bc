/*
 * Wraps Google Mobile Ads for one host activity: a single shared interstitial slot, one rewarded
 * slot per configured unit id, and helpers that open store pages or URLs. init must run first,
 * because every load and show uses the stored activity. A rewarded slot moves from idle to loading
 * to loaded, then reloads after it is dismissed or fails to show; its state is split between
 * rewardedAds and the AdUnitConfig flag arrays. Rewarded results reach the game only through the
 * VideoAdListener given to setAdListener. AppRestartOpenManager skips its app-open ad on a
 * foreground start while adShowing is set, and then clears it.
 */
package com.fennotor.admob_ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdsManager {
    /**
     * After init, context and activity hold the same object; openUrl starts activities from
     * context, and every other method uses activity.
     */
    public static Context context;
    public static Activity activity;

    private static InterstitialAd interstitialAd;
    /**
     * Index-aligned with AdUnitConfig.rewardedLoading and rewardedLoaded; all three must keep the
     * length of adUnitIds, because the loops index every array with the same counter.
     */
    private static RewardedAd[] rewardedAds = new RewardedAd[AdUnitConfig.adUnitIds.length];

    /**
     * Set by the earned-reward listener during a show and read on dismissal to choose between
     * onVideoRewarded and onVideoFailed.
     */
    private static boolean rewardEarned = false;
    private static boolean interstitialPending = false;
    private static boolean canShowAds = true;

    public static boolean[] adFlags = new boolean[4];
    /**
     * Raised when a full-screen ad shows or a store page opens, so that returning from it does not
     * also trigger an app-open ad.
     */
    public static boolean adShowing = false;

    /**
     * Must be set before a rewarded ad is shown, since both dismissal and show failure call it
     * directly.
     */
    private static VideoAdListener adListener;


    public static void setAdListener(VideoAdListener listener) {
        adListener = listener;
    }

    public static void init(Context ctx) {
        context = ctx;
        // The cast throws ClassCastException for any Context that is not an Activity.
        activity = (Activity) ctx;

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // 初始化完成
            }
        });
    }

    /**
     * interstitial
     **/
    public static void loadInterstitial() {
        // On success the shared interstitialAd field is replaced, and on failure it is cleared, so
        // isInterstitialLoaded reflects the most recent completed attempt.
        InterstitialAd.load(activity,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        storeAd(interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    private void storeAd(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }
    /**
     * Performs the same load as loadInterstitial and fills the same single interstitialAd field;
     * showInterstitial calls it when nothing is ready.
     */
    public static void loadInterstitialAt(final int index) {
        InterstitialAd.load(activity,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        storeAd(interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    private void storeAd(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    /**
     * The index is not used. When nothing is loaded, a load is started and this call
     * shows nothing.
     */
    public static void showInterstitial(int index) {
        if (interstitialAd != null) {
            // The callback is attached before show so that the shown event can clear the field and
            // raise adShowing, and dismissal can lower adShowing again.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    adShowing=false;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    interstitialAd = null;
                    adShowing=true;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            interstitialAd.show(activity);
        } else {
            loadInterstitialAt(0);
            LogHelper.log("TAG", "The interstitial wasn't loaded yet.");
        }
    }


    public static boolean isInterstitialLoaded(int index) {
        return interstitialAd != null;
    }
    public static void loadAllRewarded() {
        for (int i = 0; i < AdUnitConfig.adUnitIds.length; i++) {
            loadRewardedAd(i);
        }
    }
    public static void loadRewardedAd(int index) {
        LogHelper.log("-----", "createAndLoadRewardedAd" + index);
        // Clearing the slot and raising the loading flag before the asynchronous request stops
        // isRewardedReady from reporting this slot or starting a second load while the request is
        // in flight.
        rewardedAds[index] = null;
        AdUnitConfig.rewardedLoading[index] = true;
        RewardedAd.load(activity,
                AdUnitConfig.adUnitIds[index],
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        storeAd(rewardedAd);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed slot ends idle, neither loading nor loaded, so the next
                        // isRewardedReady call retries it.
                        AdUnitConfig.rewardedLoaded[index] = false;
                        AdUnitConfig.rewardedLoading[index] = false;

                    }

                    // The captured index chooses the slot, so loads running at the same time for
                    // different slots fill their own entries.
                    private void storeAd(@NonNull RewardedAd ad) {
                        rewardedAds[index] = ad;
                        AdUnitConfig.rewardedLoaded[index] = true;
                        AdUnitConfig.rewardedLoading[index] = false;
                        Log.d("-----", "Ad was loaded." + index);
                    }
                });
    }

    /**
     * Returns true if any slot holds a loaded ad, and also queues a reload for each slot that is
     * neither loaded nor loading. Example: with slots loaded, loading and idle, it returns true
     * and queues a load for slot 2 only.
     */
    public static Boolean isRewardedReady() {
        boolean hasLoadedAd = false;
        for (int i = 0; i < AdUnitConfig.adUnitIds.length; i++) {
            if (rewardedAds[i] != null && AdUnitConfig.rewardedLoaded[i]) {
                hasLoadedAd = true;
            } else if (!AdUnitConfig.rewardedLoading[i]) {
                int finalI = i;
                // runOnUiThread runs the load at once on the UI thread, or posts it there when
                // called from another thread.
                activity.runOnUiThread(() -> loadRewardedOnUi( finalI));
            }
        }
        return hasLoadedAd;
    }

    private static void loadRewardedOnUi(int index) {
        loadRewardedAd(index);
    }


    /**
     * Shows the loaded slot with the lowest index. If no slot is loaded, nothing is shown and the
     * listener hears nothing, though isRewardedReady has still queued reloads.
     */
    public static void showRewarded() {
        if (isRewardedReady()) {
            for (int i = 0; i < AdUnitConfig.adUnitIds.length; i++) {
                if (rewardedAds[i] != null && AdUnitConfig.rewardedLoaded[i]) {
                    showRewardedAd(i);
                    return; // 展示广告后立即返回
                }
            }
        }
    }

    private static void showRewardedAd(int index) {

        if (rewardedAds[index] != null) {
            // Reset before each show so that a reward from an earlier show cannot carry over.
            rewardEarned = false;
            rewardedAds[index].setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    rewardEarned = false;
                    adShowing = true;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                    loadRewardedAd(index);
                    adListener.onVideoFailed("video");

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // handle if reward not earned here
                    if (rewardEarned) {
                        // The reward is decided only at dismissal, from the flag set during the
                        // show; closing the ad before earning leaves the flag false and reports a
                        // failure.
                        adListener.onVideoRewarded("video");
                    } else {
                        adListener.onVideoFailed("video");
                    }


                    AdUnitConfig.rewardedLoading[index] = true;
                    rewardEarned = false;
                    adShowing = false;
                    // Each show is followed by a reload of the same slot, and loadRewardedAd drops
                    // the shown ad by clearing the slot first.
                    loadRewardedAd(index);

                }
            });

            // show ad using Activity object
            rewardedAds[index].show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    rewardEarned = true;
                }
            });
        } else {
            LogHelper.log("TAG", "The rewarded ad wasn't loaded yet.");
        }
    }

    /**
     * ExitView
     **/

    public static void toggleExitView() {
        ExitView.toggleVisibility();
    }

    public static void openMarketPage() {
        // Raised before leaving, so the return from the store skips the app-open ad; lowered again
        // when no app can handle the link, because the app never left.
        adShowing = true;

        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        if (uri != null) {

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                adShowing = false;
            }
        }
    }

    public static void openGamePage() {
        // Same flow as openMarketPage, but it opens a fixed https store listing instead of this
        // app's market link.
        adShowing = true;

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.othergame&referrer=utm_source%3Dexample");
        if (uri != null) {

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                adShowing = false;
            }
        }
    }


    public static void openUrl(String url) {
        // TextUtils.isEmpty rejects both null and empty urls. Unlike the store helpers, this
        // leaves adShowing unchanged, so an app-open ad can follow the return.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

}
