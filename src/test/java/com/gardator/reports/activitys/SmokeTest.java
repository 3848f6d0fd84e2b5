package com.gardator.reports.activitys;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.time.Duration;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void start() {
        WellComeActivity a = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(TipsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(TipsActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(ReportsActivity.class).setup();
        Robolectric.buildActivity(RecodeActivity.class).setup();
    }
}
