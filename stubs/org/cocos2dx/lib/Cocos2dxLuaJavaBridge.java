// Stand-in for the cocos2d-x Lua-Java bridge: there is no Lua VM here, so each call to a Lua global
// is logged and kept, in order, in calls as "name=value".
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> calls = new ArrayList<>();

    /**
     * Calls no Lua and returns 0, unlike cocos2d-x's bridge.
     */
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Lua", luaFunctionName + "(" + value + ")");
        calls.add(luaFunctionName + "=" + value);
        return 0;
    }
}
