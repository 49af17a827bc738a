/*
 * Drives MiADImplement.INST through real MainActivity starts. NewProcessRunner gives each test a
 * fresh sandbox, so no static state carries over between tests. Results are read from captured log
 * lines under "MimoSdk" and "WJLog", from the children of the content root's layout, and from a
 * proxy IADCallBack that records method names. Ad workers answer on the main looper, so a test
 * idles it before checking anything a worker reports.
 */
package com.utils.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(NewProcessRunner.class)
public class MiADImplementTest {
    /**
     * The same singleton the activity uses, so calls here act on the banner that activity built.
     */
    private final MiADImplement ads = MiADImplement.INST;
    private final List<String> heard = new ArrayList<>();

    private ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private ViewGroup layout(MainActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * True when any message under the tag contains the text, not only when it starts with it.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Records each callback's method name in heard. Tests call it before start() so that events
     * from the first load are caught.
     */
    private void listen() {
        ads.setmAdCallBack((IADCallBack) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IADCallBack.class}, (proxy, method, args) -> heard.add(method.getName())));
    }

    @Test
    public void initAdStartsTheSdkWithTheManifestAppId() {
        start();
        assertTrue(logged("MimoSdk", "started with app ID 2882303761517000001"));
    }

    @Test
    public void anAppIdOfStarsIsLoggedAndAsksForNoAd() {
        // Sets MI_APP_ID to "****" in the package meta-data before the start. The test expects an
        // error log, no SDK start, no ad load and an empty layout.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.utils.xiaomi").applicationInfo.metaData.putString("MI_APP_ID", "****");
        MainActivity activity = start().get();
        assertTrue(logged("WJLog", "IS ERROR****"));
        assertFalse(logged("MimoSdk", "started"));
        assertFalse(logged("MimoSdk", "load"));
        assertEquals(0, layout(activity).getChildCount());
    }

    @Test
    public void bannerIsShownHiddenMeasuredAndDestroyed() {
        MainActivity activity = start().get();
        View banner = layout(activity).getChildAt(0);
        // The banner is placed at start but stays invisible until showBNAD.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // The show takes effect only after the idle, while the hide below is checked without one.
        ads.showBNAD(",-2,-1,0,0,0,0,0");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(ads.BNADIsShown());
        assertEquals("{360,54}", ads.getBNADSizeJson());

        ads.hideBNAD();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(ads.BNADIsShown());

        // Destroying removes the banner view from the layout.
        ads.destoryBNAD();
        assertEquals(0, layout(activity).getChildCount());
    }

    @Test
    public void bannerParamsPlaceItTopOrBottomCentredOrLeftWrappedOrFilled() {
        MainActivity activity = start().get();
        // Placement is asserted without idling, so showBNAD sets the layout params at once. The
        // first string gives top, centred and wrapped; the second gives bottom, left and filled,
        // with centring cleared.
        ads.showBNAD(",-2,-1,0,0");
        RelativeLayout.LayoutParams top = (RelativeLayout.LayoutParams) layout(activity).getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, top.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, top.getRule(RelativeLayout.CENTER_HORIZONTAL));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, top.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, top.height);

        ads.showBNAD(",0,0,1,-1");
        RelativeLayout.LayoutParams bottom = (RelativeLayout.LayoutParams) layout(activity).getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, bottom.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, bottom.getRule(RelativeLayout.ALIGN_PARENT_LEFT));
        assertEquals(0, bottom.getRule(RelativeLayout.CENTER_HORIZONTAL));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, bottom.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, bottom.height);
    }

    @Test
    public void interstitialLoadsHalfASecondLaterThenShows() {
        listen();
        start();
        // Nothing is ready right after start; the interstitial's ready event arrives within 500 ms
        // of looper time.
        assertFalse(heard.contains("onInsertReady"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(heard.contains("onInsertReady"));

        ads.showITAD();
        ShadowLooper.idleMainLooper();
        assertTrue(heard.contains("onInsertShow"));
    }

    @Test
    public void floatAdIsShownAfterTheStart() {
        start();
        // Checked without idling: the flag is already set when setup returns.
        assertTrue(ads.ismFloatAdShown());
    }

    @Test
    public void destroyRecyclesTheWorkersAndANewActivityGetsNewOnes() {
        listen();
        ActivityController<MainActivity> controller = start();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ViewGroup layout = layout(controller.get());

        // Destroy empties the layout, and showITAD afterwards produces no show event, even after
        // idling.
        controller.destroy();
        assertEquals(0, layout.getChildCount());
        ads.showITAD();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(heard.contains("onInsertShow"));

        // Cleared so the next check sees only events from the second activity; its ads become
        // ready again, which shows they use new workers.
        heard.clear();
        start();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(heard.contains("onInsertReady"));
    }
}
