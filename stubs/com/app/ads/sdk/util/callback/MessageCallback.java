// Stand-in for the ad SDK com.app.ads.sdk: hears the messages of a MessageHandler.
package com.app.ads.sdk.util.callback;

import android.os.Message;

public interface MessageCallback {
    void handleMessage(Message msg);
}
