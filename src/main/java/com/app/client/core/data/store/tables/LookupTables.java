package com.app.client.core.data.store.tables;

import com.app.ads.sdk.util.reflect.MethodResolver;

/**
 * Pairs {the ad SDK listener's method, the bridge callback's method} that ReflectHelper.createProxy joins,
 * a table for each kind of ad. The SDK's names stay hidden behind MethodResolver.
 */
public class LookupTables {
    /** Banner: ShowCallback. */
    public static final String[][] bannerPairs = failurePairs();
    /** Interstitial: FullScreenCallback. */
    public static final String[][] interstitialPairs = failurePairs();
    /** Native: BannerCallback. */
    public static final String[][] nativePairs = failurePairs();
    /** Rewarded: RewardedCallback. */
    public static final String[][] rewardedPairs = failurePairs();
    /** App open: VideoCallback. */
    public static final String[][] appOpenPairs = failurePairs();

    private static String[][] failurePairs() {
        return new String[][]{
                {MethodResolver.resolve("", ""), "onLoadFailed"},
                {MethodResolver.resolve("", ""), "onShowFailed"}
        };
    }
}
