/*
 * Drives Interaction_Bridge.javaCallLuaApi, which takes a Key and a map, and the static helpers of
 * JavaCallLua_Bridge, then compares the lines Lua received. Maps are built from alternating key
 * and value arguments. Player gives beanToMap two getters, one returning null, and a method that
 * is not a getter.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.AppActivityTest.lua;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.Interaction_Bridge.Key;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InteractionBridgeTest {

    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key, value; an odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    private static void api(Key key, Object... pairs) {
        Interaction_Bridge.getInstance().javaCallLuaApi(key, map(pairs));
    }

    public static class Player {
        public String getUserName() { return "Li"; }
        public Integer getLevel() { return null; }
        public String name() { return "not a getter"; }
    }

    @Test
    public void eachKeySendsItsDataWithoutTheControlKeys() throws Exception {
        // luaFunId, log and simple are control keys and are removed; the rest goes as JSON with
        // values as strings, then callback 8 is released.
        api(Key.JAVACALLBACKLUA, "luaFunId", 8, "log", "shown", "simple", "s", "gold", "5");
        // luaFunId works as a string too, and release "false" keeps the callback alive.
        api(Key.JAVACALLBACKRELEASE, "luaFunId", "8", "release", "false", "gold", "6");
        // The easy form sends simple as plain text, not JSON, and releases.
        api(Key.JAVACALLBACKEASY, "luaFunId", 8, "simple", "hi");
        // A global function is called by name; luaGloFunName and luaFunId are both kept out of the
        // JSON and nothing is released.
        api(Key.JAVACALLLUAGLOFUN, "luaGloFunName", "onPay", "luaFunId", 8, "gold", "7");
        assertEquals(Arrays.asList("callLuaFunctionWithString 8 {\"gold\":\"5\"}", "releaseLuaFunction 8",
                "callLuaFunctionWithString 8 {\"gold\":\"6\"}",
                "callLuaFunctionWithString 8 hi", "releaseLuaFunction 8",
                "callLuaGlobalFunctionWithString onPay {\"gold\":\"7\"}"), lua());
    }

    @Test
    public void easySuccessAndFailedCarryResultAndReason() throws Exception {
        api(Key.JAVACALLBACKLUAEASYSUCCESS, "luaFunId", 8, "simple", "paid");
        api(Key.JAVACALLBACKLUAEASYFAILED, "luaFunId", 9, "simple", "cancelled");
        // Cutting at the first brace drops the call name and id in front of the JSON.
        JSONObject success = new JSONObject(lua().get(0).substring(lua().get(0).indexOf('{')));
        JSONObject failed = new JSONObject(lua().get(2).substring(lua().get(2).indexOf('{')));
        assertEquals("success", success.getString("result"));
        assertEquals("paid", success.getString("reason"));
        assertEquals("failed", failed.getString("result"));
        assertEquals("cancelled", failed.getString("reason"));
        assertEquals(Arrays.asList("releaseLuaFunction 8", "releaseLuaFunction 9"),
                Arrays.asList(lua().get(1), lua().get(3)));
    }

    @Test
    public void notCallbackIdSendsNothing() {
        // Id -5225 sends nothing, and so does a map that has no luaFunId.
        api(Key.JAVACALLBACKEASY, "luaFunId", -5225, "simple", "hi");
        api(Key.JAVACALLBACKLUA, "gold", "5");
        assertEquals(Collections.emptyList(), lua());
    }

    @Test
    public void javaCallsLuaByIdAndByName() {
        JavaCallLua_Bridge.javaCallLua(activity, 2, map("gold", 5), true);
        // A string goes as it is, and false leaves callback 3 unreleased.
        JavaCallLua_Bridge.javaCallLua(activity, 3, "text", false);
        // A bean turns into lowercase getter names, with null becoming an empty string.
        JavaCallLua_Bridge.javaCallLua(activity, 4, new Player(), false);
        JavaCallLua_Bridge.javaCallLua(activity, "onLogin", map("id", "u1"));
        // easyCallBack wraps the text as result in a JSON object, then releases.
        JavaCallLua_Bridge.easyCallBack(activity, 5, "ok", true);
        assertEquals(Arrays.asList("callLuaFunctionWithString 2 {\"gold\":\"5\"}", "releaseLuaFunction 2",
                "callLuaFunctionWithString 3 text",
                "callLuaFunctionWithString 4 {\"level\":\"\",\"username\":\"Li\"}",
                "callLuaGlobalFunctionWithString onLogin {\"id\":\"u1\"}",
                "callLuaFunctionWithString 5 {\"result\":\"ok\"}", "releaseLuaFunction 5"), lua());
    }

    @Test
    public void noCallbackOrOtherActivitySendsNothing() {
        JavaCallLua_Bridge.javaCallLua(activity, -5225, "text", true);
        JavaCallLua_Bridge.easyCallBack(activity, -5225, "ok", true);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity that is not an AppActivity gets nothing through, by id or by name.
        JavaCallLua_Bridge.javaCallLua(other, 2, "text", true);
        JavaCallLua_Bridge.javaCallLua(other, "onLogin", "text");
        assertEquals(Collections.emptyList(), lua());
    }
}
