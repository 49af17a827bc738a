/*
 * Bridges interstitial ad calls to a target reached through ReflectHelper and MethodResolver,
 * passing arguments in Object arrays. The load and show paths wrap the FullScreenCallback in a
 * proxy built from LookupTables.interstitialPairs. When ReflectHelper.isAvailable is false, they
 * report code 104 to a non-null listener instead. The readiness and can-show queries call through
 * without that check.
 */
package com.selnerel.vujza.vlaxbw.ads.bridge;

import android.app.Activity;
import android.content.Context;

import com.app.client.core.data.store.tables.LookupTables;
import com.app.ads.sdk.util.reflect.MethodResolver;

/**
 * Межстраничная реклама: загрузка и показ через ReflectHelper.
 */
public class InterstitialAds {

    public static boolean isInterstitialReady(Context context, String adUnitId) {
        return ReflectHelper.invokeForResult(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""), false,
                new Object[]{context, adUnitId}
        );
    }

    /**
     * Starts a load and returns nothing, so the outcome arrives only through the proxied listener.
     */
    public static void showInterstitialLoad(Context context, String adUnitId, FullScreenCallback listener) {
        if (ReflectHelper.isAvailable()) {
            Object proxy = ReflectHelper.createProxy(
                    listener,
                    MethodResolver.resolve("", ""),
                    LookupTables.interstitialPairs
            );
            ReflectHelper.invoke(
                    MethodResolver.resolve("", ""),
                    MethodResolver.resolve("", ""),
                    new Object[]{context, adUnitId, proxy}
            );
        } else {
            if (listener != null) listener.onLoadFailed(104);
        }
    }

    /**
     * The int id goes third, after the ad unit id, in the same position showInterstitial uses.
     */
    public static boolean canShowInterstitial(Activity activity, String adUnitId, int id) {
        return ReflectHelper.invokeForResult(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""), false,
                new Object[]{activity, adUnitId, id}
        );
    }

    /**
     * Returns the target's answer, or false directly when the bridge is unavailable.
     */
    public static boolean showInterstitial(Activity activity, String adUnitId, int id, FullScreenCallback listener) {
        if (ReflectHelper.isAvailable()) {
            Object proxy = ReflectHelper.createProxy(
                    listener,
                    MethodResolver.resolve("", ""),
                    LookupTables.interstitialPairs
            );
            // The target receives the arguments in the order activity, ad unit, id, proxy.
            return ReflectHelper.invokeForResult(
                    MethodResolver.resolve("", ""),
                    MethodResolver.resolve("", ""), false,
                    new Object[]{activity, adUnitId, id, proxy}
            );
        } else {
            if (listener != null) listener.onShowFailed(104);
            return false;
        }
    }
}
