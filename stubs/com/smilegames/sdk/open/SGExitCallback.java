// Stand-in for the payment/ad SDK's exit-dialog callback.
package com.smilegames.sdk.open;

public interface SGExitCallback {
    void sgExitCallback(boolean isExit);
}
