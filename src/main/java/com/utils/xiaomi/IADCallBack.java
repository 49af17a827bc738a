/*
 * Show, close, error and ready events for interstitial ("Insert") and banner ads.
 */
package com.utils.xiaomi;

public interface IADCallBack {
    void onInsertShow();

    void onInsertClose();

    void onInsertError();

    void onInsertReady();

    void onBannerShow();

    void onBannerClose();

    void onBannerError();

    void onBannerReady();
}
