/*
 * Checks the ad bridge on a Robolectric activity while the ad SDK is absent. Each kind of ad
 * reports not ready and refuses to show, and its listener hears exactly one load failure and one
 * show failure, both with code 104. A single Recorder implements all five callback interfaces and
 * writes each call as text, so assertHeard compares both content and order. The last test drives
 * ReflectHelper with JDK classes to pin its method lookup, its fallback to the default and its
 * proxy rules.
 */
package com.selnerel.vujza.vlaxbw.ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntConsumer;

@RunWith(RobolectricTestRunner.class)
public class AdsBridgeTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh activity and an
     * empty call list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder listener = new Recorder();

    /**
     * Each pair table routes to onLoadFailed or onShowFailed, so this one object serves as the
     * listener for every kind of ad.
     */
    static class Recorder implements VideoCallback, ShowCallback, FullScreenCallback, BannerCallback, RewardedCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onLoadFailed(int code) {
            calls.add("load failed " + code);
        }

        @Override
        public void onShowFailed(int code) {
            calls.add("show failed " + code);
        }
    }

    /**
     * Compares the whole list, so a missing, extra or reordered call fails the test.
     */
    private void assertHeard(String... calls) {
        assertEquals(Arrays.asList(calls), listener.calls);
    }

    @Test
    public void appOpenAdFailsWithNoSdk() {
        // Setting options without an SDK must not throw or call the listener; the final
        // assertHeard shows they add nothing.
        AppOpenAds.setPrimaryOption(activity, 1);
        AppOpenAds.setSecondaryOption(activity, 2);
        AppOpenAds.setTertiaryOption(activity, 3);
        AppOpenAds.loadAppOpen(activity, "unit", listener);
        assertFalse(AppOpenAds.isAppOpenReady(activity, "unit"));
        assertFalse(AppOpenAds.canShowAppOpen(activity, "unit"));
        assertFalse(AppOpenAds.showAppOpen(activity, "unit", listener));
        assertHeard("load failed 104", "show failed 104");
    }

    @Test
    public void bannerFailsOnceAttachedWithNoSdk() {
        // Initializing reports the load failure at once; the show failure only comes after the
        // view from create is attached.
        BannerAdView.initialize(activity, "unit", listener);
        assertFalse(BannerAdView.isReady(activity, "unit"));
        assertHeard("load failed 104");

        activity.setContentView(BannerAdView.create(activity, "unit", 320, 50, listener));
        assertHeard("load failed 104", "show failed 104");
    }

    @Test
    public void interstitialFailsWithNoSdk() {
        InterstitialAds.showInterstitialLoad(activity, "unit", listener);
        assertFalse(InterstitialAds.isInterstitialReady(activity, "unit"));
        assertFalse(InterstitialAds.canShowInterstitial(activity, "unit", 1));
        assertFalse(InterstitialAds.showInterstitial(activity, "unit", 1, listener));
        assertHeard("load failed 104", "show failed 104");
    }

    @Test
    public void nativeAdFailsWithNoSdkAndTracksQuietly() {
        // Tracking calls stay silent: the listener hears only the load and show failures below.
        NativeAds.trackEvent(activity, "unit", 1);
        NativeAds.trackEvents(activity, Arrays.asList("impression", "click"));
        NativeAds.loadNative(activity, "unit", listener);
        assertFalse(NativeAds.isNativeReady(activity, "unit"));
        assertNull(NativeAds.createNativeView(activity, "unit", listener));
        assertHeard("load failed 104", "show failed 104");
    }

    @Test
    public void rewardedAdFailsWithNoSdk() {
        RewardedAds.loadRewarded(activity, "unit", listener);
        assertFalse(RewardedAds.isRewardedReady(activity, "unit"));
        assertFalse(RewardedAds.canShowRewarded(activity, "unit"));
        assertFalse(RewardedAds.showRewarded(activity, "unit", listener));
        assertHeard("load failed 104", "show failed 104");
    }

    @Test
    public void reflectHelperCallsByNameAndFallsBackToTheDefault() {
        // The boxed arguments 3 and 5 pass accepts only for max(int,int), since wrap maps int to
        // Integer and an Integer is not a Long, Float or Double; the result is 5.
        assertEquals(Integer.valueOf(5), ReflectHelper.invokeForResult("java.lang.Math", "max", 0, new Object[]{3, 5}));
        // parseInt("x") throws inside the invoke; the exception is caught and the default -1 comes
        // back.
        assertEquals(Integer.valueOf(-1), ReflectHelper.invokeForResult("java.lang.Integer", "parseInt", -1, new Object[]{"x"}));
        // The class does not load and the method name is not found, so both calls give the
        // default.
        assertEquals(Integer.valueOf(-1), ReflectHelper.invokeForResult("no.such.Type", "max", -1, new Object[]{3, 5}));
        assertEquals(Integer.valueOf(-1), ReflectHelper.invokeForResult("java.lang.Math", "noSuch", -1, new Object[]{3, 5}));

        // The proxy routes accept to Recorder.onShowFailed. The boxed 7 matches its int parameter,
        // so the call is recorded as "show failed 7".
        IntConsumer proxy = (IntConsumer) ReflectHelper.createProxy(listener, "java.util.function.IntConsumer",
                new String[][]{{"accept", "onShowFailed"}});
        proxy.accept(7);
        assertHeard("show failed 7");
        // A null listener, or an interface name that does not load, gives null instead of a proxy.
        assertNull(ReflectHelper.createProxy(null, "java.util.function.IntConsumer", new String[][]{}));
        assertNull(ReflectHelper.createProxy(listener, "no.such.Listener", new String[][]{}));
    }
}
