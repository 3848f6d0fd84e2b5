package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the Bugly crash-report service: its SDK would reach its vendor's servers and
 * take over the JVM's crash handler, so here the start is only logged and no report is sent.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting stand-in, app id " + appId + ", nothing is sent");
    }
}
