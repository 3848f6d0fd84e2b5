package com.gardator.reports.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.gardator.reports.activitys.DataObj;

import java.util.List;

/**
 * A list of the names; the one picked goes into the TextView as its text, with its id as the tag.
 */
public class ListPicker {

    public static void show(Activity activity, final TextView textView, final List<DataObj> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                textView.setText(list.get(which).getName());
                textView.setTag(list.get(which).getId());
            }
        }).show();
    }
}
