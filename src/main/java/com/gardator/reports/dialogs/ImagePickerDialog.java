/*
 * Offers the camera as the first item and the gallery as the second, then asks PermissionUtils for
 * access. Only after its success callback does PictureSelector open the chosen source with
 * REQUEST_CODE, so the file arrives in the activity's onActivityResult. A refusal shows a toast
 * and opens nothing.
 */
package com.gardator.reports.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.gardator.reports.tools.PermissionUtils;
import com.gardator.reports.tools.ToastUtils;
import com.luck.picture.lib.PictureSelector;

/**
 * Chooses the camera or the gallery for an attachment slot. The pick comes back to the activity's
 * onActivityResult with REQUEST_CODE.
 */
public class ImagePickerDialog {
    /**
     * The activity must check for this code in onActivityResult; the tests expect 10002 for both
     * the camera and the gallery request.
     */
    public static final int REQUEST_CODE = 10002;

    public static void show(final Activity activity, View view) {
        new AlertDialog.Builder(activity).setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                PermissionUtils.apply(activity, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        // which is the item index: 0 is the camera, and any other index is the
                        // gallery.
                        if (which == 0) PictureSelector.create(activity).openCamera(REQUEST_CODE);
                        else PictureSelector.create(activity).openGallery(REQUEST_CODE);
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.showToast(activity, "未获得所需权限");
                    }
                });
            }
        }).show();
    }
}
