/*
 * Binds MainActivity's views by id. The constructor looks up each required view, stores the two
 * TextView fields on the target, and attaches listeners that forward clicks on other, reports_sf,
 * reports_fp and search to myClick. unbind undoes this once, clearing the target's fields and
 * detaching every listener.
 */
package com.gardator.reports.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.reports.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View otherView;
    private View reports_sfView;
    private View reports_fpView;
    private View searchView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the whole window through its decor view, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error raised when the id is absent from source.
        view = Utils.findRequiredView(source, R.id.other, "field 'other' and method 'myClick'");
        target.other = Utils.castView(view, R.id.other, "field 'other'", TextView.class);
        otherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }

        });
        target.versonTv = Utils.findRequiredViewAsType(source, R.id.verson, "field 'versonTv'", TextView.class);
        // These three views only receive a click forwarder and the target holds no field for them,
        // so they are kept here just for unbind.
        view = Utils.findRequiredView(source, R.id.reports_sf, "method 'myClick'");
        reports_sfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reports_fp, "method 'myClick'");
        reports_fpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'myClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myClick(v);
            }
        });
    }


    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.other = null;
        target.versonTv = null;


        // Removing the listeners drops the anonymous forwarders, each of which captured the
        // target, so the views no longer keep the activity reachable.
        otherView.setOnClickListener(null);
        otherView = null;

        reports_sfView.setOnClickListener(null);
        reports_sfView = null;

        reports_fpView.setOnClickListener(null);
        reports_fpView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
