/*
 * Holds three rewarded ad unit ids, with parallel per-slot loading and loaded flags that
 * AdsManager indexes by slot.
 */
package com.fennotor.admob_ads;

public class AdUnitConfig {
    public  static final String[] adUnitIds = {
             "YOUR_REWARDED_AD_UNIT_ID",
            "YOUR_REWARDED_AD_UNIT_ID",
            "YOUR_REWARDED_AD_UNIT_ID",
    };
    public static Boolean[] rewardedLoading=new Boolean[]{false,false,false};
    public static Boolean[]  rewardedLoaded =new Boolean[]{false,false,false};



}
