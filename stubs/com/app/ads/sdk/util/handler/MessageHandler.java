// Stand-in for the ad SDK com.app.ads.sdk: a Handler on the main looper that hands each message
// to its callback, held weakly so that the handler keeps no view alive.
package com.app.ads.sdk.util.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.ads.sdk.util.callback.MessageCallback;

import java.lang.ref.WeakReference;

public class MessageHandler extends Handler {
    private final WeakReference<MessageCallback> callback;

    public MessageHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback target = callback.get();
        if (target != null) target.handleMessage(msg);
    }
}
