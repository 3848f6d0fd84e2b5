package com.gardator.reports.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.gardator.reports.activitys.TempData;
import com.gardator.reports.secure.PrefsHelper;

import java.util.UUID;

public class AppUtils {

    /**
     * The manifest's versionName, or an empty string if the package can't be read.
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    public static boolean isHaveNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * This install's device key: the userID that TipsActivity saved after a successful sync, or,
     * before one is saved, a new random key.
     */
    public static String getOnlyKey(Context context) {
        TempData tempData = (TempData) PrefsHelper.Get(context, new TempData());
        if (!TextUtils.isEmpty(tempData.getUserID()))
            return tempData.getUserID();
        return UUID.randomUUID().toString().replace("-", "");
    }
}
