// Stand-in for the GoogleBillingUtil wrapper around Google Play Billing (a billing service, not
// served): it answers unpaid, so purchases fail and no subscription is owned. Only a test's own
// call (setPaid, setOwnedSubs) makes a purchase succeed or gives owned subscriptions.
package com.android.vending.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class GoogleBillingUtil {
    /** Play Billing's BillingResponseCode.USER_CANCELED. */
    public static final int USER_CANCELED = 1;

    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    private final Set<String> paidProductIds = new HashSet<>();
    private int ownedSubs = 0;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;

    public interface OnPurchaseFinishedListener {
        void onPurchaseSuccess();

        void onPurchaseFail(int errorCode);

        void onPurchaseError();
    }

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    /** The result comes on the main thread, as the billing flow's does. */
    public void purchaseInApp(Activity activity, String productId) {
        final OnPurchaseFinishedListener listener = onPurchaseFinishedListener;
        final boolean paid = paidProductIds.contains(productId);
        // No purchase screen opens, and setPaid alone decides the answer; Play Billing asks the
        // user.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                listener.onPurchaseSuccess();
            } else {
                listener.onPurchaseFail(USER_CANCELED);
            }
        });
    }

    public int getPurchasesSizeSubs() {
        return ownedSubs;
    }

    /** For tests only: the user pays for this product. */
    public void setPaid(String productId) {
        paidProductIds.add(productId);
    }

    /** For tests only: how many subscriptions the user owns. */
    public void setOwnedSubs(int count) {
        ownedSubs = count;
    }
}
