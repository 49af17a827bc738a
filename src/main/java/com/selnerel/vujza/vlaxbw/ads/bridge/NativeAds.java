/*
 * Bridges native ad calls to a target reached via ReflectHelper: event tracking, loading, a
 * readiness query and creation of a View. Loading and view creation wrap the BannerCallback in a
 * proxy from LookupTables.nativePairs. Both guard on ReflectHelper.isAvailable and otherwise
 * report code 104 to a non-null listener. The event methods and the readiness query call through
 * unguarded.
 */
package com.selnerel.vujza.vlaxbw.ads.bridge;

import android.content.Context;
import android.view.View;

import com.app.client.core.data.store.tables.LookupTables;
import com.app.ads.sdk.util.reflect.MethodResolver;

import java.util.List;

/**
 * Нативная реклама: загрузка, создание представления и события через ReflectHelper.
 */
public class NativeAds {

    /**
     * Forwards one event with its ad unit; eventType is boxed into the argument array as an
     * Integer.
     */
    public static void trackEvent(Context context, String adUnitId, int eventType) {
        ReflectHelper.invoke(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""),
                new Object[]{context, adUnitId, eventType}
        );
    }

    /**
     * Passes the whole list as a single argument rather than calling trackEvent once per entry.
     */
    public static void trackEvents(Context context, List<String> eventTypes) {
        ReflectHelper.invoke(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""),
                new Object[]{context, eventTypes}
        );
    }

    /**
     * Returns nothing, so load success is learned from the listener or from isNativeReady.
     */
    public static void loadNative(Context context, String adUnitId, BannerCallback listener) {
        if (ReflectHelper.isAvailable()) {
            Object proxy = ReflectHelper.createProxy(
                    listener,
                    MethodResolver.resolve("", ""),
                    LookupTables.nativePairs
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

    public static boolean isNativeReady(Context context, String adUnitId) {
        return ReflectHelper.invokeForResult(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""), false,
                new Object[]{context, adUnitId}
        );
    }

    /**
     * Callers must handle null, which comes either from the unavailable branch or from a call that
     * yields nothing.
     */
    public static View createNativeView(Context context, String adUnitId, BannerCallback listener) {
        if (ReflectHelper.isAvailable()) {
            Object proxy = ReflectHelper.createProxy(
                    listener,
                    MethodResolver.resolve("", ""),
                    LookupTables.nativePairs
            );
            return ReflectHelper.invokeForResult(
                    MethodResolver.resolve("", ""),
                    MethodResolver.resolve("", ""), null,
                    new Object[]{context, adUnitId, proxy}
            );
        } else {
            // Failure goes to onShowFailed, because this path produces a view for display.
            if (listener != null) listener.onShowFailed(104);
            return null;
        }
    }
}
