/*
 * Failure callbacks for app-open ads, joined through LookupTables.appOpenPairs.
 */
package com.selnerel.vujza.vlaxbw.ads.bridge;

public interface VideoCallback {
    void onLoadFailed(int code);

    void onShowFailed(int code);
}
