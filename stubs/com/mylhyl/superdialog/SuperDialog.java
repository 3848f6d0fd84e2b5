package com.mylhyl.superdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Stand-in for the SuperDialog library (no registry serves the version the app calls): build()
 * shows a dialog with rounded corners, the title, the message and one button, which calls its
 * listener and closes the dialog.
 */
public class SuperDialog {

    public interface OnClickPositiveListener {
        void onClick(View v);
    }

    public static class Builder {
        private final Activity activity;
        private int radius;
        private String title, message, positiveText;
        private OnClickPositiveListener positiveListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickPositiveListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public AlertDialog build() {
            final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(positiveText, null).setCancelable(false).show();
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(radius * activity.getResources().getDisplayMetrics().density);
            dialog.getWindow().setBackgroundDrawable(background);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) positiveListener.onClick(v);
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
