// Stand-in for the ad SDK com.app.ads.sdk: it has nothing to load, so it is always initialized.
package com.app.ads.sdk.mediation.core.loader;

public class AppLoader {

    public static boolean isInitialized() {
        return true;
    }
}
