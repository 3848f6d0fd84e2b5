/*
 * Wires ReportsActivity's form views into its fields by id and clears them on unbind. The
 * one-argument constructor searches the activity window's decor view, and the two-argument form
 * accepts any root view. unbind nulls every bound field and throws IllegalStateException on a
 * second call, since target is cleared first.
 */
package com.gardator.reports.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.reports.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ReportsActivity_ViewBinding implements Unbinder {
    private ReportsActivity target;

    public ReportsActivity_ViewBinding(ReportsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReportsActivity_ViewBinding(ReportsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is of another class, so
        // the layout must contain every one of these ids.
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
        target.contentEd = Utils.findRequiredViewAsType(source, R.id.notes, "field 'contentEd'", EditText.class);
        target.areaTv = Utils.findRequiredViewAsType(source, R.id.area, "field 'areaTv'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radios, "field 'radioGroup'", RadioGroup.class);
        target.realLayout = Utils.findRequiredViewAsType(source, R.id.realLayout, "field 'realLayout'", LinearLayout.class);
        target.nameEd = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEd'", EditText.class);
        target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEd'", EditText.class);
        // The eight slots are listed file0 through file7, matching the @BindViews order; onCreate
        // attaches the click listener to each in this order.
        target.filesV = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.file0, "field 'filesV'", SimpleDraweeView.class), 
                Utils.findRequiredViewAsType(source, R.id.file1, "field 'filesV'", SimpleDraweeView.class), 
                Utils.findRequiredViewAsType(source, R.id.file2, "field 'filesV'", SimpleDraweeView.class), 
                Utils.findRequiredViewAsType(source, R.id.file3, "field 'filesV'", SimpleDraweeView.class), 
                Utils.findRequiredViewAsType(source, R.id.file4, "field 'filesV'", SimpleDraweeView.class), 
                Utils.findRequiredViewAsType(source, R.id.file5, "field 'filesV'", SimpleDraweeView.class), 
                Utils.findRequiredViewAsType(source, R.id.file6, "field 'filesV'", SimpleDraweeView.class), 
                Utils.findRequiredViewAsType(source, R.id.file7, "field 'filesV'", SimpleDraweeView.class));
    }

    @Override
    public void unbind() {
        ReportsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes a repeated call hit the check above
        // instead of touching a released activity.
        this.target = null;

        target.typeTv = null;
        target.contentEd = null;
        target.areaTv = null;
        target.radioGroup = null;
        target.realLayout = null;
        target.nameEd = null;
        target.phoneEd = null;
        target.filesV = null;
    }
}
