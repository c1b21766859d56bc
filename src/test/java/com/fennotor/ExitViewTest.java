/*
 * Drives the exit dialog through showNative and hideNative with code 5 and through its buttons,
 * ending on the quit path that finishes the activity and kills the process.
 */
package com.fennotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.candyblastmania.crush.free.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class ExitViewTest extends GameTest {
    private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/dev?id=0000000000000000000";

    /** One test: the dialog, once built, stays with its activity for the process. */
    @Test
    public void exitDialogShowsHidesOpensTheDeveloperPageAndQuits() throws Exception {
        fromGame(() -> {
            FennoTorSdk.showNative(5);
            FennoTorSdk.showNative(0); // before the first call's runnable runs
        });
        View quit = activity.findViewById(R.id.exit_yes_button);
        // Both calls are posted before either runs, and code 0 after 5 leaves the dialog shown.
        assertTrue(quit.isShown());

        fromGame(() -> FennoTorSdk.hideNative(5));
        assertFalse(quit.isShown());
        // Code 7 does not show the dialog.
        fromGame(() -> FennoTorSdk.showNative(7));
        assertFalse(quit.isShown());

        fromGame(() -> FennoTorSdk.showNative(5));
        activity.findViewById(R.id.exit_cancel_button).performClick();
        assertFalse(quit.isShown());

        activity.findViewById(R.id.more_game_button).performClick();
        activity.findViewById(R.id.imagebtu).performClick();
        // The more-games and image buttons each open the developer page with ACTION_VIEW, so
        // exactly two intents are queued.
        for (int i = 0; i < 2; i++) {
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(DEVELOPER_PAGE, page.getDataString());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        fromGame(() -> FennoTorSdk.showNative(5));
        // Quitting comes last, since it finishes the activity that the rest of the test uses.
        quit.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
