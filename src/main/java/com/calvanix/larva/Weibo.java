/*
 * Shares a fixed web-page card to Weibo and reports a successful share back to Lua. regToWB
 * creates and registers the share API and checks the launching intent for a pending response.
 * share then picks a multi-message or single-message request from the installed app's reported API
 * level. Replies reach onResponse from regToWB or from AppActivity.onNewIntent, and only errCode 0
 * is forwarded to Lua.
 */
package com.calvanix.larva;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

/**
 * Wraps the Weibo share API for the activity. regToWB must run before share or isWeiboSupport,
 * because both use weiboShareAPI and activity, which it sets.
 */
public class Weibo implements IWeiboHandler.Response {
	/**
	 * Context for the share API and for loading the thumbnail resource; set by regToWB.
	 */
	private Activity activity;
    // 应用的APP_KEY
    public static final String APP_KEY     = "YOUR_WEIBO_APP_KEY";

    // 应用的回调页
    public static final String REDIRECT_URL = "http://www.sina.com";

    // 应用申请的高级权限
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,invitation_write";
    /**
     * Public so AppActivity.onNewIntent can hand new intents to it; null until regToWB runs.
     */
    public IWeiboShareAPI weiboShareAPI;
    public void regToWB(Activity activity)
    {
    	this.activity = activity;
    	weiboShareAPI = WeiboShareSDK.createWeiboAPI(this.activity, APP_KEY);
    	weiboShareAPI.registerApp();
    	// Checks the intent that started the activity, so a response delivered in it still reaches
    	// onResponse.
    	weiboShareAPI.handleWeiboResponse(activity.getIntent(), this);
    }
    public void share(){
    	System.out.println("weibo share start");
        // Example: a reported level of 10351 or more sends a multi-message request, 10350 sends a
        // single-message request, and -1 sends nothing.
        int supportApi=weiboShareAPI.getWeiboAppSupportAPI();
        if (supportApi >= 10351) {
            sendMultiMessage();
           
        } else if(supportApi != -1){
            sendSingleMessage();
        }
        System.out.println("weibo share end");
    }
    /**
     * Prints the reported API level, then requires both an installed app and a supported API.
     */
    public boolean isWeiboSupport()
    {
    	System.out.println(weiboShareAPI.getWeiboAppSupportAPI());
    	return weiboShareAPI.isWeiboAppInstalled() && weiboShareAPI.isWeiboAppSupportAPI();
    }
    /**
     * Builds a WeiboMultiMessage that carries only the web-page object; share uses it for app API
     * levels of 10351 and above.
     */
    private void sendMultiMessage() {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        {
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = "test share";
            mediaObject.description = "test share";
            
            // 设置缩略图
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
            // The thumbnail is decoded from the app icon on every share, using the activity set in
            // regToWB.
            mediaObject.setThumbImage(bitmap);
            mediaObject.actionUrl = "www.baidu.com";
            mediaObject.defaultText = "test weibo share";
            TextObject text = new TextObject();
            text.text = "test!!!";
            weiboMessage.mediaObject = mediaObject;
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        
        // 3. 发送请求消息到微博，唤起微博分享界面
        
        weiboShareAPI.sendRequest(this.activity, request);
    }
    /**
     * Sends the same card as sendMultiMessage, wrapped in a single WeiboMessage, for reported
     * levels below 10351 other than -1.
     */
    private void sendSingleMessage() {

        // 1. 初始化微博的分享消息
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "test share";
        mediaObject.description = "test share";
        // 设置缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = "www.baidu.com";
        mediaObject.defaultText = "test weibo share";
        TextObject text = new TextObject();
        text.text = "test!!!";
        // 初始化从第三方到微博的消息请求
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = mediaObject;
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        
        weiboShareAPI.sendRequest(activity, request);
    }
	/**
	 * errCode 0 sends "weiboShare_" to Lua through platformJavaCallLuaFunc. Codes 1 and 2 are only
	 * logged, and any other code does nothing.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		System.out.println("onResponse");
		switch (baseResp.errCode) {
        case 0:
            System.out.println("ok");
            AppActivity.platformJavaCallLuaFunc("weiboShare", "");
            break;
        case 1:
        	System.out.println("cancel");
            break;
        case 2:
        	System.out.println("fail");
        	System.out.println(baseResp.errMsg);
        	break;
		}
		
	}

}
