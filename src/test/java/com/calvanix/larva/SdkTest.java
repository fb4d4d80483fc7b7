/*
 * Robolectric tests that call AppActivity's static entry points and drive its lifecycle, then
 * check two records: the calls the Lua bridge kept and the messages SGSDK logged under its tag.
 * Every test starts from a freshly set-up activity with both records emptied. SGSDK's static test
 * switches decide the payment and exit-dialog answers, and the After method resets them so one
 * test cannot change the next.
 */
package com.calvanix.larva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.smilegames.sdk.open.SGSDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Channel, payment, more games, back key and lifecycle through AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private ActivityController<AppActivity> controller;
    /**
     * The bridge's static list is shared by all tests, so start must clear it.
     */
    private final List<String> lua = Cocos2dxLuaJavaBridge.calls;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Both are cleared after setup, so nothing the launch itself sent or logged counts in the
        // assertions.
        lua.clear();
        ShadowLog.reset();
    }

    @After
    public void resetStandIn() {
        SGSDK.setTestPaid(false);
        SGSDK.setTestShowExit(true);
    }

    /**
     * Payment JSON for onCharge in which only charge_type and productId vary; e.g. charge(2, "p2")
     * should reach otherPay for p2.
     */
    private static String charge(int type, String productId) {
        return "{\"orderId\":\"o1\",\"charge_type\":" + type + ",\"productId\":\"" + productId
                + "\",\"currencyAmount\":6,\"iapId\":\"gem\",\"currencyType\":\"CNY\","
                + "\"virtualCurrencyAmount\":60,\"paymentType\":\"sms\"}";
    }

    private static List<String> sdkLog() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SGSDK")) {
            names.add(item.msg);
        }
        return names;
    }

    @Test
    public void initChannelSendsTheChannelIdToLua() {
        AppActivity.initChannel();
        assertEquals(Arrays.asList("setChannel=" + SGSDK.getSGChannelId()), lua);
    }

    @Test
    public void onChargePaysByChargeTypeAndLuaGetsTheAnswer() {
        // While unpaid, SGSDK answers 2 and Lua hears fail for p1; after setTestPaid(true) it
        // answers 1 and p2 succeeds.
        AppActivity.onCharge(charge(1, "p1"));
        SGSDK.setTestPaid(true);
        AppActivity.onCharge(charge(2, "p2"));
        assertEquals(Arrays.asList("PlatformJavaCallLuaFunc=onCharge_fail_p1",
                "PlatformJavaCallLuaFunc=onCharge_succes_p2"), lua);
        assertEquals(Arrays.asList("pay p1", "otherPay p2"), sdkLog());

        lua.clear();
        // Charge type 0 and text that isn't JSON both end with no Lua call.
        AppActivity.onCharge(charge(0, "p3"));
        AppActivity.onCharge("not json");
        assertEquals(Collections.emptyList(), lua);
    }

    @Test
    public void moreGameShowsTheAdAnswerAsToast() {
        AppActivity.moreGame();
        // SGSDK's showMoreGame always answers 2, which shows up as this toast.
        assertEquals("调用失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyAsksForTheExitDialog() {
        AppActivity activity = controller.get();
        // Other keys return false and open no dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Each pass opens SGSDK's exit dialog with back and clicks one button. Idling the main
        // looper lets the click's callback and its toast run before the check, and neither answer
        // reaches Lua.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "确认退出" : "取消退出",
                    ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Collections.emptyList(), lua);

        // Without the dialog, showExit returns false, so back is not consumed and Lua gets exit_
        // with an empty value.
        SGSDK.setTestShowExit(false);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(Arrays.asList("PlatformJavaCallLuaFunc=exit_"), lua);
    }

    @Test
    public void lifecycleReachesTheSdk() {
        // Each step must reach SGSDK once and in this order; SGSDK has no onStart, so start is
        // missing from the expected list.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        shadowOf(controller.get()).callOnActivityResult(1, 0, null);
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onResume", "onNewIntent",
                "onActivityResult", "onPause", "onStop", "onDestroy"), sdkLog());
    }
}
