/*
 * Builds a fresh MainActivity for each test and drives it through clicks and key events. It reads
 * the intents it starts, and the toasts and popups it shows, through Robolectric's shadows.
 */
package com.gardator.reports.activitys;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.gardator.reports.R;
import com.gardator.reports.tools.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: the home screen and its search popup. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Runs the main looper so posted work happens, then takes the next started intent off the
     * queue, so consecutive calls each return their own intent in order.
     */
    Intent click(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeOpensBothReportKindsAndTheLink() {
        assertEquals("版本：V 1.0", main.versonTv.getText().toString());
        Intent sf = click(R.id.reports_sf), fp = click(R.id.reports_fp), link = click(R.id.other);
        assertEquals(ReportsActivity.class.getName(), sf.getComponent().getClassName());
        // getIntExtra's default of 0 makes a missing extra fail. Values 1 and 2 select the two
        // report kinds whose titles ReportsActivityTest checks.
        assertEquals(1, sf.getIntExtra("Extra_type", 0));
        assertEquals(ReportsActivity.class.getName(), fp.getComponent().getClassName());
        assertEquals(2, fp.getIntExtra("Extra_type", 0));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://guangxi.12388.gov.cn/nanningshi/", link.getDataString());
    }

    @Test
    public void searchPopupOpensMyReports() {
        click(R.id.search);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The content view is the single entry itself, so clicking it runs its listener.
        popup.getContentView().performClick();
        assertFalse(popup.isShowing());
        assertEquals(RecodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        Net.reset();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Real time passes here, beyond the two-second window, so the next press counts as a first
        // press again and shows a second toast instead of exiting.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
