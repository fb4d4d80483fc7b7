// Stand-in for the payment/ad SDK's application class: a plain Application.
package com.smilegames.sdk.open;

import android.app.Application;

public class SGApplication extends Application {
}
