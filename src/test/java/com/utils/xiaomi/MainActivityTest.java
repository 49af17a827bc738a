/*
 * Starts MainActivity under Robolectric and runs half a second of main-looper work. It then checks
 * that the content root's layout holds a single FrameLayout, the banner, and that the latest toast
 * is the log-in result.
 */
package com.utils.xiaomi;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startPlacesTheBannerAndLogsIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Log-in answers are posted to the main looper, so the toast only appears after this idle.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        ViewGroup root = activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) root.getChildAt(0);
        assertEquals(1, layout.getChildCount());
        assertEquals(FrameLayout.class, layout.getChildAt(0).getClass());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
