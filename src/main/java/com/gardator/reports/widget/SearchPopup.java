/*
 * Builds a text entry in code, wraps it in a focusable popup sized to its content and shows it
 * below the anchor. A tap dismisses the popup and then starts RecodeActivity.
 */
package com.gardator.reports.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gardator.reports.activitys.RecodeActivity;
import com.gardator.reports.tools.MyTextView;

/**
 * The home screen's search popup: one entry under the anchor that opens the user's own reports.
 */
public class SearchPopup {

    public static void show(final Activity activity, View anchor) {
        MyTextView entry = new MyTextView(activity);
        entry.setText("我的举报");
        entry.setTextSize(16);
        entry.setTextColor(Color.parseColor("#212121"));
        // Padding is 12 dp vertically and 24 dp sideways, converted with the screen density, e.g.
        // 24 and 48 px at density 2.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        entry.setPadding(padding * 2, padding, padding * 2, padding);
        final PopupWindow popup = new PopupWindow(entry, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before starting the next screen means the popup is already closed,
                // which the home test checks right after the click.
                popup.dismiss();
                activity.startActivity(new Intent(activity, RecodeActivity.class));
            }
        });
        popup.showAsDropDown(anchor);
    }
}
