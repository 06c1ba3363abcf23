/*
 * Checks the JSON helpers: parsing to maps, lists and string arrays, the null result for null,
 * empty or malformed text, map-to-JSON quoting and bean-to-map conversion.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void parsesObjectsListsAndArrays() {
        Map<String, Object> map = JsonUtil.jsonToMap("{\"a\":1,\"b\":\"x\"}");
        // Numbers keep their type: 1 comes back as an Integer.
        assertEquals(1, map.get("a"));
        assertEquals("x", map.get("b"));
        // EnterUtil's parser gives an equal map.
        assertEquals(map, EnterUtil.jsonToMap("{\"a\":1,\"b\":\"x\"}"));

        List<Map<String, Object>> list = JsonUtil.jsonObjectToList("[{\"a\":1},{\"b\":\"y\"}]");
        assertEquals(2, list.size());
        assertEquals(Collections.singletonMap("b", "y"), list.get(1));

        // Every element becomes a string, JSON null included.
        assertArrayEquals(new String[] {"a", "1", "null"}, JsonUtil.jsonArrayToStringArray("[\"a\",1,null]"));
    }

    @Test
    public void nullEmptyAndMalformedInputGiveNull() {
        for (String bad : new String[] {null, "", "{oops"}) {
            assertNull(JsonUtil.jsonToMap(bad));
            assertNull(EnterUtil.jsonToMap(bad));
            assertNull(JsonUtil.jsonObjectToList(bad));
            assertNull(JsonUtil.jsonArrayToStringArray(bad));
        }
    }

    @Test
    public void mapToJsonStringQuotesKeysAndValues() {
        Map<String, Object> map = new HashMap<>();
        map.put("say \"hi\"", 5);
        // The value 5 turns into "5" and quotes in the key are escaped with backslashes.
        assertEquals("{\"say \\\"hi\\\"\":\"5\"}", JsonUtil.maptoJsonString(map));
        // An empty or null map gives an empty string, not {}.
        assertEquals("", JsonUtil.maptoJsonString(new HashMap<String, Object>()));
        assertEquals("", JsonUtil.maptoJsonString(null));
    }

    @Test
    public void beanToMapTakesGettersAsLowerCaseStrings() {
        Map<String, Object> expected = new HashMap<>();
        expected.put("username", "Li");
        expected.put("level", "");
        // getUserName maps to username, the null level to an empty string, and name() is skipped.
        assertEquals(expected, JsonUtil.beanToMap(new InteractionBridgeTest.Player()));
    }
}
