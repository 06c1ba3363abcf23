/*
 * Checks OtherUtil's unit and screen helpers, resource lookup, network state, empty-string test
 * and key adaptation. The qualifiers give density 2 and a 400 by 600 dp screen, that is 800 by
 * 1200 pixels, which the numbers below are worked from. EnterUtil's copies of sp2px and
 * getScreenSize give the same results.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.ixrerel.lsz.cbgaming.yj.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-xhdpi")
public class OtherUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unitsAndScreenAtDensityTwo() {
        // 10.3 dp times 2 is 20.6, rounded to 21; back, 21 / 2 = 10.5 rounds to 11; sp uses the
        // same factor of 2 here.
        assertEquals(21, OtherUtil.dip2px(context, 10.3f));
        assertEquals(11, OtherUtil.px2dip(context, 21));
        assertEquals(16, OtherUtil.sp2px(context, 8));
        assertEquals(16, EnterUtil.sp2px(context, 8));
        assertEquals(8, OtherUtil.px2sp(context, 16));
        // 400 dp times 2 is 800, and 600 times 2 is 1200.
        assertEquals(800, OtherUtil.getScreenWidth(context));
        assertEquals(1200, OtherUtil.getScreenHeight(context));
        assertArrayEquals(new int[] {800, 1200}, EnterUtil.getInstance().getScreenSize(context));
    }

    @Test
    public void resourcesAreFoundByName() {
        assertEquals(R.layout.layout_dialog, OtherUtil.getResources(context, "layout_dialog", "layout"));
        // A missing name gives 0 rather than throwing.
        assertEquals(0, OtherUtil.getResources(context, "no_such_layout", "layout"));
    }

    private static NetworkInfo network(int type, boolean connected) {
        // The state and the connected flag follow the same boolean, and the network is always
        // marked available.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
    }

    @Test
    public void networkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, false));
        // The active network is wifi but not connected, so the type is none and checkNetWork is
        // false.
        assertEquals("none", OtherUtil.checkNetWorkType(context));
        assertFalse(OtherUtil.checkNetWork(context));

        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
        assertEquals("wifi", OtherUtil.checkNetWorkType(context));
        assertTrue(OtherUtil.checkNetWork(context));

        shadowOf(manager).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true));
        // Only a connected active network counts, and its type gives wifi or mobile.
        assertEquals("mobile", OtherUtil.checkNetWorkType(context));
    }

    @Test
    public void emptyStrings() {
        assertTrue(OtherUtil.isEmptyOfString(null));
        assertTrue(OtherUtil.isEmptyOfString(""));
        // The text null counts as empty, like null and the empty string.
        assertTrue(OtherUtil.isEmptyOfString("null"));
        assertFalse(OtherUtil.isEmptyOfString("a"));
    }

    @Test
    public void adaptationPrefersTheSourceNameThenTheTargetName() {
        Map<String, Object> source = new HashMap<>();
        source.put("a", 1);
        source.put("x", 2);
        source.put("y", 3);
        Map<String, Object> expected = new HashMap<>();
        expected.put("x", 1);
        expected.put("y", 3);
        // For each pair the source name wins: a exists, so x gets 1 though the source has its own
        // x = 2; b is missing, so y falls back to the source's y = 3.
        assertEquals(expected, OtherUtil.adaptationDatas(source, new String[] {"a", "b"}, new String[] {"x", "y"}));
        // When neither name exists the pair is dropped, giving an empty map; with no target names
        // the result is null.
        assertEquals(Collections.emptyMap(), OtherUtil.adaptationDatas(source, new String[] {"c"}, new String[] {"z"}));
        assertNull(OtherUtil.adaptationDatas(source, new String[] {"a"}));
    }
}
