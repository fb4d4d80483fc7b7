/*
 * Robolectric tests of AppActivity's WeChat and Weibo share calls and of their answers. Whether a
 * share happens is set by installing a PackageInfo in the shadow PackageManager, whose versionCode
 * the share APIs read as the supported level. Each sent share is read back as the next started
 * activity. Answers are intents with an errCode extra, handed in through WXEntryActivity for
 * WeChat and through AppActivity's launch or new intent for Weibo.
 */
package com.calvanix.larva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.calvanix.larva.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** WeChat and Weibo sharing and their answers, with the apps made installed here. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * A success answer from either WeChat or Weibo reaches Lua as this single call.
     */
    private static final List<String> SHARED = Arrays.asList("PlatformJavaCallLuaFunc=weiboShare_");
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> lua = Cocos2dxLuaJavaBridge.calls;
    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        lua.clear();
    }

    /**
     * Installing the same package name again with another versionCode replaces it, which is how
     * the tests move the supported level.
     */
    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Pops the next recorded activity start, so repeated calls see the shares in the order they
     * were sent; every share must carry non-empty thumbnail bytes.
     */
    private Intent sent(String packageName) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(packageName, intent.getPackage());
        assertTrue(intent.getByteArrayExtra("thumbData").length > 0);
        return intent;
    }

    @Test
    public void weixinShareSessionSendsTheWebpageToAChat() {
        // With no WeChat package the call returns false; once it is installed at level 1, the
        // webpage goes to the chat scene.
        assertFalse(AppActivity.weixinShareSession());
        install("com.tencent.mm", 1);
        assertTrue(AppActivity.weixinShareSession());
        Intent intent = sent("com.tencent.mm");
        assertEquals(SendMessageToWX.Req.WXSceneSession, intent.getIntExtra("scene", -1));
        assertEquals("爆笑虫子手游", intent.getStringExtra("title"));
        assertEquals("一起来加入爆笑虫子手游吧！", intent.getStringExtra("description"));
        assertEquals("http://www.baidu.com", intent.getStringExtra("webpageUrl"));
    }

    @Test
    public void weixinShareTimelineNeedsTheTimelineLevel() {
        // The call returns 0 with no WeChat. At 0x21020000 it returns 1 and starts nothing. At
        // 0x21020001 it returns 2 and sends to the timeline, so the timeline needs a level above
        // 0x21020000.
        assertEquals(0, AppActivity.weixinShareTimeline());
        install("com.tencent.mm", 0x21020000);
        assertEquals(1, AppActivity.weixinShareTimeline());
        assertNull(shadowOf(app).getNextStartedActivity());
        install("com.tencent.mm", 0x21020001);
        assertEquals(2, AppActivity.weixinShareTimeline());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent("com.tencent.mm").getIntExtra("scene", -1));
    }

    @Test
    public void weixinAnswerReachesLuaThroughWXEntryActivity() {
        // errCode 0 reaches Weixin through the activity, which is already finishing after setup,
        // and Lua gets the shared call; errCode -2 sends nothing.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("errCode", 0)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals(SHARED, lua);
        lua.clear();
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", -2)).setup();
        assertEquals(Collections.emptyList(), lua);
    }

    @Test
    public void weiboShareSendsMultiOrSingleByLevel() {
        // Level 10351 sends a multi message carrying the webpage fields; 10350 still shares, but
        // as a single message.
        assertFalse(AppActivity.weiboShare());
        install("com.sina.weibo", 10351);
        assertTrue(AppActivity.weiboShare());
        Intent intent = sent("com.sina.weibo");
        assertTrue(intent.getBooleanExtra("multi", false));
        assertEquals("test share", intent.getStringExtra("title"));
        assertEquals("www.baidu.com", intent.getStringExtra("actionUrl"));
        assertEquals("test weibo share", intent.getStringExtra("defaultText"));
        install("com.sina.weibo", 10350);
        assertTrue(AppActivity.weiboShare());
        assertFalse(sent("com.sina.weibo").getBooleanExtra("multi", true));
    }

    @Test
    public void weiboAnswerReachesLuaFromNewOrLaunchIntent() {
        // errCode 1 and 2 send nothing to Lua, and only 0 sends the shared call, whether the
        // answer arrives as a new intent or as the launch intent.
        controller.newIntent(new Intent().putExtra("errCode", 1));
        controller.newIntent(new Intent().putExtra("errCode", 2).putExtra("errMsg", "denied"));
        assertEquals(Collections.emptyList(), lua);
        controller.newIntent(new Intent().putExtra("errCode", 0));
        assertEquals(SHARED, lua);
        lua.clear();
        Robolectric.buildActivity(AppActivity.class, new Intent().putExtra("errCode", 0)).setup();
        assertEquals(SHARED, lua);
    }
}
