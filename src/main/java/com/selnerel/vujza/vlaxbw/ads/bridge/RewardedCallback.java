/*
 * Failure callbacks for rewarded ads, joined through LookupTables.rewardedPairs.
 */
package com.selnerel.vujza.vlaxbw.ads.bridge;

public interface RewardedCallback {
    void onLoadFailed(int code);

    void onShowFailed(int code);
}
