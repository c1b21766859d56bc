/*
 * Checks that starting the app as Android does wires every part to one activity and leaves an
 * interstitial and a rewarded video ready.
 */
package com.fennotor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fennotor.admob_ads.AdsManager;
import com.google.firebase.FirebaseApp;

import org.cocos2dx.cpp.MyApplication;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTest {
    @Test
    public void theApplicationAndActivityJoinEveryPart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(activity, FennoTorSdk._instance.mActivity);
        assertSame(activity, AdsManager.activity);
        // getActivity reads the activity FennoTorSdk was built with, so all three references must
        // be the same object.
        assertSame(activity, MyApplication.getInstance().getActivity());
        assertNotNull(Cocos2dxGLSurfaceView.getInstance());
        // MyApplication initialises Firebase before the activity starts.
        assertFalse(FirebaseApp.getApps(activity).isEmpty());
        assertTrue(FennoTorSdk.hasInters(0));
        assertTrue(FennoTorSdk.hasVideo(0));
    }
}
