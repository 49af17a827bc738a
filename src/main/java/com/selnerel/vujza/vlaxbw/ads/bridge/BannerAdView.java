/*
 * Hosts a banner inside a RelativeLayout, and the inner view is produced by ReflectHelper once the
 * container attaches to a window. create only builds the container. onAttachedToWindow sets up a
 * MessageHandler and calls refresh. While AppLoader is not initialized, refresh schedules message
 * 1 to retry after 5000 ms; otherwise it fetches the banner view and swaps it in. Detaching
 * removes any pending message 1, so no retry runs afterwards. The static initialize and isReady
 * methods reach the banner target directly, without a container.
 */
package com.selnerel.vujza.vlaxbw.ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.ads.sdk.mediation.core.loader.AppLoader;
import com.app.client.core.data.store.tables.LookupTables;
import com.app.ads.sdk.util.reflect.MethodResolver;
import com.app.ads.sdk.util.callback.MessageCallback;
import com.app.ads.sdk.util.handler.MessageHandler;

/**
 * Контейнер баннера: создаёт баннер через ReflectHelper и добавляет его в себя.
 */
public class BannerAdView extends RelativeLayout implements MessageCallback {

    /**
     * The fields keep the constructor arguments so each refresh can pass them again to the
     * reflected call.
     */
    private Activity activity;
    private String placementId;
    private int width;
    private int height;
    private ShowCallback listener;
    private Handler handler;

    /**
     * Private so that instances come only from create.
     */
    private BannerAdView(Activity activity, String placementId, int width, int height, ShowCallback listener) {
        super(activity);
        this.activity = activity;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new handler is made on every attach; refresh needs it for its retry branch, so it must
        // exist before refresh runs.
        handler = new MessageHandler(this);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping message 1 stops a scheduled retry from refreshing a view that is off screen.
        if (handler != null) handler.removeMessages(1);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1 triggers a refresh; any other message is ignored.
        if (msg.what == 1) refresh();
    }

    private void refresh() {
        View realView = null;
        if (!AppLoader.isInitialized()) {
            // Загрузчик ещё не готов — повторить через 5 секунд
            handler.removeMessages(1);
            // Removing message 1 first keeps at most one retry pending, so repeated refreshes do
            // not stack timers.
            handler.sendEmptyMessageDelayed(1, 5000);
        } else if (ReflectHelper.isAvailable()) {
            Object callback = ReflectHelper.createProxy(
                    listener, MethodResolver.resolve("", ""), LookupTables.bannerPairs
            );
            // A null third argument is passed; when the call yields null, realView stays null and
            // the current child is left in place.
            realView = ReflectHelper.invokeForResult(
                    MethodResolver.resolve("", ""),
                    MethodResolver.resolve("", ""), null,
                    new Object[]{activity, placementId, width, height, callback}
            );
        } else {
            if (listener != null) listener.onShowFailed(104);
        }
        if (realView != null) {
            realView.setVisibility(VISIBLE);
            realView.setPadding(0, 0, 0, 0);
            realView.setBackgroundColor(Color.BLACK);
            // Old children are removed before adding, so the container holds one banner view at a
            // time.
            removeAllViews();
            addView(realView);
        }
    }

    /**
     * Prepares the banner target with a proxied listener and no container; with no bridge, a
     * non-null listener gets code 104.
     */
    public static void initialize(Context context, String adUnitId, ShowCallback listener) {
        if (ReflectHelper.isAvailable()) {
            Object proxy = ReflectHelper.createProxy(
                    listener, MethodResolver.resolve("", ""), LookupTables.bannerPairs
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

    public static boolean isReady(Context context, String adUnitId) {
        return ReflectHelper.invokeForResult(
                MethodResolver.resolve("", ""),
                MethodResolver.resolve("", ""), false, new Object[]{context, adUnitId}
        );
    }

    /**
     * Returns the container only; nothing is requested until it is attached to a window.
     */
    public static View create(Activity activity, String adUnitId, int width, int height, ShowCallback listener) {
        return new BannerAdView(activity, adUnitId, width, height, listener);
    }
}
