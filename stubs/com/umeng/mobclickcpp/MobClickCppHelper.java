// Stand-in for the analytics helper: there is no native library and no analytics service here.
package com.umeng.mobclickcpp;

import android.content.Context;
import android.util.Log;

public class MobClickCppHelper {
    public static void loadLibrary() {
        Log.i("MobClickCppHelper", "loadLibrary: no analytics library here");
    }

    public static void init(Context context) {
        Log.i("MobClickCppHelper", "init " + context.getPackageName());
    }
}
