package com.app.client.core.data.store.tables;

import com.app.ads.sdk.util.reflect.MethodResolver;

/**
 * Pairs {the ad SDK listener's method, the bridge callback's method} that ReflectHelper.createProxy joins,
 * a table for each kind of ad. The SDK's names stay hidden behind MethodResolver.
 */
public class LookupTables {
    /** Banner: ShowCallback. */
    public static final String[][] secondaryPairs = failurePairs();
    /** Interstitial: FullScreenCallback. */
    public static final String[][] tertiaryPairs = failurePairs();
    /** Native: BannerCallback. */
    public static final String[][] quaternaryPairs = failurePairs();
    /** Rewarded: RewardedCallback. */
    public static final String[][] quinaryPairs = failurePairs();
    /** App open: VideoCallback. */
    public static final String[][] senaryPairs = failurePairs();

    private static String[][] failurePairs() {
        return new String[][]{
                {MethodResolver.resolve("", ""), "onLoadFailed"},
                {MethodResolver.resolve("", ""), "onShowFailed"}
        };
    }
}
