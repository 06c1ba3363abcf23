/*
 * Checks that javacalllua reaches Lua only while an AppActivity lives, reading Lua's side back
 * from log lines.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** What the Lua bridge stand-in received, in order. */
    static List<String> lua() {
        List<String> calls = new ArrayList<>();
        // Each log message under the bridge's tag is one call, written as its name and arguments
        // separated by spaces.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void javacallluaReachesLuaAndReleasesUntilTheActivityIsDestroyed() {
        // setup() runs onCreate, so the activity is registered with Interaction_Bridge.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.javacalllua(7, "hello");
        assertEquals(Arrays.asList("callLuaFunctionWithString 7 hello", "releaseLuaFunction 7"), lua());

        controller.destroy();
        AppActivity.javacalllua(7, "again");
        // The count stays at two: after onDestroy the second call is dropped.
        assertEquals(2, lua().size());
    }
}
