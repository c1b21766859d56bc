/*
 * Shares the app icon drawable with the Facebook app through an ACTION_SEND intent, first asking
 * FennoTorSdk whether that app is installed, and logs under _log when it is not or when no
 * activity takes the intent.
 */
package org.Plugin.Facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.candyblastmania.crush.free.R;
import com.fennotor.FennoTorSdk;

public class FacebookShare {
	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	/**
	 * Shares the game's image with the Facebook app; without the app nothing happens.
	 */
	public static void ImageShare(Activity activity) {
		if (!FennoTorSdk.checkFacebookExist(activity)) {
			Log.i("_log", "ImageShare: Facebook is not installed");
			return;
		}
		// The resource URI points at the drawable by its numeric id inside this package.
		Uri image = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.drawable.ic_icon);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, image);
		intent.setPackage(FACEBOOK_PACKAGE);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.i("_log", "ImageShare: " + e.getMessage());
		}
	}
}
