// Stand-in for the Weibo SDK's factory: the API asks Android's PackageManager for Weibo
// (com.sina.weibo), whose versionCode is the supported level (-1 when absent), sends a request by
// starting an activity in that package with the request as extras, and reads Weibo's answer from an
// intent's errCode and errMsg extras.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sina.weibo.sdk.api.WebpageObject;

public class WeiboShareSDK {
    public static final String PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                // Only logs here; the Weibo SDK sends the key to the Weibo app.
                Log.i("WeiboShareAPI", "registered with Weibo as " + appKey);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (!intent.hasExtra("errCode")) {
                    return false;
                }
                BaseResponse resp = new BaseResponse();
                resp.errCode = intent.getIntExtra("errCode", 0);
                resp.errMsg = intent.getStringExtra("errMsg");
                handler.onResponse(resp);
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                PackageInfo info = info();
                return info == null ? -1 : info.versionCode;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return info() != null;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return getWeiboAppSupportAPI() > 0;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
                return send(activity, request.transaction, false, request.message.mediaObject);
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                return send(activity, request.transaction, true, request.multiMessage.mediaObject);
            }

            private boolean send(Activity activity, String transaction, boolean multi, WebpageObject media) {
                activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(PACKAGE)
                        .putExtra("transaction", transaction)
                        .putExtra("multi", multi)
                        .putExtra("title", media.title)
                        .putExtra("actionUrl", media.actionUrl)
                        .putExtra("defaultText", media.defaultText)
                        .putExtra("thumbData", media.thumbData));
                return true;
            }

            private PackageInfo info() {
                try {
                    return context.getPackageManager().getPackageInfo(PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        };
    }
}
