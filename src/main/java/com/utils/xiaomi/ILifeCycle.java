/*
 * Activity lifecycle hooks that MainActivity forwards; onCreart also receives the activity and its
 * root layout, where the banner is placed.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.view.ViewGroup;

public interface ILifeCycle {
    void onCreart(Activity act, ViewGroup rootViewGroup);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();
}
