/*
 * Hosts the Cocos2d-x game and bridges its Lua scripts to native share, payment, ad and exit
 * features. onCreate sets the orientation and registers the SGSDK pay and ad callbacks. It also
 * stores the Weixin and Weibo helpers and the activity itself in static fields, which the static
 * entry points read, so those entry points must not run before onCreate. Results flow back to Lua
 * by queuing a call to the global PlatformJavaCallLuaFunc on the GL thread with one "type_param"
 * string. Lifecycle events and new intents are forwarded to SGSDK, and new intents also go to
 * Weibo.
 */
package com.calvanix.larva;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.smilegames.sdk.open.SGADCallback;
import com.smilegames.sdk.open.SGCallback;
import com.smilegames.sdk.open.SGExitCallback;
import com.smilegames.sdk.open.SGSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate; the bridge methods and the ad toasts dereference it, so it is null until
     * the first onCreate.
     */
    private static AppActivity _activity;
    private static Weixin    _weixin;
    private static Weibo    _weibo;

    /**
     * Shared between calls: onCharge overwrites it only when parsing reaches productId, so
     * otherwise the previous charge's id, or null on the first call, is passed to the payment SDK.
     */
    private static String productId;
    /**
     * Name of the Lua global that receives every result sent through platformJavaCallLuaFunc and
     * platformJavaCallLuaFuncForCharge.
     */
    public static final String LuaName = "PlatformJavaCallLuaFunc";
    
    static {
        // Runs once when the class loads, before any instance exists, so the analytics helper's
        // native library is loaded before MobClickCppHelper.init in onCreate.
        MobClickCppHelper.loadLibrary();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // The orientation is decided on the native side, not by the manifest or by Java code.
        if (nativeIsLandScape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Pay results go to PayCallback and ad results go to ADCallback; both are inner classes
        // bound to this activity.
        SGSDK.init(this, new PayCallback());
        SGSDK.init(this, new ADCallback());
        MobClickCppHelper.init(this);
        
        _weixin = new Weixin();
        _weixin.regToWX(this);
        _activity = this;

        _weibo = new Weibo();
        _weibo.regToWB(this);
        
        System.out.print("channel id:"+SGSDK.getSGChannelId());
    }

    /**
     * Returns whether a chat share request was sent, not whether sharing succeeded; success
     * arrives later through Weixin.onResp.
     */
    public static boolean weixinShareSession(){
        boolean ret = false;
        if (_weixin.isSupportWeixin()) {
            _weixin.shareToScene(SendMessageToWX.Req.WXSceneSession);
            ret = true;
        }
        return ret;
    }
    // 0: 未安装或不支持微信, 1: 不支持朋友圈, 2: 已分享到朋友圈
    public static int weixinShareTimeline(){
        // Example: Weixin is installed and supported, but its reported API is below the timeline
        // threshold, so this returns 1 and sends nothing.
        int ret = 0;
        if (!_weixin.isSupportWeixin()) {
            ret = 0;
        }else
        {
            if (!_weixin.isSupportTimeline()) {
                ret = 1;
            }else{
                _weixin.shareToScene(SendMessageToWX.Req.WXSceneTimeline);
                ret = 2;
            }
        }
        return ret;
    }
    /**
     * True means share() was called, which still sends nothing if the app reports level -1;
     * success reaches Lua later through Weibo.onResponse.
     */
    public static boolean weiboShare(){
        boolean ret = false;
        if (_weibo.isWeiboSupport()) {
            _weibo.share();
            ret = true;
        }
        return ret;
    }
    public static void moreGame(){
        System.out.println("moreGame");
        SGSDK.showMoreGame();
    }
    /**
     * Calls the Lua global setChannel directly on the calling thread, unlike the bridge methods
     * below, which queue onto the GL thread.
     */
    public static void initChannel(){
        System.out.println("initChannel"+SGSDK.getSGChannelId());
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setChannel", SGSDK.getSGChannelId());
    }
    /**
     * Parses a JSON charge request from Lua and starts a payment: charge_type 1 goes to SGSDK.pay,
     * 2 goes to SGSDK.otherPay, and any other value starts nothing. Apart from those, the parsed
     * values are only logged, and num stays 1.
     */
    public static void onCharge(String parms){
        System.out.println("ohcharge:"+parms);
        int num = 1;
        double price = 1.0;
        String productName = "";
        String productDesc = "";
        String orderId = "";
        int charge_type = 0;
        Log.d("onStartIap", "onStartIap, msg : " + parms);
        try {
            // JSONObject.get throws JSONException for a missing key, so the first missing key
            // stops parsing and leaves every later field at its default. Example:
            // {"charge_type":1,"productId":"p1"} has no orderId and throws at the first check, so
            // charge_type stays 0 and nothing is paid.
            JSONObject myJsonObject = new JSONObject(parms);
            if(myJsonObject.get("orderId") != null)
                orderId = myJsonObject.getString("orderId");
            if(myJsonObject.get("charge_type") != null)
                charge_type = myJsonObject.getInt("charge_type");
            if(myJsonObject.get("productId") != null)
                productId = myJsonObject.getString("productId");
            if(myJsonObject.get("currencyAmount") != null)
                price = myJsonObject.getDouble("currencyAmount");
            if(myJsonObject.get("iapId") != null)
                productName = myJsonObject.getString("iapId");
            if(myJsonObject.get("iapId") != null)
                productDesc = myJsonObject.getString("iapId");
            if(myJsonObject.get("currencyType") != null)
                myJsonObject.getString("currencyType");
            if(myJsonObject.get("virtualCurrencyAmount") != null)
                myJsonObject.getDouble("virtualCurrencyAmount");
            if(myJsonObject.get("paymentType") != null)
                myJsonObject.getString("paymentType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, using whatever values were read before the exception.
        if(charge_type==1)
        {
        	SGSDK.pay(productId);
        }else if(charge_type==2)
        {
        	SGSDK.otherPay(productId);
        }
        Log.d("onStartIap", "orderId = " + orderId);
        Log.d("onStartIap", "num = " + num);
        Log.d("onStartIap", "price = " + price);
        Log.d("onStartIap", "productName = " + productName);
        Log.d("onStartIap", "productDesc = " + productDesc);
    }
    /**
     * Sends a payment outcome to Lua as onCharge_<result>_<productId>; result "succes" with id
     * "p1" reaches Lua as "onCharge_succes_p1".
     */
    static public void platformJavaCallLuaFuncForCharge(final String result,final String productId){
    	// Queues the Lua call on the Cocos2d-x GL thread so it runs on the engine's thread, not on
    	// the thread that delivered the SDK callback.
    	_activity.runOnGLThread(new Runnable() {
            
            @Override
            public void run() {
                try {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LuaName, "onCharge_"+result+"_"+productId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Generic bridge that joins type and param with an underscore: type "exit" with an empty param
     * gives "exit_", and a successful share gives "weiboShare_".
     */
    static public void platformJavaCallLuaFunc(final String type ,final String param){
        _activity.runOnGLThread(new Runnable() {
            
            @Override
            public void run() {
                // Exceptions from the Lua call are caught and printed here, so they never escape
                // the queued runnable.
                try {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LuaName, type+"_"+param );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    
    /**
     * Maps SGSDK payment results onto the charge bridge: payResult 1 reports "succes", every other
     * value reports "fail", and both pass the pay code as the product id.
     */
    public class PayCallback implements SGCallback {
		@Override
		public void sgCallback(int payResult, String payCode, String orderID,
				String errorInfo) {
			Log.i("paycode", payResult+"--"+payCode+"--"+orderID+"--"+errorInfo);
			 if(payResult==1)
			 {
				AppActivity.platformJavaCallLuaFuncForCharge("succes", payCode);
			 }else
			 {
				 AppActivity.platformJavaCallLuaFuncForCharge("fail", payCode);
			 }

		}
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = true;  
        // Only the back key is handled here; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
            // The value from SGSDK.showExit becomes this method's result. When it is false, Lua
            // receives "exit_" and the key event is reported as not consumed.
            isExit = SGSDK.showExit(new GameExitCallback());
            if (!isExit) {  
            	 platformJavaCallLuaFunc("exit", "");
            } 
        } else {  
            return super.onKeyDown(keyCode, event);  
        }  
        return isExit;  
    }
    /**
     * Only shows a toast for the choice made in the SDK exit dialog; it does not finish the
     * activity itself.
     */
    private class GameExitCallback implements SGExitCallback {
        @Override
        public void sgExitCallback(boolean isExit) {
            if (isExit) {
                Toast.makeText(AppActivity.this, "确认退出", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AppActivity.this, "取消退出", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Shows a toast for ad result codes 1, 2 and 3 and ignores any other code. It uses the static
     * _activity as context, so it depends on onCreate having run.
     */
    private class ADCallback implements SGADCallback {
        @Override
        public void sgADCallback(final int result, String errorCode, String errorMsg) {
            if(result == 1) {
                Toast.makeText(AppActivity._activity, "调用成功", Toast.LENGTH_LONG).show();
            } else if(result == 2) {
                Toast.makeText(AppActivity._activity, "调用失败", Toast.LENGTH_LONG).show();
            } else if(result == 3) {
                Toast.makeText(AppActivity._activity, "取消或其他错误", Toast.LENGTH_LONG).show();
            }
        }
    }
    
    
    
    /**
     * Each lifecycle override below calls super first and then forwards the same event to SGSDK.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        SGSDK.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SGSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SGSDK.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        SGSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SGSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SGSDK.onDestroy();
    }
	@Override
    protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      SGSDK.onNewIntent(intent);
      // Passes the intent to Weibo so a finished share reaches Weibo.onResponse; _weibo must
      // already have been created in onCreate.
      _weibo.weiboShareAPI.handleWeiboResponse(intent, _weibo);
       
    }
	
	
    /**
     * Implemented in the native game library; onCreate uses nativeIsLandScape to choose the
     * orientation.
     */
    private static native boolean nativeIsDebug();
    private static native boolean nativeIsLandScape();
}
