/*
 * Shows a Google Mobile Ads app-open ad when the whole app returns to the foreground, but never on
 * the first start. The constructor that takes MyApplication registers for activity callbacks and
 * for process lifecycle events. The activity callbacks keep currentActivity on the latest started
 * or resumed activity, and the process ON_START event calls onStart. At most one loaded ad is
 * held; it counts as usable for four hours after loading, and each show is followed by a new
 * request.
 */
package com.fennotor.admob_ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import org.cocos2dx.cpp.MyApplication;

public class AppRestartOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private AppOpenAd appOpenAd = null;

    private Activity currentActivity;
    private MyApplication app;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Wall-clock milliseconds of the last successful load; it is zero before any load.
     */
    private long loadTime = 0;
    /**
     * Counts process starts; the first one (value 0) is the cold launch and never shows an ad.
     */
    private int startCount = 0;

    /**
     * Registers nothing and leaves app null; only the other constructor sets up the callbacks and
     * the Application that loadAd passes to the request.
     */
    public AppRestartOpenManager() {
    }

    private static boolean isShowingAd = false;


    public AppRestartOpenManager(MyApplication myApplication) {
        this.app = myApplication;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * The early return keeps an ad that is still fresh; otherwise a portrait request is sent using
     * the Application context.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                handleLoadedAd(appOpenAd);
            }

            public void handleLoadedAd(@NonNull AppOpenAd appOpenAd) {
                super.onAdLoaded(AppRestartOpenManager.this.appOpenAd);
                Log.d("AppRestartOpenManager", "onAdLoaded");
                // Stamping loadTime here starts the four-hour window checked by isAdAvailable.
                AppRestartOpenManager.this.appOpenAd = appOpenAd;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("AppRestartOpenManager", "onAdFailedToLoad" + loadAdError);
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(this.app, "YOUR_APP_OPEN_AD_UNIT_ID", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppRestartOpenManager", "Will show ad.");
            // A new ad is requested straight after the show so that one is ready for the next
            // return.
            appOpenAd.show(currentActivity);
            // An ad shows once: drop it and load the next return's ad.
            appOpenAd = null;
            loadAd();

        } else {
            Log.d("AppRestartOpenManager", "Can not show ad.");
            // loadAd returns at once if a fresh ad is already held, so this only requests when the
            // ad is missing or stale.
            loadAd();
        }

    }

    /**
     * Example: an ad loaded five hours ago gives 18,000,000 ms, which is not below 4 × 3,600,000 =
     * 14,400,000, so the four-hour check fails and the ad counts as stale.
     */
    private boolean wasLoadedWithin(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000L;
        return dateDifference < numMilliSecondsPerHour * numHours;
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithin(4);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Skip the first start and any return from an ad or store page
        if (startCount > 0 && !AdsManager.adShowing) {
            showAdIfAvailable();
        }
        // The flag is cleared after the check, so only the first foreground start after an ad or
        // store visit is skipped.
        if (AdsManager.adShowing) {
            AdsManager.adShowing = false;
        }
        startCount++;
        Log.d("AppRestartOpenManager", "onStart");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onActivityStopped(Activity activity) {

    }


}
