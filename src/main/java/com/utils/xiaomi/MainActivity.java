/*
 * The game's activity: it sets a RelativeLayout as its content root, starts the ad singleton
 * MiADImplement.INST with the application and then with that root, and creates, starts and checks
 * the billing wrapper MiIAPImplement. Each lifecycle callback goes on to the ad singleton, after
 * super while starting and resuming and before super while pausing, stopping and destroying. A
 * finished purchase reaches iapSuccess.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import wj.utils.WJLog;
import wj.utils.WJUtilsInterface;

public class MainActivity extends Activity implements WJUtilsInterface {
    private final ILifeCycle mAd = MiADImplement.INST;
    /**
     * Package-private, so tests in this package read it directly from the activity.
     */
    GameIAP mIAP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        setContentView(root);

        MiADImplement.INST.initAD(getApplication());
        mAd.onCreart(this, root);

        mIAP = new MiIAPImplement(this);
        mIAP.initSDK();
        mIAP.checkIAPEnvironmental();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAd.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAd.onResume();
    }

    @Override
    protected void onPause() {
        mAd.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mAd.onStop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mAd.onRestart();
    }

    @Override
    protected void onDestroy() {
        mAd.onDestroy();
        mIAP.onDestory();
        super.onDestroy();
    }

    /**
     * Only logs; MiIAPImplementTest counts this "MainActivity iapSuccess <code>" line to see that
     * a purchase was delivered.
     */
    @Override
    public void iapSuccess(String productCode) {
        WJLog.LOGD("MainActivity iapSuccess " + productCode);
    }
}
