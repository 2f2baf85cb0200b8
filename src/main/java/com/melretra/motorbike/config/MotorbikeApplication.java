/*
 * Stores the application context in a static field during onCreate. getAppContext returns null
 * until the Application has been created.
 */
package com.melretra.motorbike.config;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for RetrofitClient, which reads the saved access token but is
 * handed no context by its callers.
 */
public class MotorbikeApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
