/*
 * Compares the installed app's version code with an appVersion value fetched from Firebase Remote
 * Config. start stores the activity and begins the fetch. needsUpdate needs that activity, and it
 * returns false until a fetch succeeds, because latestVersion stays zero. Remote Config is used
 * only when a Firebase app is initialized, and the fetch is skipped if the activity is finishing.
 */
package com.fennotor.admob_ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.candyblastmania.crush.free.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class VersionChecker {
    private static FirebaseRemoteConfig remoteConfig;
    private static Activity activity;
    /**
     * Zero until a fetch succeeds; its package-private access lets other classes in the package
     * read or set it.
     */
    static long latestVersion;


    public static void start(Activity context) {
        activity = context;
        fetchRemoteConfig();
    }

    public static boolean needsUpdate() {
        // Example: installed 15 against remote 16 returns true, and installed 16 against remote 16
        // returns false.
        if (getVersionCode(activity)>= latestVersion) {
            Log.e("------","不更新");
            return false;
        }else {
            Log.e("------","更新");
            return true;
        }
    }




    public static void fetchRemoteConfig() {


        if (!FirebaseApp.getApps(activity).isEmpty()) {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();




            // Fetches are limited to one every 1800 seconds (60 × 30); within that window
            // fetchAndActivate uses cached values.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(60*30)
                    .build();
            config.setConfigSettingsAsync(configSettings);
              // The bundled defaults only affect getLong reads; latestVersion changes only in the
              // success callback.
              config.setDefaultsAsync(R.xml.remote_config_defaults);
              remoteConfig = config;


            if (activity != null && !activity.isFinishing()) {
                // Passing the activity ties the listener to its lifecycle, so the listener is
                // removed if the activity stops first.
                config.fetchAndActivate().addOnCompleteListener(activity,
                        new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(@NonNull Task<Boolean> task) {
                                if (task.isSuccessful()) {
                                    remoteConfig = config;

                                    LogHelper.print("---AppUpDate---appVersion","Fetch Succeeded"+ remoteConfig.getLong("appVersion"));
                                    latestVersion=  remoteConfig.getLong("appVersion");

                                }
                            }
                        });
            }


        }


    }


    /**
     * Returns 0 if the app's own package cannot be found, which makes needsUpdate return true once
     * any positive remote version arrives.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode=0;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }




}
