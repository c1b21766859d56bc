/*
 * Creates the game activity and lets the engine set up in super.onCreate, then gives the activity
 * to FennoTorSdk and AdsManager and starts the first ad loads and the version check.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.fennotor.FennoTorSdk;
import com.fennotor.admob_ads.AdsManager;
import com.fennotor.admob_ads.VersionChecker;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new FennoTorSdk(this);
		AdsManager.init(this);
		AdsManager.loadInterstitial();
		AdsManager.loadAllRewarded();
		VersionChecker.start(this);
	}
}
