/*
 * Stand-in for the Cocos2d-x engine's JS bridge: no script engine runs here, so evalString evaluates
 * nothing and logs the script it was handed under one tag.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
