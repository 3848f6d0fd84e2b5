/*
 * Binds the two list-screen views of RecodeActivity into its fields and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * does the lookups; unbind reverses the binding and can run only once.
 */
package com.gardator.reports.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.reports.R;
import com.gardator.reports.refreshView.PullToRefreshLayout;
import com.gardator.reports.refreshView.PullableListView;

public class RecodeActivity_ViewBinding implements Unbinder {
    private RecodeActivity target;

    public RecodeActivity_ViewBinding(RecodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecodeActivity_ViewBinding(RecodeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view found is not of the
        // requested class.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", PullableListView.class);
    }

    @Override
    public void unbind() {
        RecodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.listView = null;
    }
}
