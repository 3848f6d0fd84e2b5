/*
 * Shows short toasts through one shared Toast, reusing it so that a new text replaces the one on
 * screen rather than queueing another toast.
 */
package com.gardator.reports.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast显示
 */
public class ToastUtils {
    /**
     * Created on the first call with that call's context and kept for the life of the process.
     */
    protected static Toast toast;

    private static String oldMsg;//最后提示的消息
    private static long oneTime = 0;//最后提示的消息的时间
    private static long twoTime = 0;//现在提示的消息的时间

    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // text must not be null here. A text equal to the previous one is shown again without
            // setText, only if the millisecond clock has advanced since the last call.
            if (text.equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = text;
                toast.setText(text);
                toast.show();
            }
        }
        oneTime = twoTime;
    }
}
