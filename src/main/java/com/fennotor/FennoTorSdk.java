/*
 * Connects a cocos2d-x game to Android services: the engine calls these static methods to show
 * ads, buy products, log analytics events, fetch the date and post a notification. Results go back
 * through the native callbacks. One instance must be built with the activity first, because most
 * methods reach the activity through the static _instance. Ad and purchase requests move to the UI
 * thread with runOnUiThread, and the run…Callback relays queue each native call onto the GL
 * thread. The date and purchase lookups run on new background threads and report through the same
 * relays.
 */
package com.fennotor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.vending.billing.GoogleBillingUtil;
import com.candyblastmania.crush.free.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fennotor.admob_ads.AdsManager;
import com.fennotor.admob_ads.VersionChecker;
import com.fennotor.admob_ads.ExitView;
import com.fennotor.admob_ads.UserDataSync;
import com.fennotor.admob_ads.VideoAdListener;
import com.fennotor.model.ProductInfo;
import com.fennotor.store.ProductCatalog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.Plugin.Facebook.FacebookShare;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class FennoTorSdk {
	/**
	 * These native entry points are invoked only from the run…Callback relays below, which queue
	 * them with queueEvent so they run on the GL thread.
	 */
	public static native void HasCallBack(int enableValue, int indexValue);
	public static native void AdCallBack(int valueOne, int valueTwo);
	public static native void VideoCallBack(int valueOne, int valueTwo);
	public static native void BuyCallBack(int enableValue, int iapValue);
	public static native void GetDateCallBack(long date);
	public static native void GetUserPurchasesCallBack(int size);
	public static FennoTorSdk _instance;
	public  AppActivity mActivity = null;
	private static int sIndex;
	/**
	 * Volatile because the date fetch thread writes it while later getDate calls read it from the
	 * caller's thread. The value -200 is the "not fetched" marker.
	 */
	private static volatile long time = -200;
	private static FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Sets the static _instance that the static methods dereference, so calling them before this
	 * constructor runs throws a NullPointerException. Also binds the analytics object that logging
	 * uses.
	 */
	public FennoTorSdk(AppActivity act) {
		mActivity = act;
		_instance = this;
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
	}

	public static void closeOpenAD() {

	}

	public static void showBanner(final int index) {
		Log.e("----------showBanner", "" + index);
		_instance.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public static void hideBanner(final int id) {

	}

	/**
	 * Returns at once. The interstitial is shown later on the UI thread, and nothing here reports
	 * back to the engine.
	 */
	public static void showInters(final int index) {

		_instance.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdsManager.showInterstitial(index);
			}
		});
	}

	public static void loadInters(final int index) {
		_instance.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdsManager.loadInterstitialAt(index);
			}
		});
	}

	/**
	 * Unlike show and load, this query runs directly on the caller's thread and is not posted to
	 * the UI thread.
	 */
	public static boolean hasInters(int index) {
		return AdsManager.isInterstitialLoaded(index);
	}

	/**
	 * Maps the engine's index to an internal slot: 0, 1 or any negative gives 12, 2 gives 11, 3 or
	 * 4 gives 13, 5 gives 10, and 6 gives 6. Indexes above 6 return without posting anything.
	 */
	public static void showNative(int index) {
		if (index < 2) {
			sIndex = 12;
		}
		else if (index < 3) {
			sIndex = 11;
		}
		else if (index < 5) {
			sIndex = 13;
		}
		else if (index < 6) {
			sIndex = 10;
		}
		else if (index == 6) {
			sIndex = 6;
		}
		else {
			return;
		}
		// The slot is taken now, so a later call before this runnable runs cannot change it.
		final int slot = sIndex;
		_instance.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only slot 10, reached from index 5, does anything; the other slots are recorded
				// in sIndex but not acted on.
				switch (slot) {
					case 10: {
						AdsManager.toggleExitView();
						break;
					}
				}
			}
		});
	}

	/**
	 * Only index 5 toggles the exit view's visibility; other values just overwrite sIndex.
	 */
	public static void hideNative(int index) {
		sIndex = index;
		final int slot = sIndex;
		_instance.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (slot) {
					case 5:
						ExitView.toggleVisibility();
				}
			}
		});
	}

	/**
	 * The index is only logged. Readiness is a single rewarded state shared by all indexes.
	 */
	public static boolean hasVideo(int index) {
		Log.e("------hasVideo", "index:" + index);
		return AdsManager.isRewardedReady();
	}

	public static void showVideo(final int index) {
		Log.e("------showVideo", "index:" + index);
		_instance.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The listener is set just before showing, so this call's result goes to the
				// engine. A failure sends (0, 1) and a reward sends (1, 1), whatever index was
				// passed in.
				AdsManager.setAdListener(new VideoAdListener() {
					@Override
					public void onVideoFailed(final String s) {
						runVideoCallback(0, 1);
					}

					@Override
					public void onVideoRewarded(final String s) {
						runVideoCallback(1, 1);
					}
				});
				AdsManager.showRewarded();
			}
		});
	}
	public static void buyGoods(final int goodsIndex) {
		_instance.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The engine receives 1 with goodsIndex on success and 0 with goodsIndex on
				// failure, so it can tell which product the result belongs to.
				GoogleBillingUtil.getInstance().setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {
					@Override
					public void onPurchaseSuccess() {
						runBuyCallback(1, goodsIndex);
					}
					@Override
					public void onPurchaseFail(int errorCode) {
						Log.i("_log", "buyGoods : onPurchaseFail：" + errorCode);
						runBuyCallback(0, goodsIndex);
					}
					@Override
					public void onPurchaseError() {
						// An error sends no callback, so the engine gets no result for this
						// purchase.
						Log.i("_log", "buyGoods : onPurchaseError");
					}
				});
				// goodsIndex indexes the catalog directly; an out-of-range index throws on the UI
				// thread.
				final ProductInfo info = ProductCatalog.products.get(goodsIndex);
				// A product whose type is neither "inapp" nor "subs" starts no purchase and sends
				// no callback.
				if ("inapp".equals(info.getType())) {
					GoogleBillingUtil.getInstance().purchaseInApp(_instance.mActivity, info.getProductId());
				}
				if ("subs".equals(info.getType())) {
					GoogleBillingUtil.getInstance().purchaseInApp(_instance.mActivity, info.getProductId());
				}
			}
		});
	}

	//region FIREBASE
	public static void FirebaselogEvent(final String objName, final String value1Str, final String value2Str, final String value3Str)
	{
		// Refreshes the version and new-player-day user properties before each event is logged.
		addGeneralAttributes();
		Bundle bundle = new Bundle();
		// The three value strings fill different parameters depending on the event. For example, a
		// level-up puts value1Str under CHARACTER and value2Str under LEVEL and ignores value3Str.
		// Names not listed here are still logged, with an empty bundle.
		switch (objName) {
			case FirebaseAnalytics.Event.LEVEL_UP:			 {bundle.putString(FirebaseAnalytics.Param.CHARACTER, value1Str); bundle.putString(FirebaseAnalytics.Param.LEVEL, value2Str); break ;}
			case FirebaseAnalytics.Event.POST_SCORE:{bundle.putString(FirebaseAnalytics.Param.LEVEL, value2Str); bundle.putString(FirebaseAnalytics.Param.CHARACTER, value1Str);bundle.putString(FirebaseAnalytics.Param.SCORE, value3Str);break ;}
			case "arena_lv_start":{bundle.putString(FirebaseAnalytics.Param.LEVEL, value2Str); bundle.putString(FirebaseAnalytics.Param.CHARACTER, value1Str);bundle.putString(FirebaseAnalytics.Param.SCORE, value3Str);break ;}
			case "arena_lv_lose":{bundle.putString(FirebaseAnalytics.Param.LEVEL, value2Str); bundle.putString(FirebaseAnalytics.Param.CHARACTER, value1Str);bundle.putString(FirebaseAnalytics.Param.SCORE, value3Str);break ;}
			case "arena_lv_win":{bundle.putString(FirebaseAnalytics.Param.LEVEL, value2Str); bundle.putString(FirebaseAnalytics.Param.CHARACTER, value1Str);bundle.putString(FirebaseAnalytics.Param.SCORE, value3Str);break ;}
			case FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT:{bundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, value1Str);break ;}
			case FirebaseAnalytics.Event.SELECT_CONTENT:{bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, value1Str);bundle.putString(FirebaseAnalytics.Param.ITEM_ID, value2Str);break ;}
			case FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY:{bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, value1Str);bundle.putString("value", value2Str);break;}
			case FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY:{bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, value1Str);bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, value2Str);bundle.putString("value", value3Str);break;}
			case FirebaseAnalytics.Event.TUTORIAL_BEGIN:
			case FirebaseAnalytics.Event.TUTORIAL_COMPLETE:{bundle.putString(FirebaseAnalytics.Param.LEVEL, value1Str); break ;}
			case firebaseMapShow:
			case firebaseMapClick:
			// All three map events store value1Str under the map_daily_get key, so they share one
			// parameter name.
			case firebaseMapGet:{bundle.putString(firebaseMapGet, value1Str); break ;}
		}
		mFirebaseAnalytics.logEvent(objName, bundle);
	}

	/**
	 * Reads the version name through AdsManager.activity's package name, which must be set by
	 * then. The day count comes from the engine's stored key, defaulting to 0.
	 */
	private static void addGeneralAttributes(){

		PackageManager manager = _instance.mActivity.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(AdsManager.activity.getPackageName(), 0);
			String version = info.versionName;
			mFirebaseAnalytics.setUserProperty("version",version);
			int newplayerday = Cocos2dxHelper.getIntegerForKey("new-player-day-num",0);
			mFirebaseAnalytics.setUserProperty("new_player_day_num", String.valueOf(newplayerday));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private static final String firebaseMapShow = "map_daily_show";
	private static final String firebaseMapClick = "map_daily_click";
	private static final String firebaseMapGet = "map_daily_get";
	//endregion FIREBASE

	//region UMENG
	public static void UMStartLevel(int level) {
		UMEvent("game_start", level);
		UMGameAgent.startLevel("" + level);
	}

	public static void UMFinishLevel(int level) {
		UMEvent("game_finish", level);
		UMGameAgent.finishLevel("" + level);
	}

	public static void UMFailLevel(int level) {
		UMEvent("game_fail", level);
		UMGameAgent.failLevel("" + level);
	}

	/**
	 * Picks an event bucket by level: 0–998 goes to game_level_999, 999–1998 to game_level_1999
	 * and 1999–2998 to game_level_2999. For example, level 1500 is logged under game_level_1999 as
	 * {game_start: "1500"}. Level 2999 and above sends no bucketed event, though the agent's level
	 * call still runs.
	 */
	private static void UMEvent(String event, int level) {
		Map m = new HashMap();
		m.put(event, String.valueOf(level));

		if (level < 999) {
			MobclickAgent.onEventObject(_instance.mActivity, "game_level_999", m);
		} else if (level < 1999) {
			MobclickAgent.onEventObject(_instance.mActivity, "game_level_1999", m);
		} else if (level < 2999) {
			MobclickAgent.onEventObject(_instance.mActivity, "game_level_2999", m);
		}
	}

	/**
	 * The "bonus" check stands alone, so a bonus type also continues into the chain below. For
	 * example, type "bonus" with info "rate" logs the event and then opens the market page.
	 */
	public static void UMUserAgent(String type, String info) {
		addGeneralAttributes();
		Log.i("_log", "type："+type+",info:"+info);

		if (type.equals("bonus")){
			MobclickAgent.onEvent(_instance.mActivity, info);
		}

		// A "use" type always records one unit at price 1. Any other type falls through to the
		// info checks, where "rate" wins before the "LEVEL" type is tested.
		if (type.equals("use")){
			int num = 1;
			double price = 1;
			UMGameAgent.use(info, num, price);
		}else{
			if (info.equals("rate")) {
				AdsManager.openMarketPage();
			} else {
				if (type.equals("LEVEL")) {

				} else{
				if (info.equals("newgame")) {
					AdsManager.openGamePage();

				}else{
				if (info.equals("gotoPrivacyClause")) {
					AdsManager.openUrl("http://www.studio.example/private.htm");
				}else{
				if (info.equals("like")) {
					AdsManager.openUrl("https://www.facebook.com/example-game-page");
				}}}}}
		}
	}
	//endregion UMENG

	//region To Cocos Methods
	public static void runHasCallback(final int valueOne, final int valueTwo)
	{
		// Queues the native call on the GL thread so engine code runs on its own thread and not on
		// the UI or worker thread that produced the result.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			 @Override
			 public void run() {
                 HasCallBack(valueOne, valueTwo);
			 }
		 });
	}
	public static void runAdCallback(final int valueOne, final int valueTwo)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			 @Override
			 public void run() {
                 AdCallBack(valueOne, valueTwo);
			 }
		 });
	}
	public static void runVideoCallback(final int valueOne, final int valueTwo)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			 @Override
			 public void run() {
				 VideoCallBack(valueOne, valueTwo);
			 }
		 });
	}
	public static void runBuyCallback(final int valueOne, final int valueTwo)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			 @Override
			 public void run() {
				 BuyCallBack(valueOne, valueTwo);
			 }
		 });
	}
	public static void runGetDateCallBack(final long date)
	{
		// Only this relay checks for a missing GL view; when there is none, the date is dropped
		// and not queued.
		if (Cocos2dxGLSurfaceView.getInstance() != null) {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					GetDateCallBack(date);
				}
			});
		}
	}
	public static void runGetUserPurchasesCallBack(final int subsSize)
	{
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				GetUserPurchasesCallBack(subsSize);
			}
		});
	}
	//endregion To Cocos Methods

	public static void getUserPurchases(){
		// The subscription count is read on a new thread so the caller is not blocked.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int size = GoogleBillingUtil.getInstance().getPurchasesSizeSubs();
				if (size > 0){
					runGetUserPurchasesCallBack(size);
				}else {
					// A count of zero or less is reported as -200, the same marker getDate uses
					// for "no value".
					runGetUserPurchasesCallBack(-200);
				}
			}
		}).start();
	}
	/**
	 * The time server whose Date header gives the date.
	 */
	public static String timeServerUrl = "https://www.google.com";

	/**
	 * time encodes the date as year * 1000 + day of year, so 2024, day 45 gives 2024045. -200
	 * means no date yet: the first call starts the fetch, which sends the date once it has it,
	 * and a later call reports the cached value.
	 */
	public static void getDate() {
		if (time == -200) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL url = new URL(timeServerUrl);
						HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
						// The 1000 ms limit covers connecting only; no read timeout is set.
						urlConnection.setConnectTimeout(1000);
						urlConnection.connect();
						// The server's Date header, in milliseconds since the epoch. It is turned
						// into year and day of year in the device's default time zone.
						long sRespDate = urlConnection.getDate();
						urlConnection.disconnect();
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(sRespDate);
						int day = calendar.get(Calendar.DAY_OF_YEAR);
						int year = calendar.get(Calendar.YEAR);
						time = year * 1000 + day;
						runGetDateCallBack(time);
					} catch (Exception e) {
						// On any failure the marker is reset and no callback is sent, so the next
						// getDate call starts a fresh fetch.
						time = -200;
					}
				}
			}).start();
		}else {
			runGetDateCallBack(time);
		}
	}
	
	public static boolean isUpDate() {
		return VersionChecker.needsUpdate();
	}

	public static void setIsChild(int age) {
		Log.e("------setIsChild", "age: " + age);
	}

	public static void showOpenAD() {

	}

	public static void firebaseSaveDate(){
		Log.e("------firebaseSave", "data:");
		UserDataSync.uploadUserData();
	}

	public static void firebaseGetDate(){
		Log.e("------firebaseGet", "data: ");
		UserDataSync.listenUserData();
	}

	public static void FacebookShare(){
		FacebookShare.ImageShare(_instance.mActivity);
	}

	protected static void hideBottomUIMenu() {
	}

	public static boolean checkFacebookExist(Context context) {
		return checkApkExist(context,"com.facebook.katana");
	}

	public static boolean checkApkExist(Context context, String packageName) {
		// A null or empty name returns false before the package manager is asked. A name that is
		// not installed returns false through the exception.
		if (TextUtils.isEmpty(packageName)) return false;
		try {
			context.getPackageManager()
					.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Posts with notification id 0, so each call replaces the previous notification. A null image
	 * leaves out the big-picture style.
	 */
	public static void sendNotification(Bitmap image) {
		Log.e("---emoji 测试", ""+newString(128514));
		Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(_instance.mActivity, "Candy Blast Mania")
						.setColor(12369084)
						.setSmallIcon(R.drawable.icon_m)
						.setLargeIcon(BitmapFactory.decodeResource(_instance.mActivity.getResources(), R.drawable.ic_icon))
						.setContentTitle("1111"+newString(128514))
						.setContentText("2222")
						.setAutoCancel(true)
						.setSound(defaultSoundUri);
		if (image != null) {
			NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
			pictureStyle.bigPicture(image);
			notificationBuilder.setStyle(pictureStyle);
		}
		NotificationManager notificationManager =
				(NotificationManager) _instance.mActivity.getSystemService(Context.NOTIFICATION_SERVICE);

// Since android Oreo notification channel is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel id matches the builder's channel id, which is what links the
			// notification to this channel on API 26 and above.
			NotificationChannel channel = new NotificationChannel("Candy Blast Mania",
					"Channel human readable title",
					NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}

		notificationManager.notify(0, notificationBuilder.build());
	}

	/**
	 * Character.toChars yields two chars for a code point above U+FFFF and one otherwise, so the
	 * result may have length 2.
	 */
	public static final String newString(final int i) {
		return new String(Character.toChars(i));
	}
	/**
	 * Reads the input as groups of four hex digits, each group becoming one char; for example,
	 * "00410042" gives "AB". A length that is not a multiple of four throws
	 * StringIndexOutOfBoundsException at the last group.
	 */
	public static String getStrFromUniCode(String unicodeStr){
		String output="";
		for(int i=0;i<unicodeStr.length();i+=4){
			String unicode4b=String.valueOf(unicodeStr.charAt(i))+
					String.valueOf(unicodeStr.charAt(i+1))+
					String.valueOf(unicodeStr.charAt(i+2))+
					String.valueOf(unicodeStr.charAt(i+3));
			int code=Integer.valueOf(unicode4b,16);
			output+=(char)code;
		}
		return output;
	}
}
