/*
 * Checks, under Robolectric, that PrefsHelper writes values into the "QuickPass" preferences
 * encrypted so that CryptoUtil.decrypt recovers them. It also checks that a later save of null or
 * empty values keeps the earlier ones and that Clear brings back defaults. Annotated int, boolean
 * and String fields are expected to round-trip, except that a ten-digit un reads back empty while
 * an eleven-digit one is kept.
 */
package com.gardator.reports.secure;

import android.content.Context;

import com.gardator.reports.activitys.TempData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** Job 8: the encrypted preferences. */
@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {
    final Context app = RuntimeEnvironment.getApplication();

    static class Fields {
        @PrefField(name = "count") int count;
        @PrefField(name = "on") boolean on;
        @PrefField(name = "un") String un;
    }

    @Test
    public void savesEncryptedReadsBackAndClears() {
        // The static prefs field is shared by every test in the process, so it is emptied before
        // the first save.
        PrefsHelper.prefs = null;
        PrefsHelper.Save(app, new TempData("999", "device-1"));
        String stored = app.getSharedPreferences("QuickPass", Context.MODE_PRIVATE).getString("userID", null);
        assertNotEquals("device-1", stored);
        assertEquals("device-1", CryptoUtil.decrypt(stored));

        // Null and "" must not overwrite what is stored, because the reads below still expect
        // "999" and "device-1".
        PrefsHelper.Save(app, new TempData(null, ""));
        TempData read = (TempData) PrefsHelper.Get(app, new TempData());
        assertEquals("999", read.getIsFirstIn());
        assertEquals("device-1", read.getUserID());

        PrefsHelper.Clear(app, new TempData());
        read = (TempData) PrefsHelper.Get(app, new TempData());
        assertTrue(read.isFirstIn());
        assertEquals("", read.getUserID());
    }

    @Test
    public void typedFieldsReadBackAndUnNeedsElevenCharacters() {
        Fields fields = new Fields();
        fields.count = 7;
        fields.on = true;
        fields.un = "1380013800";
        PrefsHelper.Save(app, fields);
        Fields read = (Fields) PrefsHelper.Get(app, new Fields());
        assertEquals(7, read.count);
        assertTrue(read.on);
        assertEquals("", read.un);
        fields.un = "13800138000";
        PrefsHelper.Save(app, fields);
        assertEquals("13800138000", ((Fields) PrefsHelper.Get(app, new Fields())).un);
    }
}
