package wj.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public enum AppInfoUtils {
    INST;

    /**
     * Returns the application's meta-data value under this name as a String, "" when it is missing.
     */
    public String getMetaDataString(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            WJLog.LOGE("meta-data " + name + ": " + e.getMessage());
            return "";
        }
    }
}
