/*
 * Checks LogUtil's message format and that setDebug(false) silences every method.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void messageCarriesTheCallingClassMethodAndLine() {
        // Takes the number of the line below this one, so the two lines must stay together.
        int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
        LogUtil.i("paid %d", 6);
        // The message is the caller's stack frame in brackets, a colon, then the formatted text.
        assertEquals("【org.cocos2dx.lua.LogUtilTest.messageCarriesTheCallingClassMethodAndLine(LogUtilTest.java:"
                + line + ")】:paid 6", ShadowLog.getLogsForTag(LogUtil.customTagPrefix).get(0).msg);
    }

    @Test
    public void setDebugFalseSilencesEveryLevel() {
        // The debug switch is static and shared by all tests, so the finally block turns it back
        // on.
        LogUtil.setDebug(false);
        try {
            Throwable tr = new Throwable();
            LogUtil.d("d");
            LogUtil.d("d %s", "x");
            LogUtil.e("e", tr);
            LogUtil.e(tr, "e %s", "x");
            LogUtil.i("i");
            LogUtil.v("v");
            LogUtil.w(tr);
            LogUtil.wtf("wtf");
            // printlnParams with an empty map is also silent.
            LogUtil.printlnParams("pay", new HashMap<String, Object>());
            assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag(LogUtil.customTagPrefix));
        } finally {
            LogUtil.setDebug(true);
        }
    }
}
