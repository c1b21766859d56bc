/*
 * Receives a rewarded video's outcome, failure or reward, as a string.
 */
package com.fennotor.admob_ads;

public interface VideoAdListener {
    void onVideoFailed(String s);

    void onVideoRewarded(String s);
}
