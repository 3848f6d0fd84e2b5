/*
 * Checks that SharedPrefUtil keeps each value type through put and get, along with remove and
 * clear. Also checks that LogUtil picks the tag and logs an exception's causes, all under
 * Robolectric.
 */
package com.gardator.reports.util;

import android.content.Context;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.*;

/** Jobs 9 and 10: the plain preferences, and the log helper. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void plainPreferencesKeepEachType() {
        // Each row holds the key, the value put and the default passed to get.
        Object[][] values = {{"s", "x", ""}, {"i", 3, 0}, {"b", true, false}, {"f", 1.5f, 0f}, {"l", 9L, 0L}};
        for (Object[] v : values) SharedPrefUtil.put(app, (String) v[0], v[1]);
        // A value of a type with no preference getter is expected to be stored as its text and
        // read back as the String "sb".
        SharedPrefUtil.put(app, "o", new StringBuilder("sb"));
        for (Object[] v : values) assertEquals(v[1], SharedPrefUtil.get(app, (String) v[0], v[2]));
        assertEquals("sb", SharedPrefUtil.get(app, "o", ""));
        // A Character default, a type get does not handle, is expected to give null even though
        // the key exists.
        assertNull(SharedPrefUtil.get(app, "s", 'c'));

        SharedPrefUtil.remove(app, "s");
        assertEquals("gone", SharedPrefUtil.get(app, "s", "gone"));
        SharedPrefUtil.clear(app);
        assertEquals(0, SharedPrefUtil.get(app, "i", 0));
    }

    @Test
    public void logsUnderTheGivenTagOrYouWithCauses() {
        LogUtil.e("T", "err");
        // Without a tag, the entry is expected under the tag "you".
        LogUtil.w("warn");
        LogUtil.i("T", new RuntimeException("outer", new IllegalStateException("inner")));
        List<ShadowLog.LogItem> tagged = ShadowLog.getLogsForTag("T"), you = ShadowLog.getLogsForTag("you");
        assertEquals(Log.ERROR, tagged.get(0).type);
        assertEquals("err", tagged.get(0).msg);
        assertEquals(Log.WARN, you.get(0).type);
        assertEquals("warn", you.get(0).msg);
        assertTrue(tagged.get(1).msg.contains("outer") && tagged.get(1).msg.contains("inner"));
    }
}
