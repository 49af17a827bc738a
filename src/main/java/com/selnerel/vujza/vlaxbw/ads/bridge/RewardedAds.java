/*
 * Bridges rewarded ad calls through ReflectHelper, resolving each target with MethodResolver and
 * passing arguments in Object arrays. loadRewarded and showRewarded wrap the RewardedCallback in a
 * proxy from LookupTables.rewardedPairs, so their outcomes reach the caller through that listener.
 * Both report code 104 to a non-null listener when ReflectHelper.isAvailable is false. The two
 * queries call through without that check.
 */
package com.selnerel.vujza.vlaxbw.ads.bridge;

import android.app.Activity;
import android.content.Context;

import com.app.client.core.data.store.tables.LookupTables;
import com.app.ads.sdk.util.reflect.MethodResolver;

/**
 * Реклама с вознаграждением: загрузка и показ через ReflectHelper.
 */
public class RewardedAds {

    public static boolean isRewardedReady(Context context, String adUnitId) {
        return ReflectHelper.invokeForResult(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""), false,
                new Object[]{context, adUnitId}
        );
    }

    /**
     * Returns nothing, so success is learned from the listener or from a later isRewardedReady
     * call.
     */
    public static void loadRewarded(Context context, String adUnitId, RewardedCallback listener) {
        if (ReflectHelper.isAvailable()) {
            Object proxy = ReflectHelper.createProxy(
                    listener,
                    MethodResolver.resolve("", ""),
                    LookupTables.rewardedPairs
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
     * Takes an Activity, unlike isRewardedReady, which accepts any Context.
     */
    public static boolean canShowRewarded(Activity activity, String adUnitId) {
        return ReflectHelper.invokeForResult(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""), false,
                new Object[]{activity, adUnitId}
        );
    }

    /**
     * The result comes from the reflected target; false is returned directly when the bridge is
     * unavailable.
     */
    public static boolean showRewarded(Activity activity, String adUnitId, RewardedCallback listener) {
        if (ReflectHelper.isAvailable()) {
            Object proxy = ReflectHelper.createProxy(
                    listener,
                    MethodResolver.resolve("", ""),
                    LookupTables.rewardedPairs
            );
            return ReflectHelper.invokeForResult(
                    MethodResolver.resolve("", ""),
                    MethodResolver.resolve("", ""), false,
                    new Object[]{activity, adUnitId, proxy}
            );
        } else {
            if (listener != null) listener.onShowFailed(104);
            return false;
        }
    }
}
