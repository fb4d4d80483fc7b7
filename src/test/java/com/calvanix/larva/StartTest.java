/*
 * Launches AppActivity as Android would and checks the application class, the requested
 * orientation, and that WeChat and Weibo registration each logged once; a shadow lets one test
 * make nativeIsLandScape answer true.
 */
package com.calvanix.larva;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does; the README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Implements(AppActivity.class)
    public static class LandscapeNative extends ShadowActivity {
        @Implementation
        protected static boolean nativeIsLandScape() {
            return true;
        }
    }

    @Test
    public void startsInSensorPortraitWithoutTheNativeLibrary() {
        // Sends log lines to standard output, so a run from the command line shows the start.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertEquals(SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        // One line under each tag means each API's registerApp ran exactly once during setup.
        assertEquals(1, ShadowLog.getLogsForTag("WXAPI").size());
        assertEquals(1, ShadowLog.getLogsForTag("WeiboShareAPI").size());
    }

    @Test
    @Config(shadows = LandscapeNative.class)
    public void startsInSensorLandscapeWhenNativeCodeSaysSo() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }
}
