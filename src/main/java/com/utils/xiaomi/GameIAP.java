/*
 * Billing steps MainActivity drives: start, environment check, single or counted purchase,
 * teardown.
 */
package com.utils.xiaomi;

public interface GameIAP {
    void initSDK();

    void checkIAPEnvironmental();

    void unRepeatPurchase(String productCode);

    void repeatPurchase(String productCode, int quantity);

    void onDestory();
}
