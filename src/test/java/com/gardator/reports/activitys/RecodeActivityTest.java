/*
 * Starts RecodeActivity against a MockWebServer whose given bodies answer its requests in turn.
 * Swipe gestures go straight into the refresh layout, and the adapter's rows are read back. The
 * tests check which page is asked for and how pages merge.
 */
package com.gardator.reports.activitys;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gardator.reports.R;
import com.gardator.reports.tools.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;

/** Job 6: my reports, refreshed and paged. */
@RunWith(RobolectricTestRunner.class)
public class RecodeActivityTest {
    MockWebServer server;
    RecodeActivity recode;

    /**
     * Builds an answer with code 0, the page count and one row per id; e.g. page(3, 1, 2) gives
     * two rows, for ids 1 and 2, and totalPages 3.
     */
    static String page(int totalPages, int... ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) list.add("{\"id\":" + id + ",\"title\":\"举报" + id + "\",\"time\":\"2026-12-0" + id + "\",\"state\":\"受理中\"}");
        return "{\"code\":0,\"data\":{\"totalPages\":" + totalPages + ",\"list\":[" + String.join(",", list) + "]}}";
    }

    void open(String... bodies) throws Exception {
        server = Net.server(bodies);
        recode = Robolectric.buildActivity(RecodeActivity.class).setup().get();
        // Waits until loadingDialog is null, which the tests treat as the answer having been
        // handled.
        Net.until(() -> recode.loadingDialog == null);
    }

    /** Drags over the list from one height to another and lets go, then waits for the answer. */
    void pull(float from, float to) throws Exception {
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The release repeats the move's height because the layout acts on the distance stored at
        // the move. Going from 400 to 100 is a pull up that loads more; 100 to 400 is a pull down
        // that refreshes.
        float[] ys = {from, to, to};
        for (int i = 0; i < 3; i++)
            recode.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, actions[i], 100, ys[i], 0));
        Net.until(() -> recode.loadingDialog == null);
    }

    List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < recode.listView.getAdapter().getCount(); i++)
            ids.add(((Recode) recode.listView.getAdapter().getItem(i)).getId());
        return ids;
    }

    @Test
    public void listsMyReportsAndLoadsTheNextPageOnPullUp() throws Exception {
        open(page(3, 1, 2), "{\"code\":7,\"msg\":\"查询失败\"}", page(3, 2, 3));
        RecordedRequest first = server.takeRequest();
        assertEquals("POST http://service.example:81/fourstyle-v2/api/problems HTTP/1.1", first.getRequestLine());
        JSONObject sent = JSONObject.parseObject(first.getBody().readUtf8());
        assertEquals("0", sent.getString("page"));
        assertEquals(15, sent.getIntValue("size"));
        View row = recode.listView.getAdapter().getView(1, null, recode.listView);
        assertEquals("举报2", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("受理中", ((TextView) row.findViewById(R.id.state)).getText().toString());

        pull(400, 100);
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        // Takes the refused request off the server, so the next takeRequest returns the retry.
        server.takeRequest();
        pull(400, 100);
        // The retry still asks for page 1, so a refused load does not advance the page, and id 2,
        // sent twice, appears once.
        assertEquals("1", JSONObject.parseObject(server.takeRequest().getBody().readUtf8()).getString("page"));
        assertEquals(Arrays.asList(1, 2, 3), ids());
    }

    @Test
    public void pullDownPutsTheNewPageFirstAndOnePageStopsLoadMore() throws Exception {
        open(page(1, 1, 2, 3), page(1, 3, 4));
        pull(400, 100);
        // totalPages 1 leaves no further page, so the pull up sends nothing.
        assertEquals(1, server.getRequestCount());

        pull(100, 400);
        assertEquals(2, server.getRequestCount());
        // The refreshed page goes first, and id 3, present in both pages, is kept once.
        assertEquals(Arrays.asList(3, 4, 1, 2), ids());
    }

    @Test
    public void emptyListAndRefusalsShowToasts() throws Exception {
        open(page(1), "{\"code\":7,\"msg\":\"查询失败\"}");
        assertEquals("您没有任何举报记录", ShadowToast.getTextOfLatestToast());
        pull(100, 400);
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
    }
}
