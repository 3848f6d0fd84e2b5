package com.gardator.reports;

import android.content.Intent;

import com.gardator.reports.activitys.WellComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a job's test (run only by name): launches WellComeActivity through the
 * real MainApplication in Robolectric, the app's host here, lets the splash's 3 s pass and prints
 * the screen that shows. The server is whatever the JVM's proxy setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        WellComeActivity splash = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Screen shown: " + (next == null ? "WellComeActivity" : next.getComponent().getShortClassName()));
    }
}
