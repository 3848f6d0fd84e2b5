/*
 * Thin wrappers over android.util.Log that log only while the static enabled flag, which starts
 * true, is set. The one-argument forms use the tag "you". The Throwable forms write the stack
 * trace and then each cause's trace into a string that is logged at info level.
 */
package com.gardator.reports.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtil {

    private static boolean enabled = true;

    public static void e(String tag, String error) {
        if (enabled) {
            Log.e(tag, error);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    /**
     * Unlike the other one-argument forms, this one checks the flag itself and calls Log.e
     * directly instead of delegating.
     */
    public static void e(String error) {
        if (enabled) {
            Log.e("you", error);
        }
    }

    public static void i(String msg) {
        i("you", msg);
    }

    public static void d(String msg) {
        d("you", msg);
    }

    public static void v(String msg) {
        v("you", msg);
    }

    public static void w(String msg) {
        w("you", msg);
    }

    public static void i(String tag, Throwable tr) {
        if (enabled) {
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            tr.printStackTrace(pw);
            // Each cause is printed again after the full trace, and that trace already contains
            // its "Caused by" sections.
            Throwable cause = tr.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            i(tag, writer.toString());
        }
    }

    public static void i(Throwable tr) {
        i("you", tr);
    }

}
