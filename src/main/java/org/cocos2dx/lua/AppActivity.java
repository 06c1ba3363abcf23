package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it hands itself to Interaction_Bridge while it lives, and gives the Lua
 * scripts their static entries into Java.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Interaction_Bridge.getInstance().setCocos2dx(this);
    }

    @Override
    protected void onDestroy() {
        Interaction_Bridge.getInstance().releaseCoco2dx();
        super.onDestroy();
    }

    /**
     * Calls the Lua function with the text, then releases it.
     */
    public static void javacalllua(int luaFunId, String value) {
        Interaction_Bridge.getInstance().javaCallBackEasy(luaFunId, value);
    }
}
