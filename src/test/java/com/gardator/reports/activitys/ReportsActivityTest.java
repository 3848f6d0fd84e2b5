/*
 * Opens ReportsActivity with a report kind in Extra_type, a MockWebServer that answers the type
 * and area lookups and then any further bodies, and permissions granted up front. Helpers click
 * through list dialogs, make files in the cache directory and deliver a gallery result to a slot.
 * part pulls one field's value out of a multipart body.
 */
package com.gardator.reports.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardator.reports.R;
import com.gardator.reports.tools.Net;
import com.gardator.reports.tools.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: filing a report, its refusals and its attachments. */
@RunWith(RobolectricTestRunner.class)
public class ReportsActivityTest {
    /**
     * One type with id 3; ListPicker puts that id in the view's tag, and the submitted classifyId
     * is expected to be 3.
     */
    static final String TYPES = "{\"code\":0,\"data\":[{\"id\":3,\"name\":\"公车私用\",\"type\":\"1\"}]}";
    static final String AREAS = "{\"code\":0,\"data\":[{\"id\":5,\"name\":\"良庆区\"}]}";
    MockWebServer server;

    ReportsActivity open(int type, String... more) throws Exception {
        server = Net.server(TYPES, AREAS);
        for (String body : more) server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody(body));
        // Granting these up front lets the picker dialog go on to open the camera or gallery
        // instead of stopping at the refusal toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportsActivity.class).putExtra("Extra_type", type);
        final ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class, intent).setup().get();
        // Waits for the area list, the second lookup, so pick has items to choose from.
        Net.until(() -> reports.areaList != null);
        return reports;
    }

    static AlertDialog pick(View view, int item) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
        return dialog;
    }

    /**
     * Writes the 8 bytes of FILEDATA and, for a positive size, stretches the file to that length.
     * file("big.mp4", 9 * 1024 * 1024) is 9437184 bytes, while size 0 keeps the 8-byte content
     * that the upload check compares.
     */
    static File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("FILEDATA".getBytes());
        }
        if (size > 0) new RandomAccessFile(file, "rw").setLength(size);
        return file;
    }

    /** Picks the file from the gallery for the slot, as ImagePickerDialog and PictureSelector do. */
    static void attach(ReportsActivity reports, int slot, File file) {
        // Item 1 is the gallery in ImagePickerDialog; item 0 would open the camera.
        pick(reports.findViewById(slot), 1);
        ShadowActivity.IntentForResult gallery = shadowOf(reports).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals(10002, gallery.requestCode);
        // Answers the gallery request with the file's URI, as if the user had picked it, and this
        // reaches the activity's onActivityResult.
        shadowOf(reports).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static String part(String body, String name) {
        // Matches the part's header line, any further header lines and the blank line, then
        // captures the first value line. Because the dot never matches a line break, the header
        // match cannot run into the value. It returns null when no part has that name.
        Matcher m = Pattern.compile("name=\"" + name + "\".*\r\n(?:.+\r\n)*\r\n(.*)\r\n").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void fileARealNameReportWithAnAttachment() throws Exception {
        ReportsActivity reports = open(2, "{\"code\":0,\"msg\":\"ok\"}");
        assertEquals("扶贫领域腐败和作风问题举报", ((TextView) reports.findViewById(R.id.titleText)).getText().toString());
        RecordedRequest types = server.takeRequest(), areas = server.takeRequest();
        assertEquals("POST http://reports.example:81/fourstyle-v2/api/classify HTTP/1.1", types.getRequestLine());
        // Kind 2 is sent as classifyType, so each report kind loads its own types.
        assertEquals("2", JSONObject.parseObject(types.getBody().readUtf8()).getString("classifyType"));
        assertEquals("POST http://reports.example:81/fourstyle-v2/api/area HTTP/1.1", areas.getRequestLine());

        pick(reports.typeTv, 0);
        assertEquals("公车私用", reports.typeTv.getText().toString());
        reports.contentEd.setText("公车私用详情");
        attach(reports, R.id.file0, file("photo.jpg", 0));
        pick(reports.areaTv, 0);
        reports.radioGroup.check(R.id.shiming);
        assertEquals(View.VISIBLE, reports.realLayout.getVisibility());
        reports.nameEd.setText("张三");
        reports.phoneEd.setText("13800138000");
        reports.findViewById(R.id.submit).performClick();

        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST http://reports.example:81/fourstyle-v2/api/problem HTTP/1.1", report.getRequestLine());
        String body = report.getBody().readUtf8();
        assertEquals("3", part(body, "classifyId"));
        assertEquals("公车私用", part(body, "title"));
        assertEquals("公车私用详情", part(body, "content"));
        assertEquals("5", part(body, "areaId"));
        assertEquals("张三", part(body, "name"));
        assertEquals("13800138000", part(body, "phone"));
        assertTrue(body.contains("name=\"files\"; filename=\"photo.jpg\""));
        // The file was created with size 0, so its part holds only the 8 written bytes.
        assertEquals("FILEDATA", part(body, "files"));

        Net.until(() -> reports.loadingDialog == null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("举报信息提交成功，我们将尽快处理您的问题", shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(reports.isFinishing());
    }

    @Test
    public void submitRefusesEachMissingFieldInOrder() throws Exception {
        ReportsActivity reports = open(1);
        assertEquals("违反中央八项规定精神和四风问题举报", ((TextView) reports.findViewById(R.id.titleText)).getText().toString());
        View submit = reports.findViewById(R.id.submit);
        // Seven refusals and six fills: each submit shows the next refusal, then the matching fill
        // lets the following submit pass that check. The last refusal has no fill.
        String[] refusals = {"请选择问题类型", "请输入详细说明", "请选择上传附件", "请选择所属辖区",
                "请填写您的真实姓名", "请填写您的手机号码", "您输入的手机号码无效"};
        Runnable[] fills = {
                () -> pick(reports.typeTv, 0),
                () -> reports.contentEd.setText("详情"),
                () -> reports.filePaths.put(R.id.file0, "/sdcard/a.jpg"),
                () -> { pick(reports.areaTv, 0); reports.radioGroup.check(R.id.shiming); },
                () -> reports.nameEd.setText("张三"),
                () -> reports.phoneEd.setText("12345678901"),
        };
        for (int i = 0; i < refusals.length; i++) {
            submit.performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            if (i < fills.length) fills[i].run();
        }
        // Only the type and area lookups reach the server; no refused submit sends a request.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void attachmentsRefuseLargeVideosAndOtherFormats() throws Exception {
        ReportsActivity reports = open(1);
        // 9 MiB for the video that must be refused; the clip keeps only the 8 written bytes.
        File big = file("big.mp4", 9 * 1024 * 1024), clip = file("clip.mp4", 0);
        attach(reports, R.id.file1, big);
        AlertDialog tooBig = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您录制的视频文件过大，请重新录制并缩短录制时间", shadowOf(tooBig).getMessage().toString());
        tooBig.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(reports.filePaths.containsKey(R.id.file1));

        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Gives the shadow retriever a frame for the clip's path at time 1, so a thumbnail can be
        // drawn for it.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, frame);
        attach(reports, R.id.file1, clip);
        assertEquals(clip.getPath(), reports.filePaths.get(R.id.file1));

        // A .txt file is neither an image nor an accepted video, so it is refused with a toast.
        attach(reports, R.id.file2, file("notes.txt", 0));
        assertEquals("不支持该格式", ShadowToast.getTextOfLatestToast());
        assertFalse(reports.filePaths.containsKey(R.id.file2));
    }

    @Test
    public void previewReplacesOrDeletesAnAttachment() throws Exception {
        ReportsActivity reports = open(1);
        ImageView slot = reports.findViewById(R.id.file0);
        attach(reports, R.id.file0, file("photo.png", 0));

        slot.performClick();
        ShadowLooper.idleMainLooper();
        // The positive button is replace, which opens ImagePickerDialog for the same slot.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(reports).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(10002, camera.requestCode);
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // No camera result is delivered, so the slot still holds the png and a click opens the
        // preview again.
        slot.performClick();
        ShadowLooper.idleMainLooper();
        // The negative button is delete: it empties filePaths and resets the slot to icon_null.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(reports.filePaths.isEmpty());
        assertEquals(R.mipmap.icon_null, shadowOf(slot.getDrawable()).getCreatedFromResId());
    }
}
