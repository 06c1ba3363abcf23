/*
 * Stand-in for the cocos2d-x engine's activity, which no registry serves. The engine is not
 * rebuilt: there is no GL view and no GL thread here, only the members this project calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    private static Context sContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /** The running activity, set in onCreate. */
    public static Context getContext() {
        return sContext;
    }

    /** With no GL thread, the task runs at once on the caller's thread. */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
