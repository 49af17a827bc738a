/*
 * Failure callbacks for native ads, joined by name through LookupTables.nativePairs.
 */
package com.selnerel.vujza.vlaxbw.ads.bridge;

public interface BannerCallback {
    void onLoadFailed(int code);

    void onShowFailed(int code);
}
