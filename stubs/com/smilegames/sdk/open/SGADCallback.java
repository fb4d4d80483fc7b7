// Stand-in for the payment/ad SDK's ad callback.
package com.smilegames.sdk.open;

public interface SGADCallback {
    void sgADCallback(int result, String errorCode, String errorMsg);
}
