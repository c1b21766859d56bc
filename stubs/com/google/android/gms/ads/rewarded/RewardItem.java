// Stand-in for the Google Mobile Ads SDK (AdMob), whose API artifact is not served: an ad service,
// so loads deliver an ad to the load callback and shows report through the callbacks the code set.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
