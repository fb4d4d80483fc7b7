/*
 * Registers with Weixin and sends a fixed web-page card, with the app icon as thumbnail, to the
 * chat or timeline scene the caller picks. regToWX must run first, because shareToScene and both
 * support checks use the api and activity it sets. A response with errCode 0 is reported to Lua
 * under the same "weiboShare" type that Weibo uses.
 */
package com.calvanix.larva;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

public class Weixin  implements IWXAPIEventHandler{
	public static final String APP_ID ="YOUR_WEIXIN_APP_ID";
	/**
	 * Lowest value of getWXAppSupportAPI at which isSupportTimeline reports timeline sharing as
	 * available.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private IWXAPI api;
	private Activity activity;
	public void regToWX(Activity activity){
		System.out.print("regtoWX");
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(this.activity, APP_ID,false);
		api.registerApp(APP_ID);
	}
	/**
	 * scene goes straight into the request; AppActivity passes WXSceneSession or WXSceneTimeline.
	 */
	public void shareToScene(int scene)
	{
		System.out.println("sendmessage");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.baidu.com";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "爆笑虫子手游";
		msg.description = "一起来加入爆笑虫子手游吧！";
		Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = scene;
		req.message = msg;
		api.sendReq(req);
	}
	public boolean isSupportWeixin()
	{
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}
	public boolean isSupportTimeline()
	{
		int wxSdkVersion = api.getWXAppSupportAPI();
		 return  wxSdkVersion >= TIMELINE_SUPPORTED_VERSION;
	}
	@Override
	public void onReq(BaseReq req) {

	}

	/**
	 * Any errCode other than 0 is ignored.
	 */
	@Override
	public void onResp(BaseResp baseresp) {
		switch (baseresp.errCode) {
        case 0:
            AppActivity.platformJavaCallLuaFunc("weiboShare", "");
            break;
		}

	}

}
