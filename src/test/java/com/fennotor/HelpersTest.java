/*
 * Tests FennoTorSdk's small helpers: the Facebook app check and share, the game notification, two
 * text decoders, and AssertUtils.checkNotNull.
 */
package com.fennotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.candyblastmania.crush.free.R;
import com.ironsource.mediationsdk.utils.AssertUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

public class HelpersTest extends GameTest {
    @Test
    public void facebookShareGoesToTheFacebookAppOnlyWhenItIsInstalled() {
        // An empty package name counts as not installed.
        assertFalse(FennoTorSdk.checkApkExist(activity, ""));
        assertFalse(FennoTorSdk.checkFacebookExist(activity));
        FennoTorSdk.FacebookShare();
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Registering a package under Facebook's name is enough for both the check and the share
        // to find the app.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertTrue(FennoTorSdk.checkFacebookExist(activity));
        FennoTorSdk.FacebookShare();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.facebook.katana", share.getPackage());
        // The share carries the image as a stream extra and targets the Facebook app by package.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void notificationUsesTheGameChannelAndTheBigPictureOnlyWithAnImage() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        FennoTorSdk.sendNotification(null);
        // Without a bitmap the notification goes out on the game's channel, which the call
        // creates, with no style template.
        Notification plain = notifications.getNotification(0);
        assertEquals("Candy Blast Mania", plain.getChannelId());
        assertNotNull(manager.getNotificationChannel(plain.getChannelId()));
        assertEquals(R.drawable.icon_m, plain.getSmallIcon().getResId());
        assertNull(plain.extras.getString(Notification.EXTRA_TEMPLATE));

        FennoTorSdk.sendNotification(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The second notification reuses the first one's id, so it replaces it rather than adding
        // another.
        assertEquals(1, notifications.size());
        assertEquals(Notification.BigPictureStyle.class.getName(),
                notifications.getNotification(0).extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void textHelpersDecodeCodePointsAndHexGroups() {
        // 128514 is 0x1F602, above 0xFFFF, so it becomes a surrogate pair of two chars.
        assertEquals("\uD83D\uDE02", FennoTorSdk.newString(128514));
        // Each group of four hex digits is one char: 0041 is A and 0042 is B.
        assertEquals("AB", FennoTorSdk.getStrFromUniCode("00410042"));
    }

    @Test
    public void checkNotNullLogsNullsAndRejectsANullMessage() {
        assertTrue(AssertUtils.checkNotNull(new Object(), "msg"));
        // A null object returns false and logs the message at error level.
        assertFalse(AssertUtils.checkNotNull(null, "msg"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.msg.equals("msg")));
        // A null message throws instead of logging.
        assertThrows(NullPointerException.class, () -> AssertUtils.checkNotNull(null, null));
    }
}
