// Stand-in for the payment/ad SDK: no billing service and no ad network here. Payments answer unpaid
// unless a test's own setTestPaid(true) says otherwise; more games answers failure (2); the exit
// dialog is a plain two-button dialog, or none after a test's own setTestShowExit(false).
package com.smilegames.sdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

public class SGSDK {
    private static final String TAG = "SGSDK";
    private static Activity activity;
    private static SGCallback payCallback;
    private static SGADCallback adCallback;
    private static boolean testPaid;
    private static boolean testShowExit = true;

    public static void init(Activity a, SGCallback callback) {
        activity = a;
        payCallback = callback;
    }

    public static void init(Activity a, SGADCallback callback) {
        activity = a;
        adCallback = callback;
    }

    public static String getSGChannelId() {
        return "stub";
    }

    /** For tests only. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** For tests only. */
    public static void setTestShowExit(boolean show) {
        testShowExit = show;
    }

    public static void pay(String productId) {
        answer("pay", productId);
    }

    public static void otherPay(String productId) {
        answer("otherPay", productId);
    }

    private static void answer(String how, String productId) {
        Log.i(TAG, how + " " + productId);
        payCallback.sgCallback(testPaid ? 1 : 2, productId, String.valueOf(System.currentTimeMillis()),
                testPaid ? "" : "no billing service");
    }

    public static void showMoreGame() {
        adCallback.sgADCallback(2, "2", "no ad network");
    }

    public static boolean showExit(final SGExitCallback callback) {
        if (!testShowExit) {
            return false;
        }
        new AlertDialog.Builder(activity).setMessage("Exit?")
                .setPositiveButton("Exit", (dialog, which) -> callback.sgExitCallback(true))
                .setNegativeButton("Cancel", (dialog, which) -> callback.sgExitCallback(false))
                .show();
        return true;
    }

    public static void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onStop() {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }
}
