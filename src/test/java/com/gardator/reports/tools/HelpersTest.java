/*
 * Checks the small tools under Robolectric. ToastUtils should show each text it is given, and
 * PermissionUtils should ask through the permission library's activity until the permissions are
 * granted. VideoUtils should read a frame and the duration from shadow media metadata and save a
 * bitmap, and four widget classes should dim to half alpha while pressed.
 */
package com.gardator.reports.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the small helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void toastShowsEachNewText() {
        // Clears the static ToastUtils.toast and the other shared state, so the toast count starts
        // from this test's toasts.
        Net.reset();
        ToastUtils.showToast(activity, "一");
        ToastUtils.showToast(activity, "二");
        assertEquals("二", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void permissionsAreAskedForOnlyWhenMissing() {
        final StringBuilder result = new StringBuilder();
        PermissionUtils.PermissionCallback callback = new PermissionUtils.PermissionCallback() {
            public void onSuccess() {
                result.append("success");
            }

            public void onFail() {
                result.append("fail");
            }
        };
        // With nothing granted, neither callback runs, and the request goes out by starting the
        // library's PermissionActivity.
        PermissionUtils.apply(activity, callback);
        assertEquals("", result.toString());
        assertEquals("com.yanzhenjie.permission.PermissionActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once every entry of PERMISSIONS is granted, apply is expected to call onSuccess at once
        // without starting another activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        PermissionUtils.apply(activity, callback);
        assertEquals("success", result.toString());
    }

    @Test
    public void videoThumbnailDurationAndSavedFrame() {
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame("/v.mp4", 1, frame);
        ShadowMediaMetadataRetriever.addMetadata("/v.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "1234");
        assertTrue(frame.sameAs(VideoUtils.getVideoThumbnail("/v.mp4")));
        // A path with no registered frame must give null rather than throw.
        assertNull(VideoUtils.getVideoThumbnail("/none.mp4"));
        assertEquals("1234", VideoUtils.getDuration("/v.mp4"));
        // A retriever that throws for this source must make getDuration return null.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/bad.mp4"), new IllegalArgumentException());
        assertNull(VideoUtils.getDuration("/bad.mp4"));
        VideoUtils.saveFile(frame, "frame.jpg");
        // The saved file is looked up at saveDir followed directly by the name, and a non-zero
        // length shows the bitmap was written.
        assertTrue(new File(VideoUtils.saveDir + "frame.jpg").length() > 0);
    }

    @Test
    public void widgetsFadeWhileTouched() {
        View[] widgets = {new MyButton(activity), new MyTextView(activity), new MyImageView(activity), new MyImageButton(activity)};
        long now = SystemClock.uptimeMillis();
        for (View widget : widgets) {
            // Each widget is made clickable before the touches. DOWN must then set alpha to
            // exactly 0.5, and UP must restore 1.
            widget.setClickable(true);
            widget.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertEquals(0.5f, widget.getAlpha(), 0);
            widget.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals(1f, widget.getAlpha(), 0);
        }
    }
}
