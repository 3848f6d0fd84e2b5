/*
 * Notice screen that must be read before the app is used. The OK button stays inert during a
 * ten-second countdown shown on the checkbox label, and afterwards works only while the box is
 * checked. A successful sync posts a device request, opens MainActivity, saves a non-empty
 * first-launch marker with the request's serial number, and closes this screen.
 */
package com.gardator.reports.activitys;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardator.reports.R;
import com.gardator.reports.secure.PrefsHelper;
import com.gardator.reports.tools.ApiClient;
import com.gardator.reports.tools.BaseRequest;
import com.gardator.reports.tools.BaseResult;
import com.gardator.reports.tools.ToastUtils;

public class TipsActivity extends BaseActivity {

    @BindView(R.id.checkbox) CheckBox checkBox;
    @BindView(R.id.ok) Button button;
    /**
     * Guards the click handler while the timer runs; it is cleared only in onFinish.
     */
    boolean countingDown=true;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips);
        ButterKnife.bind(this);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(countingDown) return;

                if(!checkBox.isChecked()){
                    ToastUtils.showToast(TipsActivity.this, "请阅读并知晓举报须知与受理范围");
                }
                else{
                    syncData();
                }
            }
        });
        // Must come after setOnClickListener, which makes a view clickable again.
        button.setClickable(false);

        // Ten seconds, ticking every second; l/1000 truncates, so a tick at 9,999 ms left shows 9.
        timer=new CountDownTimer(10 * 1000, 1000){
            @Override
            public void onTick(long l) {
                checkBox.setText("我已阅读并知晓("+(l/1000)+")");
            }

            @Override
            public void onFinish() {
                countingDown=false;
                checkBox.setText("我已阅读并知晓");
                button.setBackgroundResource(R.drawable.bg_btn);
                button.setClickable(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish from touching the views of a destroyed
        // screen.
        timer.cancel();
    }



    void syncData(){
        showLoadingDialog("正在同步数据");

        final BaseRequest request=new BaseRequest(this);

        ApiClient apiClient=new ApiClient(this) {
            @Override
            public void Executing() {

            }

            @Override
            public void Success(BaseResult result) {
                startActivity(MainActivity.class);
                dismissLoadingDialog();
                // Saving a non-empty marker makes TempData.isFirstIn false from then on; the
                // serial number comes from the request just sent.
                PrefsHelper.Save(TipsActivity.this, new TempData("999", request.getSerialNum()));
                finish();
            }

            @Override
            public void Failure(int Code, String Details) {
                ToastUtils.showToast(TipsActivity.this, Details);
                dismissLoadingDialog();
            }
        };

        apiClient.PostJson("http://reports.example:81/fourstyle-v2/api/equipment", request, false);
    }
}
