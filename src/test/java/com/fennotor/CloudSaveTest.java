/*
 * Tests cloud save through FennoTorSdk and UserDataSync, using the saved maxlevel as the data and
 * the codes 10086 and 10087 that the game receives.
 */
package com.fennotor;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennotor.admob_ads.UserDataSync;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;

public class CloudSaveTest extends GameTest {
    @Test
    public void savedDataIsRestoredToTheDevice() {
        Cocos2dxHelper.setIntegerForKey("maxlevel", 12);
        UserDataSync.setUserId("u1");
        FennoTorSdk.firebaseSaveDate();

        // Lowering the device's level shows the restore writing the saved 12 back.
        Cocos2dxHelper.setIntegerForKey("maxlevel", 3);
        FennoTorSdk.firebaseGetDate();
        idle();
        assertEquals(singletonList("NativeCallBack(10086)"), calls);
        assertEquals(12, Cocos2dxHelper.getIntegerForKey("maxlevel", 0));
    }

    @Test
    public void nothingIsSavedWithoutAUserAndNothingRestoredThatIsBehindTheDevice() {
        UserDataSync.userId = ""; // as before the game gives an id
        UserDataSync.userRef = null;
        Cocos2dxHelper.setIntegerForKey("maxlevel", 12);
        // Without a user id this save stores nothing, so u2 below finds no record.
        FennoTorSdk.firebaseSaveDate();
        UserDataSync.setUserId("u2");
        FennoTorSdk.firebaseGetDate();
        idle();
        assertEquals(singletonList("NativeCallBack(10087)"), calls);
        assertEquals(12, Cocos2dxHelper.getIntegerForKey("maxlevel", 0));

        calls.clear();
        FennoTorSdk.firebaseSaveDate();
        Cocos2dxHelper.setIntegerForKey("maxlevel", 20);
        // The cloud holds 12 for u2, behind the device's 20, so nothing is restored and nothing is
        // sent.
        FennoTorSdk.firebaseGetDate();
        idle();
        assertTrue(calls.isEmpty());
        assertEquals(20, Cocos2dxHelper.getIntegerForKey("maxlevel", 0));
    }
}
