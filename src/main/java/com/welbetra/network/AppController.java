package com.welbetra.network;

import android.app.Application;

import base.AppInitializer;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    static {
        AppInitializer.init(true);
    }
    public static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }


}
