// Stand-in for Xiaomi's Mimo ad SDK: its workers fetch no ad; they answer later on the main looper,
// as a networked SDK does, and a recycled worker answers nothing more.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new Worker(listener, type);
    }

    private static class Worker implements IAdWorker {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final MimoAdListener listener;
        private final AdType type;
        private boolean ready;
        private boolean recycled;

        Worker(MimoAdListener listener, AdType type) {
            this.listener = listener;
            this.type = type;
        }

        @Override
        public void load(String adId) {
            Log.d("MimoSdk", "load " + type + " " + adId);
            answer(() -> {
                ready = true;
                listener.onAdLoaded();
            });
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show() {
            answer(ready ? this::present : () -> listener.onAdFailed("no ad loaded"));
        }

        @Override
        public void loadAndShow(String adId) {
            load(adId);
            answer(this::present);
        }

        @Override
        public void recycle() {
            recycled = true;
            ready = false;
            handler.removeCallbacksAndMessages(null);
        }

        private void present() {
            ready = false;
            listener.onAdPresent();
        }

        private void answer(Runnable call) {
            handler.post(() -> {
                if (!recycled) call.run();
            });
        }
    }
}
