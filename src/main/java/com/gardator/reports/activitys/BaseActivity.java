/*
 * Base screen for every subclass. onCreate installs a shell layout with a title slot and a content
 * slot and records the display size. Subclasses then call one of the setContentLayout overloads to
 * inflate their own layouts into those slots. It also listens for clicks on the title bar's back
 * button, acts as an empty TextWatcher that subclasses can override, and owns a single loading
 * dialog that is shown and dismissed in pairs.
 */
package com.gardator.reports.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardator.reports.R;

import dmax.dialog.SpotsDialog;

public class BaseActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {
    public int screenWidth = 0, screenHeight = 0;
    public LinearLayout titleLayout;
    FrameLayout contentLayout;
    public AlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        titleLayout = findViewById(R.id.titleLayout);
        contentLayout = findViewById(R.id.contentLayout);
        // Both fields start at 0, so on a fresh instance this reads the default display's pixel
        // size once.
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;

        }
    }

    /**
     * Swaps only the content slot and leaves the title slot untouched.
     */
    public void setContentLayout(int contentLayoutId) {
        contentLayout.removeAllViews();
        View.inflate(this, contentLayoutId, contentLayout);
        onContentChanged();
    }

    public void setContentLayout(int contentLayoutId, int titleLayoutId, String title, boolean isShowBack) {
        contentLayout.removeAllViews();
        View.inflate(this, contentLayoutId, contentLayout);
        titleLayout.removeAllViews();
        View.inflate(this, titleLayoutId, titleLayout);
        ((TextView) findViewById(R.id.titleText)).setText(title);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.back).setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        onContentChanged();
    }

    public void startActivity(Class<?> tClass) {
        startActivity(new Intent(this, tClass));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }


        }
    }

    public void onTitleRClick() {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void showLoadingDialog(String message) {
        // While a dialog is showing, a second call is ignored, so its message is not replaced.
        if (loadingDialog != null && loadingDialog.isShowing())
            return;
        loadingDialog = new SpotsDialog.Builder().setContext(this).setMessage(message).build();
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Cleared so that the next showLoadingDialog builds a new dialog.
            loadingDialog = null;
        }

    }


}
