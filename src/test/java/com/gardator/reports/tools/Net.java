package com.gardator.reports.tools;

import com.gardator.reports.activitys.TempData;
import com.gardator.reports.secure.PrefsHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Test helper: a MockWebServer that the app reaches as its HTTP proxy, as the README's start does
 * with the stand-in, after the app's process-wide state (ApiClient's, the toast, the saved
 * TempData) is reset; and a wait that runs the main looper.
 */
public class Net {

    public static MockWebServer server(String... bodies) throws Exception {
        MockWebServer server = new MockWebServer();
        for (String body : bodies) server.enqueue(new MockResponse().setBody(body));
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        reset();
        return server;
    }

    public static void reset() {
        if (ApiClient.client != null) ApiClient.client.connectionPool().evictAll();
        ApiClient.pendingUrls.clear();
        ApiClient.cookie = null;
        ToastUtils.toast = null;
        PrefsHelper.Clear(RuntimeEnvironment.getApplication(), new TempData());
    }

    public static void until(Callable<Boolean> done) throws Exception {
        for (int wait = 0; !done.call(); wait++) {
            if (wait == 2000) throw new AssertionError("timed out");
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
    }
}
