/*
 * Failure callbacks for banner ads, joined through LookupTables.bannerPairs.
 */
package com.selnerel.vujza.vlaxbw.ads.bridge;

public interface ShowCallback {
    void onLoadFailed(int code);

    void onShowFailed(int code);
}
