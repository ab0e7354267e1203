/*
 * Keeps the running Application in a static field, set in onCreate and null before then.
 */
package com.welbetra.network;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }


}
