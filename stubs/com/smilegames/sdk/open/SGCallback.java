// Stand-in for the payment/ad SDK's payment callback.
package com.smilegames.sdk.open;

public interface SGCallback {
    void sgCallback(int payResult, String payCode, String orderID, String errorInfo);
}
