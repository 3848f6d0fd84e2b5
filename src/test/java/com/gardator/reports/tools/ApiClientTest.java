/*
 * Runs ApiClient against a MockWebServer that Net.server installs as the HTTP proxy, through an
 * anonymous subclass whose three callbacks each append one line to calls. Each test waits on the
 * number of lines and then compares the whole list. The cases cover the reply envelope's codes,
 * HTTP errors and a missing network, a body cut off midway, a repeat request to a URL still in
 * flight with the cookie sent back, and how GET, form, multipart and file bodies look.
 */
package com.gardator.reports.tools;

import android.content.Context;
import android.net.ConnectivityManager;

import com.gardator.reports.activitys.Request_Reports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the network client's outcomes, its one-request-per-URL rule, the cookie and the bodies. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    static final String URL = "http://reports.example:81/fourstyle-v2/api/area";
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * All clients made in one test share this list, and entries appear in the order the callbacks
     * run.
     */
    final List<String> calls = new ArrayList<>();

    ApiClient client() {
        return new ApiClient(app) {
            @Override
            public void Success(BaseResult result) {
                calls.add("success " + (result == null ? null : result.getData()));
            }

            @Override
            public void Failure(int code, String msg) {
                calls.add("failure " + code + " " + msg);
            }

            @Override
            public void Executing() {
                calls.add("executing");
            }
        };
    }

    void await(int count) throws Exception {
        // Net.until runs the main looper between checks so that posted callbacks are delivered,
        // and it throws after 2000 checks of 5 ms sleeps.
        Net.until(() -> calls.size() >= count);
    }

    @Test
    public void serverCodesGoToSuccessOrFailure() throws Exception {
        // These are served in turn. Code 0 passes data on, code 5 fails with its msg, "oops"
        // cannot be parsed and fails with -200, and the empty body is expected as a success with a
        // null result.
        String[] bodies = {"{\"code\":0,\"data\":{\"a\":1}}", "{\"code\":5,\"msg\":\"拒绝\"}", "oops", ""};
        Net.server(bodies);
        for (int i = 1; i <= bodies.length; i++) {
            // Waiting for each outcome before the next request keeps only one request per URL in
            // flight, so none is answered with executing.
            client().PostJson(URL, new BaseRequest(), false);
            await(i);
        }
        assertEquals(Arrays.asList("success {\"a\":1}", "failure 5 拒绝", "failure -200 数据解析失败：oops", "success null"), calls);
    }

    @Test
    public void httpErrorsAndOfflineAreFailures() throws Exception {
        MockWebServer server = Net.server();
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        client().PostForm(URL, new BaseRequest(), false);
        await(1);
        client().Get(URL);
        await(2);
        // With no active network, Get is expected to fail with -1 and a null message and PostJson
        // with the network message. Neither reaches the server, which keeps the request count at
        // 2.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client().Get(URL);
        client().PostJson(URL, new BaseRequest(), false);
        await(4);
        assertEquals(Arrays.asList("failure -1 请求超时：500", "failure -1 请求超时：404", "failure -1 null", "failure -1 您的网络不可用"), calls);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void aBodyCutOffMidwayIsAFailureAndFreesTheUrl() throws Exception {
        MockWebServer server = Net.server();
        // One cut-off reply is for the form post and one is for the file upload. The third reply
        // is whole, and its success shows the URL was freed after each failure.
        for (int i = 0; i < 2; i++)
            server.enqueue(new MockResponse().setBody("{\"code\":0}").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        client().PostForm(URL, new BaseRequest(), false);
        await(1);
        File file = new File(app.getCacheDir(), "a.jpg");
        new FileOutputStream(file).close();
        client().PostFileForm(URL, Arrays.asList(file.getPath()));
        await(2);
        client().PostJson(URL, new BaseRequest(), false);
        await(3);
        assertEquals(Arrays.asList("failure -1 请求超时，请稍后再试", "failure -1 请求超时，请稍后再试", "success null"), calls);
    }

    @Test
    public void aUrlInFlightAnswersExecutingAndTheCookieGoesBack() throws Exception {
        MockWebServer server = Net.server();
        // The 300 ms delay keeps the URL pending, so the second PostJson is expected to answer
        // executing instead of being sent.
        server.enqueue(new MockResponse().setBody("{\"code\":0}").addHeader("Set-Cookie", "sid=42").setBodyDelay(300, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        client().PostJson(URL, new BaseRequest(), false);
        client().PostJson(URL, new BaseRequest(), false);
        await(2);
        assertEquals(Arrays.asList("executing", "success null"), calls);
        // Made after the cookie arrived, this is the second request the server records, so it must
        // carry sid=42 back.
        client().PostForm(URL, new BaseRequest(app), true);
        await(3);
        assertNull(server.takeRequest().getHeader("Cookie"));
        assertEquals("sid=42", server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void getHandsOnTheBodyAsData() throws Exception {
        MockWebServer server = Net.server("plain text");
        client().Get(URL);
        await(1);
        assertEquals("success plain text", calls.get(0));
        assertEquals("GET " + URL + " HTTP/1.1", server.takeRequest().getRequestLine());
    }

    @Test
    public void formsSkipEmptyValuesAndCarryFiles() throws Exception {
        MockWebServer server = Net.server("{\"code\":0}", "{\"code\":0}", "{\"code\":0}");
        File a = new File(app.getCacheDir(), "a.jpg"), c = new File(app.getCacheDir(), "c.png");
        for (File file : new File[]{a, c}) new FileOutputStream(file).close();
        Request_Reports form = new Request_Reports();
        form.setTitle("t");
        form.setContent("");
        // The url-encoded body should carry only files and title. The multipart body also has an
        // areaId part and turns files into a file part named a.jpg. The empty content appears in
        // neither.
        form.setFiles(a.getPath());

        client().PostForm(URL, form, false);
        await(1);
        assertEquals("files=" + a.getPath().replace("/", "%2F") + "&title=t", sortedForm(server.takeRequest()));

        client().PostForm(URL, form, true);
        await(2);
        String multipart = server.takeRequest().getBody().readUtf8();
        assertTrue(multipart.contains("name=\"areaId\""));
        assertFalse(multipart.contains("name=\"content\""));
        assertTrue(multipart.contains("name=\"files\"; filename=\"a.jpg\""));

        // The missing middle path is skipped but keeps its index, so the parts are named file0 and
        // file2, each with the full path as its filename.
        client().PostFileForm(URL, Arrays.asList(a.getPath(), "/missing.jpg", c.getPath()));
        await(3);
        String files = server.takeRequest().getBody().readUtf8();
        assertTrue(files.contains("name=\"file0\"; filename=\"" + a.getPath() + "\""));
        assertTrue(files.contains("name=\"file2\"; filename=\"" + c.getPath() + "\""));
        assertFalse(files.contains("file1"));
    }

    static String sortedForm(RecordedRequest request) {
        String[] pairs = request.getBody().readUtf8().split("&");
        Arrays.sort(pairs);
        return String.join("&", pairs);
    }
}
