/*
 * Lists the user's report records. It fetches one page at a time from the problems endpoint,
 * merges each page into a single recodes list keyed by record id, and shows that list through a
 * RecodeAdapter. Pull-down asks for page 1 again and puts fresh records first, while pull-up
 * advances currentPage up to totalPages. Each request shows the loading dialog, and on success or
 * failure dismisses it and ends the pull gesture that started it.
 */
package com.gardator.reports.activitys;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardator.reports.R;
import com.gardator.reports.refreshView.PullToRefreshLayout;
import com.gardator.reports.refreshView.PullableListView;
import com.gardator.reports.tools.ApiClient;
import com.gardator.reports.tools.BaseResult;
import com.gardator.reports.tools.ToastUtils;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecodeActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    RecodeAdapter recodeAdapter;
    @BindView(R.id.listview)
    PullableListView listView;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * Pages are 1-based here, while the request sends page - 1, so page 1 goes out as 0.
     */
    int currentPage = 1, totalPages = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the title bar variant with the back button shown, so BaseActivity.onClick finishes
        // the screen on back.
        setContentLayout(R.layout.activity_recode, R.layout.layout_titlebar, "我的举报", true);
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        loadPage(currentPage);
    }

    /**
     * Page 1 is treated as a refresh and any other page as load-more, which decides which finish
     * callback ends the gesture.
     */
    void loadPage(final int page) {
        showLoadingDialog("正在获取列表信息");
        new ApiClient(this) {
            @Override
            public void Success(BaseResult obj) {
                // 0 reports success and 1 failure to the refresh layout; only a parse exception
                // below sets 1.
                int state = 0;
                try {
                    RecodeData recodeData = JSONObject.parseObject(obj.getData(), RecodeData.class);
                    totalPages = recodeData.totalPages;
                    // With a single page there is nothing to pull up for, so load-more is switched
                    // off.
                    if (totalPages == 1)
                        listView.setIsCanLoadMore(false);
                    List<Recode> list = recodeData.getList();
                    // The first non-empty result is taken as is, and later results are merged by
                    // id. A page without a list is not taken, so recodes is never null.
                    if (recodes.size() == 0 && null != list) {
                        recodes = list;
                    } else {
                        mergeRecodes(recodes, list, page);
                    }
                    if (null == recodes || recodes.size() == 0) {
                        ToastUtils.showToast(RecodeActivity.this, "您没有任何举报记录");
                    } else {
                        // The adapter is built once and later handed the merged list.
                        if (null == recodeAdapter) {
                            recodeAdapter = new RecodeAdapter(RecodeActivity.this, recodes);
                            listView.setAdapter(recodeAdapter);
                        } else {
                            recodeAdapter.updateList(recodes);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(RecodeActivity.this, "数据解析失败");
                    state = 1;
                }
                dismissLoadingDialog();
                if (page == 1)
                    refreshLayout.refreshFinish(state);
                else
                    refreshLayout.loadmoreFinish(state);
            }

            @Override
            public void Failure(int Code, String msg) {
                dismissLoadingDialog();
                ToastUtils.showToast(RecodeActivity.this, msg);
                if (page == 1)
                    refreshLayout.refreshFinish(1);
                else {
                    // The page was not loaded, so the next pull-up asks for it again.
                    currentPage--;
                    refreshLayout.loadmoreFinish(1);
                }
            }

            @Override
            public void Executing() {

            }
        }.PostJson("http://service.example:81/fourstyle-v2/api/problems", new Request_GetRecode(this, page - 1), false);
    }

    /**
     * Starts empty so that the first usable response can simply take its place; page-1 merges
     * replace it with the response list.
     */
    List<Recode> recodes = new ArrayList<>();

    // Adds the entries of one list that the other does not hold yet, matched by id
    void mergeRecodes(List<Recode> current, List<Recode> others, int page) {
        if (current.size() == 0 || null == others || others.size() == 0) return;
        Map<Integer, String> map = new HashMap<>();
        // Refresh puts the fresh page first and appends the old records it lacks, e.g. current ids
        // [1,2,3] and others [4,1] give [4,1,2,3].
        if (page == 1) {
            for (int i = 0; i < others.size(); i++) {
                // Values are index strings used only as presence markers; a missing id yields
                // null, which TextUtils.isEmpty treats as empty.
                map.put(others.get(i).getId(), i + "");
            }
            for (int i = 0; i < current.size(); i++) {
                if (TextUtils.isEmpty(map.get(current.get(i).getId()))) {
                    others.add(current.get(i));
                }
            }
            recodes = others;
        } else {
            // Load-more appends the new records in place, e.g. current [1,2] and others [2,3] give
            // [1,2,3].
            for (int i = 0; i < current.size(); i++) {
                map.put(current.get(i).getId(), i + "");
            }
            for (int i = 0; i < others.size(); i++) {
                if (TextUtils.isEmpty(map.get(others.get(i).getId()))) {
                    current.add(others.get(i));
                }
            }
        }

        map.clear();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadPage(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        currentPage++;
        // Clamping makes a pull-up past the end reload the last page, e.g. totalPages 3 and
        // currentPage 3 request page 3 again, and the merge then skips ids already held.
        if (currentPage > totalPages)
            currentPage = totalPages;
        loadPage(currentPage);
    }
}
