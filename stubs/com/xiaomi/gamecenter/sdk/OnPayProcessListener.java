// Stand-in for Xiaomi's game-centre SDK: hears the end of a payment.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
