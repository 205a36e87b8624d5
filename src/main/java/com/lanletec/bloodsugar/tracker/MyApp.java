/*
 * Calls AdHelper.init and AdHelper.start at process start, then stores the application in a static
 * field; getAppContext returns null until then.
 */
package com.lanletec.bloodsugar.tracker;

import android.app.Application;
import android.content.Context;

import app.time.AdHelper;

public class MyApp extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdHelper.init(this);
        AdHelper.start();
        appContext = this;
    }
}
