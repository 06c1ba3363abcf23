/*
 * Round-trips one key of each supported type through setSP and getSP, where the default's type
 * picks what is read.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    @Test
    public void eachTypeRoundTripsUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        Set<String> set = Collections.singleton("a");
        Object[][] cases = {{"s", "text", "none"}, {"i", 7, 0}, {"l", 8L, 0L}, {"f", 1.5f, 0f}, {"b", true, false},
                {"set", set, Collections.emptySet()}};
        for (Object[] c : cases) {
            // Before any write the default comes back.
            assertEquals(c[2], SPUtil.getSP(context, (String) c[0], c[2]));
            SPUtil.setSP(context, (String) c[0], c[1]);
            assertEquals(c[1], SPUtil.getSP(context, (String) c[0], c[2]));
        }
        // A Double is not a supported type, so null comes back instead of the default.
        assertNull(SPUtil.getSP(context, "d", 1.0));

        // Takes no context yet clears all six keys, since each read returns its default again.
        SPUtil.clearAllSP();
        for (Object[] c : cases) {
            assertEquals(c[2], SPUtil.getSP(context, (String) c[0], c[2]));
        }
    }
}
