/*
 * Failure callbacks for interstitial ads, joined through LookupTables.interstitialPairs.
 */
package com.selnerel.vujza.vlaxbw.ads.bridge;

public interface FullScreenCallback {
    void onLoadFailed(int code);

    void onShowFailed(int code);
}
