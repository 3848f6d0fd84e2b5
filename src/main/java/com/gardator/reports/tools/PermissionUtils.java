/*
 * Checks and, if needed, requests the five runtime permissions in PERMISSIONS in one AndPermission
 * call, then reports the outcome through PermissionCallback.
 */
package com.gardator.reports.tools;

import android.Manifest;
import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class PermissionUtils {
    /**
     * 必要权限：<br/>
     * 1. 读写手机存储的权限（WRITE_EXTERNAL_STORAGE、READ_EXTERNAL_STORAGE）<br/>
     * 2. 相机权限（CAMERA）<br/>
     * 3. 读取手机状态（READ_PHONE_STATE）<br/>
     * 4. 录音（RECORD_AUDIO）<br/>
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * If all permissions are already granted, onSuccess runs at once on the caller's thread.
     * Otherwise AndPermission asks the user, and the listener maps its result to onSuccess or
     * onFail. callback must not be null on the granted path, because it is called there without
     * the null check the listener makes.
     */
    public static final void apply(Activity context, final PermissionCallback callback) {
        if (AndPermission.hasPermission(context, PERMISSIONS)) {
            callback.onSuccess();
        } else {
            AndPermission.with(context)
                    .requestCode(1100001)
                    .permission(PERMISSIONS)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int i, List<String> list) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onFailed(int i, List<String> list) {
                            if (callback != null) {
                                callback.onFail();
                            }
                        }
                    }).start();
        }
    }

    /**
     * 回调信息
     */
    public interface PermissionCallback {
        /**
         * Called once all permissions are held, either already granted or granted in response to
         * the request.
         */
        void onSuccess();

        void onFail();
    }
}
