package org.cocos2dx.cpp;

import android.app.Application;
import android.os.Process;

import com.fennotor.FennoTorSdk;
import com.fennotor.admob_ads.AppRestartOpenManager;
import com.google.firebase.FirebaseApp;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so getInstance is non-null from here on.
		instance = this;
		FirebaseApp.initializeApp(this);
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Google Play", UMConfigure.DEVICE_TYPE_PHONE, "");
		new AppRestartOpenManager(this);
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * The running game activity: the one FennoTorSdk was built with.
	 */
	public AppActivity getActivity() {
		// Works only after AppActivity has built FennoTorSdk.
		return FennoTorSdk._instance.mActivity;
	}

	/**
	 * Closes the game: the activity, then the process.
	 */
	public void exit() {
		getActivity().finish();
		// finish alone would leave the process and its static state alive; killing it ends the
		// game.
		Process.killProcess(Process.myPid());
	}
}
