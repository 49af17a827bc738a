/*
 * Routes app-open ad calls through ReflectHelper. Each static method resolves a target with
 * MethodResolver and passes its arguments in an Object array, so no ad type is referenced
 * directly. Load and show wrap the caller's VideoCallback in a proxy built from
 * LookupTables.appOpenPairs. Both check ReflectHelper.isAvailable first and report code 104 to a
 * non-null listener when it is false. The readiness queries and the three option setters call
 * through without that check.
 */
package com.selnerel.vujza.vlaxbw.ads.bridge;

import android.app.Activity;
import android.content.Context;

import com.app.client.core.data.store.tables.LookupTables;
import com.app.ads.sdk.util.reflect.MethodResolver;

/**
 * Реклама при открытии приложения: загрузка, показ и настройки через ReflectHelper.
 */
public class AppOpenAds {

    /**
     * The readiness answer comes from invokeForResult, which is given false as its third argument;
     * showAppOpen also returns false itself when the bridge is unavailable.
     */
    public static boolean isAppOpenReady(Context context, String adUnitId) {
        return ReflectHelper.invokeForResult(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""), false,
                new Object[]{context, adUnitId}
        );
    }

    /**
     * Starts a load and returns nothing, so the outcome reaches the caller only through the
     * proxied listener.
     */
    public static void loadAppOpen(Context context, String adUnitId, VideoCallback listener) {
        if (ReflectHelper.isAvailable()) {
            // The proxy adapts the listener to the callback the reflected target receives, using
            // the appOpenPairs table, and is passed as the last argument.
            Object proxy = ReflectHelper.createProxy(
                    listener,
                    MethodResolver.resolve("", ""),
                    LookupTables.appOpenPairs
            );
            ReflectHelper.invoke(
                    MethodResolver.resolve("", ""),
                    MethodResolver.resolve("", ""),
                    new Object[]{context, adUnitId, proxy}
            );
        } else {
            // Nothing is loaded without the bridge, and with a null listener the failure is not
            // reported anywhere.
            if (listener != null) listener.onLoadFailed(104);
        }
    }

    /**
     * Takes an Activity, unlike isAppOpenReady, which accepts any Context.
     */
    public static boolean canShowAppOpen(Activity activity, String adUnitId) {
        return ReflectHelper.invokeForResult(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""), false,
                new Object[]{activity, adUnitId}
        );
    }

    /**
     * The boolean comes from the reflected target; later show events reach the listener through
     * the proxy.
     */
    public static boolean showAppOpen(Activity activity, String adUnitId, VideoCallback listener) {
        if (ReflectHelper.isAvailable()) {
            Object proxy = ReflectHelper.createProxy(
                    listener,
                    MethodResolver.resolve("", ""),
                    LookupTables.appOpenPairs
            );
            return ReflectHelper.invokeForResult(
                    MethodResolver.resolve("", ""),
                    MethodResolver.resolve("", ""), false,
                    new Object[]{activity, adUnitId, proxy}
            );
        } else {
            // The show path reports code 104 through onShowFailed rather than onLoadFailed.
            if (listener != null) listener.onShowFailed(104);
            return false;
        }
    }

    /**
     * Each of the three setters forwards the context and an int; they differ only in the target
     * they resolve.
     */
    public static void setPrimaryOption(Context context, int value) {
        ReflectHelper.invoke(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""),
                new Object[]{context, value}
        );
    }

    public static void setSecondaryOption(Context context, int value) {
        ReflectHelper.invoke(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""),
                new Object[]{context, value}
        );
    }

    public static void setTertiaryOption(Context context, int value) {
        ReflectHelper.invoke(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""),
                new Object[]{context, value}
        );
    }
}
