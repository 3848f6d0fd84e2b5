package com.gardator.reports.tools;

import com.facebook.soloader.SoLoader;

/**
 * The host's part, which Robolectric runs in place of MainApplication: SoLoader has no native
 * library folder here, so it is put in test mode before the real MainApplication starts Fresco.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
