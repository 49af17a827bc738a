// Stand-in for Xiaomi's game-centre SDK (a sign-in and billing service, not rebuilt here).
// Sign-in succeeds once Init was given an app ID and key; billing answers unpaid (-18003)
// unless a test's own call to setPayResult says otherwise. Answers come later on the main looper.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final int LOGIN_FAILED = -102;
    private static final int UNPAID = -18003;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MiAppInfo appInfo;
    private boolean loggedIn;
    private int payResult = UNPAID;

    public static void Init(Context context, MiAppInfo appInfo) {
        Log.d(TAG, "started with app ID " + appInfo.getAppId() + ", key " + appInfo.getAppKey());
        INSTANCE.appInfo = appInfo;
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        boolean started = appInfo != null
                && !TextUtils.isEmpty(appInfo.getAppId()) && !TextUtils.isEmpty(appInfo.getAppKey());
        handler.post(() -> {
            loggedIn = started;
            Log.d(TAG, "log-in " + (started ? "succeeded" : "failed: not started"));
            listener.finishLoginProcess(started ? 0 : LOGIN_FAILED,
                    started ? new MiAccountInfo(UUID.randomUUID().toString()) : null);
        });
    }

    public boolean isMiAccountLogin() {
        return loggedIn;
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        int result = payResult;
        Log.d(TAG, "pay " + buyInfo.getProductCode() + " count " + buyInfo.getCount() + ": " + result);
        handler.post(() -> listener.finishPayProcess(result));
    }

    /** For tests only: the code that the next payments answer. */
    public void setPayResult(int code) {
        payResult = code;
    }
}
