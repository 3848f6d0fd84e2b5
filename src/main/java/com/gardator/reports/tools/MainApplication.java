/*
 * Sets up app-wide services once when the process starts. These are crash reporting, multidex
 * loading, the Fresco image pipeline with a capped bitmap memory cache, and a StrictMode VM policy
 * that detects file URIs exposed to other apps.
 */
package com.gardator.reports.tools;

import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.bugly.crashreport.CrashReport;

public class MainApplication extends MultiDexApplication {
    /**
     * 8 MiB in bytes, the size limit handed to Fresco's bitmap memory cache.
     */
    private static int cacheSize = 8 * 1024 * 1024;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // 初始化分包
        MultiDex.install(this);

        // Fresco初始化
        Fresco.initialize(this, createImagePipelineConfig(this));

        // 检测文件Uri暴露
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        builder.detectFileUriExposure();
        StrictMode.setVmPolicy(builder.build());
    }

    private ImagePipelineConfig createImagePipelineConfig(Context context) {
        // Only two size limits use cacheSize. The other three are set to Integer.MAX_VALUE, so
        // they never bind.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(cacheSize, Integer.MAX_VALUE, cacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);

        // Fresco asks this supplier for its cache limits, and it returns the same fixed params
        // every time.
        final Supplier<MemoryCacheParams> bitmapCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        // Downsampling lets Fresco decode large images at a reduced size, which keeps bitmaps
        // within the small cache.
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true);
        builder.setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier);
        return builder.build();
    }
}
