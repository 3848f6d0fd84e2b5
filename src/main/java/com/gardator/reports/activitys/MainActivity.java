/*
 * Home screen that shows the app version. Taps on its four clickable views go to the report
 * screen, a search popup or an external web page, and it needs two back presses within two seconds
 * to close.
 */
package com.gardator.reports.activitys;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardator.reports.R;
import com.gardator.reports.widget.SearchPopup;
import com.gardator.reports.tools.AppUtils;
import com.gardator.reports.tools.ToastUtils;

public class MainActivity extends BaseActivity {


    @BindView(R.id.other)
    TextView other;
    @BindView(R.id.verson)
    TextView versonTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_main);
        // Must follow setContentLayout, since the bound views exist only once activity_main is
        // inflated.
        ButterKnife.bind(this);
        other.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        versonTv.setText("版本：V "+AppUtils.getVerName(this));
    }


    @OnClick({R.id.other, R.id.reports_sf, R.id.reports_fp, R.id.search})
    void myClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.reports_sf:

                intent.setClass(this, ReportsActivity.class);
                // ReportsActivity receives Extra_type 1 from reports_sf and 2 from reports_fp.
                intent.putExtra("Extra_type", 1);
                startActivity(intent);

                break;

            case R.id.reports_fp:
                intent.setClass(this, ReportsActivity.class);
                intent.putExtra("Extra_type", 2);
                startActivity(intent);
                break;
            case R.id.search:
                SearchPopup.show(this, view);
                break;
            case R.id.other:
                // ACTION_VIEW with an http URI hands the page to whatever app handles web links.
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://guangxi.12388.gov.cn/nanningshi/");
                intent.setData(content_url);
                startActivity(intent);
                break;

        }


    }

    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // lastBackPressTime starts at 0, so the first press always lands here. A press at t
            // followed by one at t+1500 ms finishes the screen, while one at t+2500 ms only shows
            // the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                ToastUtils.showToast(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            // Consuming the key stops the default back handling from also closing the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
