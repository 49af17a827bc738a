// Stand-in for Xiaomi's Mimo ad SDK (an ad service, not rebuilt here): it only starts and says so.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

public class MimoSdk {
    private static boolean sdkReady;

    public static void init(Context context, String appId, String appKey, String appToken) {
        Log.d("MimoSdk", "started with app ID " + appId);
        sdkReady = true;
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }
}
