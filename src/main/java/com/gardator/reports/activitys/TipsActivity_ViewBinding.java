/*
 * Binds TipsActivity's checkbox and OK button by id, searching the window's decor view when given
 * only the activity, and clears both on unbind. Each lookup throws if its view is missing or of
 * another class, and a second unbind throws IllegalStateException.
 */
package com.gardator.reports.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.reports.R;

public class TipsActivity_ViewBinding implements Unbinder {
    private TipsActivity target;

    public TipsActivity_ViewBinding(TipsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TipsActivity_ViewBinding(TipsActivity target, View source) {
        this.target = target;

        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.ok, "field 'button'", Button.class);
    }

    @Override
    public void unbind() {
        TipsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkBox = null;
        target.button = null;
    }
}
