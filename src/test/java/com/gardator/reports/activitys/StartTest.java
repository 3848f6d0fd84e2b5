/*
 * Drives WellComeActivity and TipsActivity in Robolectric, advancing the main looper's clock
 * through the splash delay and the notice countdown. It reads the saved TempData through
 * PrefsHelper to check two outcomes. A successful sync records the device key and clears the
 * first-run flag. A refusal changes neither.
 */
package com.gardator.reports.activitys;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.gardator.reports.secure.PrefsHelper;
import com.gardator.reports.tools.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the splash, then the notice and the device sync. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advancing the clock in two steps pins the splash delay between 2 and 3 s: at 2 s nothing has
     * started, and at 3 s the splash has finished and started the next screen.
     */
    String afterSplash() {
        WellComeActivity splash = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensTipsOnFirstRunElseMain() throws Exception {
        Net.reset();
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals(TipsActivity.class.getName(), afterSplash());
        // A splash destroyed before its delay ends must start nothing once the 3 s pass.
        WellComeActivity left = Robolectric.buildActivity(WellComeActivity.class).setup().destroy().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(left).getNextStartedActivity());
        // Once a TempData is saved, the same splash goes to MainActivity instead of TipsActivity.
        PrefsHelper.Save(app, new TempData("999", "key"));
        assertEquals(MainActivity.class.getName(), afterSplash());
    }

    @Test
    public void tipsSyncsTheDeviceOnlyAfterCountdownAndTick() throws Exception {
        MockWebServer server = Net.server("{\"code\":0,\"msg\":\"ok\"}");
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        tips.checkBox.setChecked(true);
        // At 9 s the countdown is still running, so a click with the box ticked does nothing, not
        // even the reminder toast.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        tips.button.performClick();
        assertNull(ShadowToast.getLatestToast());

        // One more second ends the countdown; now an unticked box brings the reminder and no
        // request.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tips.checkBox.setChecked(false);
        tips.button.performClick();
        assertEquals("请阅读并知晓举报须知与受理范围", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        tips.checkBox.setChecked(true);
        tips.button.performClick();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST http://reports.example:81/fourstyle-v2/api/equipment HTTP/1.1", request.getRequestLine());
        // The serialNum sent is the device key. After success it is expected as the saved userID,
        // which AppUtils.getOnlyKey returns from then on.
        String key = JSONObject.parseObject(request.getBody().readUtf8()).getString("serialNum");
        Net.until(() -> tips.isFinishing());
        Intent next = shadowOf(tips).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        TempData saved = (TempData) PrefsHelper.Get(app, new TempData());
        assertFalse(saved.isFirstIn());
        assertEquals(key, saved.getUserID());
    }

    @Test
    public void tipsShowsTheServersRefusal() throws Exception {
        Net.server("{\"code\":3,\"msg\":\"设备已停用\"}");
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        tips.checkBox.setChecked(true);
        tips.button.performClick();
        Net.until(() -> "设备已停用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tips.isFinishing());
        // The first-run flag stays set, so a later splash would still open TipsActivity.
        assertTrue(((TempData) PrefsHelper.Get(app, new TempData())).isFirstIn());
    }
}
