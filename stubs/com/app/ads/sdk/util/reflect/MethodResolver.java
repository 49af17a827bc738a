// Stand-in for the ad SDK com.app.ads.sdk (an ad service, not rebuilt here): it decodes nothing
// and hands its first argument back as it is, so no SDK name resolves behind the bridge.
package com.app.ads.sdk.util.reflect;

public class MethodResolver {

    public static String resolve(String value, String key) {
        return value;
    }
}
