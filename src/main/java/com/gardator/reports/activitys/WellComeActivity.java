/*
 * Shows a full-screen splash for 3000 ms, then opens TipsActivity or MainActivity depending on a
 * first-launch flag read through PrefsHelper, and closes itself. The delay runs as a Handler
 * message, which onDestroy removes.
 */
package com.gardator.reports.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.gardator.reports.R;
import com.gardator.reports.secure.PrefsHelper;

/**
 * 启动画面
 */
public class WellComeActivity extends BaseActivity {
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The no-title feature has to be requested before any content is added, which is why it
        // comes before super.onCreate and setContentLayout.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.wellcome);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // PrefsHelper.Get fills this fresh TempData from the encrypted preferences, and a
                // boolean field with nothing stored reads as false.
                TempData tempData = (TempData) PrefsHelper.Get(WellComeActivity.this, new TempData());
                if (tempData.isFirstIn()) {
                    startActivity(TipsActivity.class);
                } else {
                    startActivity(MainActivity.class);
                }
                // Finishing removes the splash from the back stack, so Back on the next screen
                // does not return to it.
                finish();
            }
        };
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Leaving the splash before the 3000 ms drops the pending message, so no screen opens after it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
