package wj.utils;

import android.content.Context;

public class WJUtils {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Hands a bought product to the game's engine side, which is not part of these files: it is logged.
     */
    public static void iapSuccess(String productCode) {
        WJLog.LOGD("iapSuccess " + productCode);
    }
}
