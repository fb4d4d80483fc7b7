// Stand-in for the WeChat SDK's factory: the API asks Android's PackageManager for WeChat
// (com.tencent.mm), whose versionCode is the supported level, sends a request by starting an activity
// in that package with the request as extras, and reads WeChat's answer from an intent's errCode extra.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class WXAPIFactory {
    public static final String PACKAGE = "com.tencent.mm";

    /**
     * appId and checkSignature are ignored here; the WeChat SDK uses both.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Only logs here; the WeChat SDK sends the id to WeChat.
                Log.i("WXAPI", "registered with WeChat as " + id);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return info() != null;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return getWXAppSupportAPI() > 0;
            }

            @Override
            public int getWXAppSupportAPI() {
                PackageInfo info = info();
                return info == null ? 0 : info.versionCode;
            }

            private PackageInfo info() {
                try {
                    return context.getPackageManager().getPackageInfo(PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SendMessageToWX.Req r = (SendMessageToWX.Req) req;
                context.startActivity(new Intent(Intent.ACTION_SEND).setPackage(PACKAGE)
                        .putExtra("scene", r.scene)
                        .putExtra("title", r.message.title)
                        .putExtra("description", r.message.description)
                        .putExtra("webpageUrl", r.message.mediaObject.webpageUrl)
                        .putExtra("thumbData", r.message.thumbData));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only answers are handled here; the WeChat SDK also hands WeChat's requests to
                // onReq.
                if (!intent.hasExtra("errCode")) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("errCode", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
