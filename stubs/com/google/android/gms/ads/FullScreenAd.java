// Stand-in for the Google Mobile Ads SDK (AdMob), whose API artifact is not served: an ad service,
// so loads deliver an ad to the load callback and shows report through the callbacks the code set.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in's interstitial, rewarded and app-open ads share. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** The ad is shown at once; the reward, if any, and the dismissal come when the user closes it. */
    protected void present(final Runnable reward) {
        final FullScreenContentCallback shown = callback;
        if (shown != null) {
            shown.onAdShowedFullScreenContent();
        }
        // Reward and dismissal come on the next idle with no user action; the SDK waits for the
        // user.
        post(() -> {
            if (reward != null) {
                reward.run();
            }
            if (shown != null) {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }

    /** The SDK answers on the main thread. */
    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
