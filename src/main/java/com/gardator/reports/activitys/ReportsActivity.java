/*
 * Screen for filling in and submitting one report. The user picks a problem type and an area from
 * lists fetched from the server, writes a description, attaches image or video files to eight
 * slots, and chooses an anonymous or real-name report. onCreate fetches the type list and, once
 * that succeeds, the area list; taps on the type and area fields show a picker or refetch a list
 * that is still empty. A tap on a file slot is remembered in pendingView and pendingViewId, so
 * that onActivityResult can store the chosen path in filePaths under that slot's id. submitReport
 * validates the form and posts it with every stored path.
 */
package com.gardator.reports.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.gardator.reports.R;
import com.gardator.reports.dialogs.ImagePickerDialog;
import com.gardator.reports.dialogs.ImagePreviewDialog;
import com.gardator.reports.dialogs.ListPicker;
import com.gardator.reports.tools.ApiClient;
import com.gardator.reports.tools.AppUtils;
import com.gardator.reports.tools.BaseRequest;
import com.gardator.reports.tools.BaseResult;
import com.gardator.reports.tools.ToastUtils;
import com.gardator.reports.tools.VideoUtils;
import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mylhyl.superdialog.SuperDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportsActivity  extends BaseActivity {

    /**
     * Report category from the launch intent's "Extra_type" extra, 1 when absent; it picks the
     * screen title and is sent with the type-list request, and any value other than 1 gives the
     * second title.
     */
    int reportType=1;

    @BindView(R.id.type) TextView typeTv;
    @BindView(R.id.notes) EditText contentEd;
    @BindViews({R.id.file0, R.id.file1, R.id.file2, R.id.file3, R.id.file4,R.id.file5, R.id.file6, R.id.file7}) List<SimpleDraweeView> filesV;
    @BindView(R.id.area) TextView areaTv;
    @BindView(R.id.radios) RadioGroup radioGroup;
    @BindView(R.id.realLayout) LinearLayout realLayout;
    @BindView(R.id.name) EditText nameEd;
    @BindView(R.id.phone) EditText phoneEd;

    List<DataObj> typeList;
    List<DataObj> areaList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reportType= getIntent().getIntExtra("Extra_type", 1);
        if(reportType==1) setContentLayout(R.layout.activity_reports, R.layout.layout_titlebar,"违反中央八项规定精神和四风问题举报", true);
        else setContentLayout(R.layout.activity_reports, R.layout.layout_titlebar,"扶贫领域腐败和作风问题举报", true);


        // Fills the @BindView fields; it must run after setContentLayout inflates the layout and
        // before any field is used below.
        ButterKnife.bind(this);


        // The activity itself is the listener, so these clicks, the submit button and every file
        // slot all land in onClick and are routed by view id.
        typeTv.setOnClickListener(this);
        areaTv.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        for(int i=0; i<filesV.size(); i++){
            filesV.get(i).setOnClickListener(this);
        }
        // Checking the niming radio hides the name and phone block, and any other choice shows it;
        // submitReport asks for name and phone only when shiming is checked.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i==R.id.niming)  realLayout.setVisibility(View.GONE);
                else realLayout.setVisibility(View.VISIBLE);
            }
        });




        // Fetches the types without opening the picker, and on success chains the area fetch, so
        // both lists are normally ready before the user taps a field.
        loadClassifies(true, false);


        findViewById(R.id.backBtn).setOnClickListener(this);

    }



    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()){
            case R.id.backBtn:
                finish();
                break;
            case R.id.type:
                // An unloaded or empty list triggers a refetch that opens the picker once data
                // arrives (isShow true) and skips the area chain; otherwise the cached list is
                // shown at once.
                if(typeList==null || typeList.isEmpty()) loadClassifies(false, true);
                else ListPicker.show(this, typeTv, typeList);
                break;
            case R.id.area:
                // Same pattern for areas: refetch and show on success, or show the cached list
                // immediately.
                if(areaList==null || areaList.isEmpty())  loadAreas(true);
                else ListPicker.show(this, areaTv, areaList);
                break;

            case R.id.file0:
            case R.id.file1:
            case R.id.file2:
            case R.id.file3:
            case R.id.file4:
            case R.id.file5:
            case R.id.file6:
            case R.id.file7:

                // The pick result arrives later through onActivityResult, which has no view
                // argument, so the tapped slot and its id are kept here.
                pendingView=view;
                pendingViewId=view.getId();

               // A slot that already holds a non-empty path opens the preview over all stored
               // paths; an empty slot opens the picker.
               if(filePaths.get(view.getId())==null || TextUtils.isEmpty(filePaths.get(view.getId()))){
                   ImagePickerDialog.show(this, view);
               }
               else{
                   ImagePreviewDialog.show(this, view, filePaths);
               }




                break;


            case R.id.submit:
                submitReport();
                break;

        }
    }

    View pendingView=null;
    int pendingViewId=-1;


    /**
     * Attachment paths keyed by slot view id, at most one per slot; a later pick for the same slot
     * replaces its entry.
     */
    Map<Integer, String> filePaths=new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Stays empty for any request code not handled below, which makes the method return
        // without touching a slot.
        String filepath="";

        switch (requestCode){
            // This result carries its path in the "Extra_Path" extra; a null intent means nothing
            // came back.
            case 10001:
                if(data==null) return;
                filepath = data.getStringExtra("Extra_Path");
                System.out.println("地址"+filepath);
                break;
            // Only the first selected item is used; its compressed path wins when present,
            // otherwise the original path.
            case ImagePickerDialog.REQUEST_CODE:
                List<LocalMedia> medias= PictureSelector.obtainMultipleResult(data);
                if(!medias.isEmpty()) {
                    String originalPath=medias.get(0).getPath();
                    String compressPath=medias.get(0).getCompressPath();
                    filepath = TextUtils.isEmpty(compressPath)?originalPath:compressPath;
                    System.out.println("地址"+ medias.get(0).getPath());
                }
                break;

        }

        if(TextUtils.isEmpty(filepath)) return;

        // Size in megabytes from the stream's available() count, e.g. 10,485,760 bytes gives 10.0;
        // if opening the file fails the size stays 0, which passes the video limit.
        double fileSize = 0;
        try (FileInputStream fis = new FileInputStream(new File(filepath))) {
            fileSize = (double)fis.available()/1024/1024;
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        // Extension matching is case-sensitive, so a path ending in ".JPG" reaches the
        // unsupported-format toast; images have no size limit.
        if(filepath.endsWith(".jpg") || filepath.endsWith(".png") || filepath.endsWith(".gif")){
            ((SimpleDraweeView)pendingView).setImageURI(Uri.parse("file://"+filepath));
            filePaths.put(pendingViewId, filepath);
        }
        else if(filepath.endsWith(".mp4") || filepath.endsWith(".3gp") || filepath.endsWith(".mov")){
            //视频
            if(fileSize>8){
                // Videos over 8 MB are not stored: the method returns at once, and the slot is
                // emptied and reset to the placeholder only when the user confirms this dialog.
                new SuperDialog.Builder(this)
                        .setRadius(10)
                        .setTitle("温馨提示")
                        .setMessage("您录制的视频文件过大，请重新录制并缩短录制时间")
                        .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                filePaths.remove(pendingViewId);
                                ((SimpleDraweeView)pendingView).setImageResource(R.mipmap.icon_null);

                            }
                        })
                        .build();
                return;
            }

            ((SimpleDraweeView)pendingView).setImageBitmap(VideoUtils.getVideoThumbnail(filepath));
            filePaths.put(pendingViewId, filepath);
        }
        else{
           //无效文件类型
            ToastUtils.showToast(this, "不支持该格式");
        }
    }






    /**
     * Builds a Request_Reports from the form and posts it. Checks run in this order: type,
     * description, attachments, area, then name, phone and phone format for real-name reports; the
     * first failure shows a toast and returns without sending anything.
     */
    void submitReport(){

        final Request_Reports request=new Request_Reports(this);

        String qtitle=typeTv.getText().toString();
        if(TextUtils.isEmpty(qtitle)){
            ToastUtils.showToast(this, "请选择问题类型");
            return;
        }
        // The type id is read from the view's tag; a null or non-Integer tag makes this unboxing
        // cast throw, so a tag must be set whenever the text is.
        request.setClassifyId((int)typeTv.getTag());
        request.setTitle(qtitle);

        //详细描述
        String cont=contentEd.getText().toString();
        if(TextUtils.isEmpty(cont)){
            ToastUtils.showToast(this, "请输入详细说明");
            return;
        }
        request.setContent(cont);

        //附件处理
        String fs="";
        // Joins the non-empty paths with commas in the map's iteration order, not slot order; e.g.
        // paths a and b give "a,b". With no paths fs stays empty and submission stops.
        for(String s: filePaths.values()){
            if(TextUtils.isEmpty(s)) continue;

            if(TextUtils.isEmpty(fs)) fs=s;
            else fs+=","+s;
        }
        if(TextUtils.isEmpty(fs)){
            ToastUtils.showToast(this, "请选择上传附件");
            return;
        }
        request.setFiles(fs);


        //所属辖区
        if(TextUtils.isEmpty(areaTv.getText().toString())){
            ToastUtils.showToast(this, "请选择所属辖区");
            return;
        }
        // Same tag rule as the type id: the area tag must hold an Integer.
        request.setAreaId((int) areaTv.getTag());


        //如果是实名举报
        if(radioGroup.getCheckedRadioButtonId()==R.id.shiming){
            String name=nameEd.getText().toString();
            if(TextUtils.isEmpty(name)){
                ToastUtils.showToast(this, "请填写您的真实姓名");
                return;
            }
            request.setName(name);

            String phone=phoneEd.getText().toString();
            if(TextUtils.isEmpty(phone)){
                ToastUtils.showToast(this, "请填写您的手机号码");
                return;
            }
            if(!AppUtils.isMobileNO(phone)){
                ToastUtils.showToast(this, "您输入的手机号码无效");
                return;
            }
            request.setPhone(phone);
        }




        showLoadingDialog("正在提交数据");
        // Success shows a confirmation dialog whose button closes the screen; failure toasts the
        // server's details and keeps the form as it is. Both paths dismiss the loading dialog.
        ApiClient client=new ApiClient(this) {
            @Override
            public void Executing() {

            }

            @Override
            public void Success(BaseResult result) {

                new SuperDialog.Builder(ReportsActivity.this)
                        .setRadius(10)
                        .setTitle("温馨提示")
                        .setMessage("举报信息提交成功，我们将尽快处理您的问题")
                        .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .build();

                dismissLoadingDialog();
            }

            @Override
            public void Failure(int Code, String Details) {
                ToastUtils.showToast(ReportsActivity.this, Details);
                dismissLoadingDialog();
            }
        };

        client.PostForm("http://reports.example:81/fourstyle-v2/api/problem", request, true);
    }



    /**
     * Fetches the types for reportType and parses the data as a DataObj list. isShow opens the
     * picker on the type field after parsing; reloadArea starts the area fetch after dismissing
     * the loading dialog, on any success even if parsing failed, but never after a network
     * failure.
     */
    void loadClassifies(boolean reloadArea, boolean isShow){
        showLoadingDialog("正在获取问题列表");
        ApiClient client=new ApiClient(this) {
            @Override
            public void Executing() {

            }

            @Override
            public void Success(BaseResult result) {

                try {
                    // A parse failure keeps the old typeList and shows a toast; the next tap on
                    // the type field refetches if the list is still null or empty.
                    typeList= JSONArray.parseArray(result.getData(), DataObj.class);
                    if(isShow) ListPicker.show(ReportsActivity.this, typeTv, typeList);
                } catch (Exception e){
                    ToastUtils.showToast(ReportsActivity.this, "数据解析失败");
                }

                dismissLoadingDialog();

                if(reloadArea) loadAreas(false);
            }

            @Override
            public void Failure(int Code, String Details) {
                ToastUtils.showToast(ReportsActivity.this, Details);
                dismissLoadingDialog();
            }
        };
        // Unlike the area request, this one carries reportType as a string.
        client.PostJson("http://reports.example:81/fourstyle-v2/api/classify", new BaseRequest(this, String.valueOf(reportType)), false);

    }


    /**
     * Fetches the areas into areaList; with isShow true the picker opens on the area field once
     * parsed. Parse and network failures only show a toast.
     */
    void loadAreas(boolean isShow){
        showLoadingDialog("正在获取辖区列表");
        ApiClient client=new ApiClient(this) {
            @Override
            public void Executing() {

            }

            @Override
            public void Success(BaseResult result) {

                try {
                    areaList= JSONArray.parseArray(result.getData(), DataObj.class);
                    if(isShow) ListPicker.show(ReportsActivity.this, areaTv, areaList);
                } catch (Exception e){
                    ToastUtils.showToast(ReportsActivity.this, "数据解析失败");
                }

                dismissLoadingDialog();
            }

            @Override
            public void Failure(int Code, String Details) {
                ToastUtils.showToast(ReportsActivity.this, Details);
                dismissLoadingDialog();
            }
        };
        client.PostJson("http://reports.example:81/fourstyle-v2/api/area", new BaseRequest(this), false);
    }

}
