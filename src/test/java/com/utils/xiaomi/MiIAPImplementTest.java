/*
 * Exercises MiIAPImplement through MainActivity starts, each test in a fresh sandbox.
 * MiCommplatform.setPayResult picks the code the next payments answer. Payment and log-in answers
 * are posted to the main looper, so each purchase is followed by an idle. Results are read from
 * log lines counted by prefix under "MiCommplatform" and "WJLog", and from toast texts.
 */
package com.utils.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(NewProcessRunner.class)
public class MiIAPImplementTest {

    private static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Counts by prefix: a line "MainActivity iapSuccess coins" does not count for the prefix
     * "iapSuccess coins", so each iapSuccess log line is counted on its own.
     */
    private static long count(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(text)).count();
    }

    /**
     * Buys one unit and idles, so the answer reaches the listener before the caller asserts.
     */
    private static void pay(GameIAP iap, int code, String product) {
        MiCommplatform.getInstance().setPayResult(code);
        iap.unRepeatPurchase(product);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initSdkStartsTheSdkWithTheManifestIds() {
        start();
        assertEquals(1, count("MiCommplatform", "started with app ID 2882303761517000001, key 5711700000001"));
    }

    @Test
    public void aMissingKeyIsLoggedAndTheLogInFailsSoBuyingOnlyLogsInAgain() {
        // Removes MI_APP_KEY. The error is logged once and the log-in fails. A purchase then only
        // triggers a second failed log-in, with no "pay" line and no delivery.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.utils.xiaomi").applicationInfo.metaData.remove("MI_APP_KEY");
        GameIAP iap = start().get().mIAP;
        assertEquals(1, count("WJLog", "Error : Please config MI_APP_ID or MI_APP_KEY"));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

        pay(iap, 0, "coins");
        assertEquals(2, count("MiCommplatform", "log-in failed"));
        assertEquals(0, count("MiCommplatform", "pay"));
        assertEquals(0, count("WJLog", "iapSuccess"));
    }

    @Test
    public void buyingOncePaysOnlyWhenPaid() {
        GameIAP iap = start().get().mIAP;
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Code -18003 gives the failure toast and no delivery. Code 0 then logs one line from each
        // iapSuccess path and shows the success toast.
        pay(iap, -18003, "coins");
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("WJLog", "iapSuccess"));

        pay(iap, 0, "coins");
        assertEquals(1, count("WJLog", "MainActivity iapSuccess coins"));
        assertEquals(1, count("WJLog", "iapSuccess coins"));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPayCodeHasItsToast() {
        GameIAP iap = start().get().mIAP;

        // Code -18005 still delivers the product: both iapSuccess lines appear for vip.
        pay(iap, -18005, "vip");
        assertEquals("您已经购买过，无需购买", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("WJLog", "MainActivity iapSuccess vip"));
        assertEquals(1, count("WJLog", "iapSuccess vip"));
        pay(iap, -18004, "vip");
        assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
        // Code -12 shows the same toast as -18004, and gold is not delivered.
        pay(iap, -12, "gold");
        assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("WJLog", "iapSuccess gold"));

        // Code -102 shows its toast, then logs in again. A second "log-in succeeded" line follows,
        // and its toast replaces the latest, so showedToast is used for the earlier one.
        pay(iap, -102, "vip");
        assertTrue(ShadowToast.showedToast("您还没有登陆，请先登陆"));
        assertEquals(2, count("MiCommplatform", "log-in succeeded"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingAQuantityPaysForThatCount() {
        GameIAP iap = start().get().mIAP;
        MiCommplatform.getInstance().setPayResult(0);
        // The quantity reaches the SDK unchanged, as the "pay gems count 3" line shows.
        iap.repeatPurchase("gems", 3);
        ShadowLooper.idleMainLooper();
        assertEquals(1, count("MiCommplatform", "pay gems count 3"));
        assertEquals(1, count("WJLog", "MainActivity iapSuccess gems"));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyDropsTheHandler() {
        ActivityController<MainActivity> controller = start();
        GameIAP iap = controller.get().mIAP;
        // After destroy, the purchase call throws NullPointerException, and no "pay" line reaches
        // the SDK.
        controller.destroy();
        assertThrows(NullPointerException.class, () -> iap.unRepeatPurchase("coins"));
        assertEquals(0, count("MiCommplatform", "pay"));
    }
}
