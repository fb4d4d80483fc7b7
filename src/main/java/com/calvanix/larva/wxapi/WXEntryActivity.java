/*
 * A fresh Weixin handles each incoming intent, and finish() runs in onCreate whether or not
 * handleIntent found an answer, so the activity closes before it ever shows.
 */
package com.calvanix.larva.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.calvanix.larva.Weixin;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat answers the app through this activity: it hands the answer to Weixin.onResp and finishes.
 */
public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Weixin.APP_ID, false).handleIntent(getIntent(), new Weixin());
        finish();
    }
}
